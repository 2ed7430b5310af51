/*
 * Adjusts the base "more" screen by hiding the recommended-app entry and its divider and restyling
 * the remaining recommend entry. It also opens the login or about screen, closing this one each
 * time; the about route first logs a MobclickAgent event.
 */
package com.nd.up91.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.up91.p11.R;
import com.nd.up91.view.common.BaseMoreActivity;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends BaseMoreActivity {
    @Override
    protected void changeTvBg() {
        mTvRecommendApp.setVisibility(View.GONE);
        // With the app entry gone, the recommend entry takes a center-corner background so the
        // group still looks complete.
        mTvRecommend.setBackgroundDrawable(
            getResources().getDrawable(R.drawable.bg_common_center_conner_press_selector));

        ImageView mRecommendAppDivider =(ImageView) findViewById(R.id.more_recommend_app_divider);
        mRecommendAppDivider.setVisibility(View.GONE);
    }

    @Override
    protected void move2Login(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void move2About() {
        MobclickAgent.onEvent(this, "MORE_ABOUT");
        Intent intent = new Intent(this,AboutActivity.class);
        startActivity(intent);
        finish();
    }
}
