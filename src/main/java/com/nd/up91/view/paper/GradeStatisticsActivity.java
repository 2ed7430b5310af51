/*
 * Shows the grade statistics screen. onBaseCreate sets the layout, and initViews looks up the
 * header fragment declared in that layout and sets its centre title, so it needs the content view
 * in place.
 */
package com.nd.up91.view.paper;

import android.os.Bundle;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;

public class GradeStatisticsActivity extends BaseActivity22 {
    
    private CustomHeaderFragment mFgHeader;
    
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.paper_grade_statistics);
    }
    
    @Override
    protected void initViews() {
        mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.grade_statist_header);
        mFgHeader.setCenterText(R.string.paper_grade_statist_header);
    }
    
}
