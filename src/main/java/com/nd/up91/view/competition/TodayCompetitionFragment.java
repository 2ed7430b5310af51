/*
 * Lists today's competitions, with its own prompt text for an empty list. Taps behave as in the
 * secondary list: an unjoined race opens RacePrepareActivity with the race under "RACE_INFO". A
 * joined race runs RaceStatisticsLoadTask, with the host activity cast to ILoading.
 */
package com.nd.up91.view.competition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.paper.RaceStatisticsLoadTask;
import com.up91.android.domain.CompetitionInfo;
import com.up91.common.android.async.ILoading;

import java.util.Date;

public class TodayCompetitionFragment extends CompetitionListFragment {

    @Override
    protected void setValue(TextView noInfosPrompt, int loaderIndex) {
        noInfosPrompt.setText(R.string.competition_today_prompt);

    }

    @Override
    protected void registerOnItemClickListener(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompetitionInfo item = (CompetitionInfo) parent.getAdapter().getItem(position);
                if (!item.isUserJoined()) {
                    Intent intent = new Intent(getActivity(), RacePrepareActivity.class);
                    intent.putExtra("RACE_INFO", item);
                    startActivity(intent);
                } else
                        new RaceStatisticsLoadTask((ILoading) getActivity(), item, true).execute();
            }
        });

    }

    @Override
    protected void setDate() {
        //这一页的fragment，去现在的日期
        mDate = new Date();
    }

}
