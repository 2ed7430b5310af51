/*
 * Activity opened by BaseShowCourseInfoLVHeadFragment with a "CourseId" extra; it sets its layout,
 * then finds the header fragment by id and titles it, so initViews needs the layout already set.
 */
package com.nd.up91.view.courseinfo;

import android.os.Bundle;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;

public class CourseAddUserCommentActivity extends BaseActivity22
{
    private CustomHeaderFragment mFgHeader;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.showaddcoursecomment);
    }

    @Override
    protected void initViews()
    {
        mFgHeader =
                (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.header);
        mFgHeader.setCenterText("用户评价");
    }
}
