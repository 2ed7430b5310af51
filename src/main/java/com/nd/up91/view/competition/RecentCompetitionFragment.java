/*
 * Lists recent race days. RecentLoader asks the server for races from the day DAYS days before
 * today up to today, and is restarted on every onStart. onLoadFinished groups the races by local
 * calendar day into mDays, with a parallel count per day, and shows one title per day. A click
 * sends that day's start, in milliseconds, to SecondaryRecentCompetitionActivity.
 */
package com.nd.up91.view.competition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.constant.LoaderIndexPrefix;
import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.Competitions;
import com.up91.common.android.content.SimpleLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The recent page of the competitions: the days of the week before today on which races ran, newest
 * first, as the server lists them. A day opens its races in SecondaryRecentCompetitionActivity.
 */
public class RecentCompetitionFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Competitions> {
    /**
     * Number of days back from today that the request covers.
     */
    private static final int DAYS = 7;

    /** Start of each listed day in epoch milliseconds, in list order. */
    private final List<Long> mDays = new ArrayList<Long>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.competition_recent, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here because the list view exists only once the view is created. It is not
        // selectable, so clicks reach onListItemClick only for day rows.
        TextView foot = new TextView(getActivity());
        foot.setText(R.string.competition_recent_foot);
        foot.setBackgroundResource(R.color.competition_recent_foot_bg);
        foot.setPadding(24, 24, 24, 24);
        getListView().addFooterView(foot, null, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks afresh on every start, as the other pages do.
        getActivity().getSupportLoaderManager().restartLoader(LoaderIndexPrefix.COMPETITION_RECENT_LOADER, null, this);
    }

    @Override
    public Loader<Competitions> onCreateLoader(int id, Bundle bundle) {
        // The list view goes to the loader as its loading view.
        return new RecentLoader(getActivity(), getListView());
    }

    @Override
    public void onLoadFinished(Loader<Competitions> loader, Competitions competitions) {
        // Cleared so that a reload replaces the old days. mDays and counts share indexes, and
        // titles are built from both.
        mDays.clear();
        List<String> titles = new ArrayList<String>();
        List<Integer> counts = new ArrayList<Integer>();
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        if (competitions != null && competitions.getRaces() != null) {
            for (CompetitionInfo race : competitions.getRaces()) {
                // Races are keyed by the start of their day in the local time zone. Races at 09:00
                // and 14:30 on one day share a key, so that day's count becomes 2.
                long day = startOfDay(race.getBeginTime(), 0).getTime();
                int at = mDays.indexOf(day);
                if (at < 0) {
                    // The server lists the newest race first, so the days come newest first.
                    mDays.add(day);
                    counts.add(1);
                } else {
                    counts.set(at, counts.get(at) + 1);
                }
            }
        }
        for (int i = 0; i < mDays.size(); i++) {
            // A title is the long local date, two spaces, then the count with 场, such as "…  2场".
            titles.add(format.format(new Date(mDays.get(i))) + "  " + counts.get(i) + "场");
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.competition_recent_item, android.R.id.text1,
                titles));
    }

    @Override
    public void onLoaderReset(Loader<Competitions> loader) {
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), SecondaryRecentCompetitionActivity.class);
        // The position is the index into mDays, because no header is added and the footer cannot
        // be clicked.
        intent.putExtra(SecondaryRecentCompetitionActivity.SECONDARY_COMPETITION_TIME_KEY, mDays.get(position));
        startActivity(intent);
    }

    /** The start of the day that is dayOffset days from the given date's day. */
    private static Date startOfDay(Date date, int dayOffset) {
        // Uses the default time zone, the same one the titles are formatted in.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Moves by whole days after the time is zeroed, so an offset of -7 gives midnight seven
        // days earlier.
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        return c.getTime();
    }

    /** The races of the DAYS days before today. */
    private static class RecentLoader extends SimpleLoader<Competitions> {
        RecentLoader(Context context, View view) {
            super(context, view);
        }

        @Override
        protected Competitions loadData() throws Exception {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            // Sends only dates, the start of the day DAYS days back and today's date, so the time
            // of day is not sent.
            return CompetitionInfo.loadFromRemote(sdf.format(startOfDay(today, -DAYS)), sdf.format(today));
        }
    }
}
