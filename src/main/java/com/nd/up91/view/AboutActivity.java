/*
 * Handles the about page's header buttons and back key, closing the page and, for the left header
 * button or back, opening MoreActivity first.
 */
package com.nd.up91.view;

import android.content.Intent;
import android.view.View;

import com.nd.up91.p11.R;
import com.nd.up91.view.common.BaseAboutActivity;

public class AboutActivity extends BaseAboutActivity {

    @Override
    protected void onClickButton(View v) {
        final int id = v.getId();
        if (id == R.id.tv_header_right) {
            // only closes the page
        } else if (id == R.id.btn_header_left) {
            Intent intent = new Intent(this, MoreActivity.class);
            startActivity(intent);
        }
        // This runs for every id, so buttons other than the two header ones also close the page.
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
        finish();
    }

}
