/*
 * Shows the favorites page. onBaseCreate sets the layout, and initViews relies on it to find the
 * header fragment and set its title.
 */
package com.nd.up91.view;

import android.os.Bundle;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;

public class FavorActivity extends BaseActivity22 {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.favor);
    }

    @Override
    protected void initViews() {
        CustomHeaderFragment f = (CustomHeaderFragment)getSupportFragmentManager().findFragmentById(R.id.header);
        f.setCenterText(R.string.homePage_collection);
    }
}
