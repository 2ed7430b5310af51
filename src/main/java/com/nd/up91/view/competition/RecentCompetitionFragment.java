package com.nd.up91.view.competition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The recent page of the competitions: the days before today, newest first. A day opens its races
 * in SecondaryRecentCompetitionActivity.
 */
public class RecentCompetitionFragment extends ListFragment {
    private static final int DAYS = 7;

    private final List<Long> mDays = new ArrayList<Long>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDays.clear();
        List<String> titles = new ArrayList<String>();
        DateFormat format = DateFormat.getDateInstance();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            mDays.add(day.getTimeInMillis());
            titles.add(format.format(day.getTime()));
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), SecondaryRecentCompetitionActivity.class);
        intent.putExtra(SecondaryRecentCompetitionActivity.SECONDARY_COMPETITION_TIME_KEY, mDays.get(position));
        startActivity(intent);
    }
}
