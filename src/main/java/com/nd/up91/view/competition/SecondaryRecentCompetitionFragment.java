/*
 * Lists competitions for the day given in the host activity's intent, with its own prompt text for
 * an empty list. A tap on a race the user has not joined opens RacePrepareActivity with the race
 * under "RACE_INFO", the key that activity reads. A joined race loads its statistics instead.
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

public class SecondaryRecentCompetitionFragment extends CompetitionListFragment {

    @Override
    protected void setValue(TextView noInfosPrompt, int loaderIndex) {
        noInfosPrompt.setText(R.string.competition_secondary_prompt);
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
                } else {
                    // The host activity is cast to ILoading, so it must implement that interface
                    // or the tap throws.
                    new RaceStatisticsLoadTask((ILoading) getActivity(), item, true).execute();
                }
            }
        });

    }

    @Override
    protected void setDate() {
        // 没有传入时间时使用当前时间
        long time = getActivity().getIntent().getLongExtra(
                SecondaryRecentCompetitionActivity.SECONDARY_COMPETITION_TIME_KEY, new Date().getTime());
        // Sets the base class's mDate, which fixes the day this list covers.
        mDate = new Date(time);
    }

}
