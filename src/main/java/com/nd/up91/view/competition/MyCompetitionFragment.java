/*
 * Shows the user's own competitions as a list that loads pages of 10 and loads more when scrolled
 * to the bottom. onStart and taps on the failure prompt load page 0 with a loading indicator. Once
 * the list comes to rest at its footer, the next page is fetched while the loaded count is below
 * the server's total. Every load runs in a LoadInfosTask kept in mTask, and results from any other
 * task are dropped. Tapping a race opens its preparation screen when the user has not joined it,
 * and its statistics when the user has.
 */
package com.nd.up91.view.competition;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.paper.RaceStatisticsLoadTask;
import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.Competitions;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

/**
 * 我的竞赛
 */
public class MyCompetitionFragment extends Fragment
        implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener
{
    private CompetitionListAdapter mAdapter;
    private ListView               mCompetitionInfosList;
    private TextView               mNoInfosPrompt;
    private View                   mLoadingFootView;
    private LoadInfosTask          mTask;
    /**
     * Server-side total reported with page 0; it decides whether more pages remain and when the
     * footer is removed.
     */
    private int                    mTotalCount;

    private static final int DEFAULT_PAGE_SIZE = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.competition_my, null);
        // Footer row shown under the list while more pages can still be loaded.
        mLoadingFootView = inflater.inflate(R.layout.list_page_load, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        loadInfos(DEFAULT_PAGE_SIZE);
    }

    private void initView(View view)
    {
        mCompetitionInfosList = (ListView) view.findViewById(R.id.competition_my_list);
        // The footer is added before any adapter is set, which older platform versions require for
        // ListView footers.
        mCompetitionInfosList.addFooterView(mLoadingFootView);
        mCompetitionInfosList.setOnScrollListener(this);
        mAdapter = new CompetitionListAdapter(getActivity(), null);

        mNoInfosPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        mNoInfosPrompt.setText(R.string.competition_my_prompt);
        mNoInfosPrompt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loadInfos(DEFAULT_PAGE_SIZE);
            }
        });
        mCompetitionInfosList.setOnItemClickListener(this);
    }

    private void showContent()
    {
        mCompetitionInfosList.setVisibility(View.VISIBLE);
        mNoInfosPrompt.setVisibility(View.GONE);
    }

    private void showLoadFailPrompt()
    {
        mCompetitionInfosList.setVisibility(View.GONE);
        mNoInfosPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE)
        {
            checkListAndAddInfos(view);
        }
    }

    /**
     * 判断ListView是否到达底部，如果到达底部，加载更多数据。
     */
    private void checkListAndAddInfos(AbsListView view)
    {
        // getCount includes the footer, so the first test holds only when the footer row itself is
        // the last visible row.
        if ((view.getLastVisiblePosition() == view.getCount() - 1)
            && (mCompetitionInfosList.getFooterViewsCount() != 0)
            && mTotalCount > mAdapter.getCount())
        {
            // The next page index is the number of loaded rows divided by the page size; for
            // example, 20 loaded rows ask for page 2 with 10 items.
            appendInfos(mAdapter.getCount() / DEFAULT_PAGE_SIZE, DEFAULT_PAGE_SIZE);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The footer was added without data, so tapping it returns a null item and nothing
        // happens.
        CompetitionInfo item = (CompetitionInfo) parent.getAdapter().getItem(position);
        if (item == null)
        {
            return;
        }
        if (!item.isUserJoined())
        {
            // The host activity must implement ILoading, because that cast is used here and for
            // every LoadInfosTask.
            Intent intent = new Intent(getActivity(), RacePrepareActivity.class);
            intent.putExtra("RACE_INFO", item);
            startActivity(intent);
        }
        else
        {
            new RaceStatisticsLoadTask((ILoading) getActivity(), item, true).execute();
        }
    }

    private void appendInfos(int pageIndex, int pageSize)
    {
        // A page is only requested when no earlier task is still running, so repeated idle scrolls
        // at the bottom do not start the same page twice.
        if (mTask == null || AsyncTask.Status.RUNNING != mTask.getStatus())
        {
            mTask = new LoadInfosTask((ILoading) getActivity(), false);
            mTask.execute(pageIndex, pageSize);
        }
    }

    /**
     * Always starts a new task for page 0 and replaces mTask, even if another load is running; the
     * older task's result is then dropped in onUI.
     */
    private void loadInfos(int pageSize)
    {
        mTask = new LoadInfosTask((ILoading) getActivity(), true);
        // 并行地加载竞赛列表
        mTask.executeParallelly(0, pageSize);
    }

    private class LoadInfosTask extends SimpleAsyncTask<Object, Integer, Competitions>
    {
        /**
         * The page index is stored on the task so that onUI, on the UI thread, can tell a first
         * load from an append.
         */
        private int mPageIndex;

        public LoadInfosTask(ILoading loading, boolean showLoading)
        {
            super(loading, showLoading);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showContent();         // 等待数据加载时，显示列表。
        }

        @Override
        protected Competitions onLoad(Object... params) throws Exception
        {
            mPageIndex = (Integer) params[0];
            int pageSize = (Integer) params[1];
            return CompetitionInfo.loadMyInfos(mPageIndex, pageSize);
        }

        @Override
        protected void onUI(Competitions competitions)
        {
            // Only the most recently started task may change the list, so a slower older load
            // cannot overwrite newer data.
            if (this != mTask)
            {
                return;
            }
            if ((competitions != null) && (competitions.getRaces().size() > 0))
            {
                List<CompetitionInfo> infos = competitions.getRaces();
                if (mPageIndex == 0)              // pageIndex 为0表示第一次加载。
                {
                    // Page 0 replaces the data and resets the total, which restores the state
                    // after a reload.
                    mTotalCount = competitions.getTotalCount();
                    mAdapter.setData(infos);
                    // The footer may have been removed after an earlier complete load; it is added
                    // back before setAdapter for the same platform reason as in initView.
                    if (mCompetitionInfosList.getFooterViewsCount() == 0)
                    {
                        mCompetitionInfosList.addFooterView(mLoadingFootView);
                    }
                    mCompetitionInfosList.setAdapter(mAdapter);
                    // Posted so the check runs after the list has laid out page 0; if the first 10
                    // rows do not fill the screen, the footer is already visible and the next page
                    // loads without any scrolling.
                    mCompetitionInfosList.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            checkListAndAddInfos(mCompetitionInfosList);
                        }
                    });
                }
                else                             // 其他情况表示加载更多数据。
                {
                    mAdapter.appendData(infos);
                }

                // 如果已经加载完全部数据，去掉“正在加载”提示
                if (mAdapter.getCount() >= mTotalCount
                    && mCompetitionInfosList.getFooterViewsCount() != 0)
                {
                    mCompetitionInfosList.removeFooterView(mLoadingFootView);
                }

            }
            else
            {
                // An empty or null result hides the list even on an append, and tapping the prompt
                // reloads from page 0.
                showLoadFailPrompt();
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onHandleError(String errorMsg)
        {
            super.onHandleError(errorMsg);
            // A failed load also shows the prompt, so tapping it reloads the first page.
            showLoadFailPrompt();
        }
    }

    /**
     * Same row layout as the today list, but the title has no start time.
     */
    private class CompetitionListAdapter extends SimpleListAdapter<CompetitionInfo>
    {
        private LayoutInflater mLayoutInflater;

        public CompetitionListAdapter(Context context, List<CompetitionInfo> data)
        {
            super(context, data);

            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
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
            viewHolder.tvTitle.setText(info.getTitle());
            viewHolder.tvPeopleCount.setText("参赛人数:" + info.getJoinCount());

            if (info.isUserJoined())
            {
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
            }
            else
            {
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
}
