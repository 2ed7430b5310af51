/*
 * Base fragment that loads one calendar day of competitions into a list and falls back to a
 * tappable prompt when the load yields nothing. In onStart a subclass picks the day through
 * setDate, and the fragment copies it into mQueryDate and then starts or restarts its
 * CompetitionsLoader. onLoadFinished sorts the returned races and binds them through
 * CompetitionTodayListAdapter, or shows the prompt when the result is null or empty. Tapping the
 * prompt runs the same load again. Subclasses also supply the item-click handling and the prompt
 * text.
 */
package com.nd.up91.view.competition;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.competition.comparator.DateComparator;
import com.nd.up91.view.competition.comparator.JoinedComparator;
import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.Competitions;
import com.up91.common.android.content.SimpleLoader;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 显示竞赛列表的fragment基类
 */
public abstract class CompetitionListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Competitions>
{
    private CompetitionTodayListAdapter mAdapter;

    private View       mAreaList;
    private ListView   mCompetitionInfosList;
    private TextView   mNoInfosPrompt;
    /**
     * Never assigned in this class, so it stays 0; it is both the loader id in this fragment's
     * LoaderManager and the value handed to setValue.
     */
    private int        mLoaderIndex;
    private CompetitionsLoader mLoader;

    /**
     * Static, so it is shared by all subclasses and the last setDate call wins. Each fragment
     * copies it into mQueryDate right after setDate, and hands that copy to its loader.
     */
    protected static Date mDate;

    /**
     * The fragment's own copy of the day to load; it is handed to the loader when the loader is
     * created or restarted.
     */
    private Date mQueryDate;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Every subclass inflates the same layout, so all of them share the list, the list area
        // and the prompt ids.
        View view = inflater.inflate(R.layout.competition_today, null);
        initView(view);
        registerListener();
        return view;
    }

    private void registerListener()
    {
        mNoInfosPrompt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A retry shows the list area again before reloading, so the prompt only comes
                // back if this load also returns nothing.
                showContent();
                initLoader();
            }
        });
        registerOnItemClickListener(mCompetitionInfosList);
    }

    private void initView(View view)
    {
        mAreaList = view.findViewById(R.id.area_list);
        mCompetitionInfosList = (ListView) view.findViewById(R.id.competition_today_list);
        mNoInfosPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        // initView has to run before registerListener, which attaches handlers to the views found
        // here.
        setValue(mNoInfosPrompt, mLoaderIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        showContent();         // 等待数据加载时，显示列表。
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // setDate must run before initLoader, because the loader formats the copy of mDate that it
        // is handed. A null date would fail inside the loader.
        setDate();
        mQueryDate = mDate;
        initLoader();
    }

    private void showContent()
    {
        mAreaList.setVisibility(View.VISIBLE);
        mNoInfosPrompt.setVisibility(View.GONE);
    }

    private void showLoadFailPrompt()
    {
        mNoInfosPrompt.setVisibility(View.VISIBLE);
        mAreaList.setVisibility(View.GONE);
    }

    /**
     * On the first call no loader exists, so LoaderManager.initLoader builds one through
     * onCreateLoader, which copies mQueryDate. On later calls, such as each onStart or a prompt
     * tap, the existing loader is reset, given the current date and started again, so the new date
     * is fetched instead of the result already delivered.
     */
    private void initLoader()
    {
        LoaderManager loaderManager = getLoaderManager();
        Loader<Competitions> tmpLoader = loaderManager.getLoader(mLoaderIndex);
        mLoader = (CompetitionsLoader) tmpLoader;
        if (mLoader == null)
        {
            mLoader = (CompetitionsLoader) loaderManager.initLoader(mLoaderIndex, null, this);
        }
        else
        {
            mLoader.reset();
            mLoader.mQueryDate = mQueryDate;
            mLoader.startLoading();
        }
    }

    @Override
    public Loader<Competitions> onCreateLoader(int id, Bundle bundle)
    {
        // Passes the list view to SimpleLoader along with the activity context.
        CompetitionsLoader loader = new CompetitionsLoader(getActivity(), mCompetitionInfosList);
        loader.mQueryDate = mQueryDate;
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Competitions> listLoader, Competitions competitions)
    {
        // A null result and an empty race list are treated alike and both show the prompt.
        if ((competitions != null) && (competitions.getRaces().size() > 0))
        {
            List<CompetitionInfo> infos = competitions.getRaces();
            // 先按照开始时间排序，再按照是否参与排序
            Collections.sort(infos, new DateComparator());
            // Collections.sort is stable, so this second sort groups the races by joined state
            // while keeping them in start-time order inside each group.
            Collections.sort(infos, new JoinedComparator());
            // A new adapter is built for every delivered result and replaces the previous one on
            // the list.
            mAdapter = new CompetitionTodayListAdapter(getActivity(), infos);
            mCompetitionInfosList.setAdapter(mAdapter);
            showContent();
        }
        else
        {
            showLoadFailPrompt();
        }
    }

    /**
     * 子类实现该方法来设置mDate
     */
    protected abstract void setDate();

    @Override
    public void onLoaderReset(Loader<Competitions> listLoader)
    {
    }

    protected abstract void registerOnItemClickListener(ListView lv);

    protected abstract void setValue(TextView tv, int value);


    /**
     * Each row shows the start time and title, the join count, and an icon that is shown only when
     * the user has joined.
     */
    private class CompetitionTodayListAdapter extends SimpleListAdapter<CompetitionInfo>
    {
        private LayoutInflater mLayoutInflater;
        private DateFormat mFormat;

        public CompetitionTodayListAdapter(Context context, List<CompetitionInfo> data)
        {
            super(context, data);

            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only the hour and minute are kept, because every race in the list falls on the same
            // queried day.
            mFormat = new SimpleDateFormat("HH:mm");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
            // only when the ListView supplies none to reuse.
            if (convertView == null)
            {
                convertView = mLayoutInflater.inflate(R.layout.competition_today_item, null);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
                TextView tvPeopleCount = (TextView) convertView.findViewById(R.id.competed_people);
                ImageView ivIcon = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder = new ViewHolder(tvTitle, tvPeopleCount, ivIcon);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            CompetitionInfo info = getData().get(position);
            // For a race starting at 9:05, this sets the title to "09:05" followed by two spaces
            // and the race title.
            viewHolder.tvTitle.setText(mFormat.format(info.getBeginTime()) + "  " + info.getTitle());
            viewHolder.tvPeopleCount.setText("参赛人数:" + info.getJoinCount());
            if (info.isUserJoined())
            {
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or
                // not the user joined.
                viewHolder.ivIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder
        {
            private TextView  tvTitle;
            private TextView  tvPeopleCount;
            private ImageView ivIcon;

            ViewHolder(TextView tvTitle, TextView tvPeopleCount, ImageView ivIcon)
            {
                this.tvTitle = tvTitle;
                this.tvPeopleCount = tvPeopleCount;
                this.ivIcon = ivIcon;
            }
        }
    }

    /**
     * Static nested class with no fragment reference, so the fragment sets its mQueryDate.
     */
    private static class CompetitionsLoader extends SimpleLoader<Competitions>
    {
        /**
         * Set by the fragment before each start, because the loader holds no reference back to the
         * fragment.
         */
        private Date mQueryDate;
        public CompetitionsLoader(Context context, View view)
        {
            super(context, view);
        }

        @Override
        protected Competitions loadData() throws Exception
        {
            // Time of day is dropped by the pattern. beginTime is mQueryDate's calendar day and endTime
            // the day after. Adding to DAY_OF_YEAR rolls over month and year ends.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String beginTime = sdf.format(mQueryDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mQueryDate);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String endTime = sdf.format(calendar.getTime());
            return CompetitionInfo.loadFromRemote(beginTime, endTime);
        }
    }
}
