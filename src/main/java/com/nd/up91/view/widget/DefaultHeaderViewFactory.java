/*
 * Builds standalone header pieces: a back button view, a centre title view and a right view. Each
 * call inflates a fresh view with no parent, which the caller must add to a header.
 */
package com.nd.up91.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.nd.up91.p11.R;

/**
 * 请使用CustomHeaderFragment。
 */
@Deprecated
public class DefaultHeaderViewFactory {
    private LayoutInflater mInflater;

    public DefaultHeaderViewFactory(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public View getBackLeftView(final Activity activity) {
        View v = mInflater.inflate(R.layout.customheader_left, null);
        ImageButton btnLeft = (ImageButton) v.findViewById(R.id.btn_header_left);

        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the activity directly instead of going through onBackPressed as
                // CustomHeaderFragment does.
                activity.finish();
            }
        });
        return v;
    }

  
    public View getTitleCenterView() {
        View v = mInflater.inflate(R.layout.customheader_center, null);
        return v;
    }

    public View getRView() {
        View v = mInflater.inflate(R.layout.customheader_right, null);
        return v;
    }
}
