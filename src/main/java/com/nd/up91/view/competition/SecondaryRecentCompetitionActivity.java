/*
 * Shows the competition screen for a single day, read as a millisecond timestamp from the intent
 * and falling back to the current time when absent. The header shows that day in the default
 * locale's long date format.
 */
package com.nd.up91.view.competition;

import android.content.Intent;
import android.os.Bundle;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;

import java.text.DateFormat;
import java.util.Date;

public class SecondaryRecentCompetitionActivity extends BaseActivity22 {

    /**
     * Extra key also read by SecondaryRecentCompetitionFragment, so the header and the list use
     * the same day.
     */
    public static final String SECONDARY_COMPETITION_TIME_KEY = "secondary_competition_time_key";

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.secondary_recent_competition);
    }

    @Override
    protected void initViews() {

        //设置跳转页面的时间
        Intent intent = getIntent();
        long time = intent.getLongExtra(SECONDARY_COMPETITION_TIME_KEY, new Date().getTime());
        Date date = new Date(time);
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        CustomHeaderFragment fgHeader = (CustomHeaderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.header);
        fgHeader.setCenterText(df.format(date));

    }

}
