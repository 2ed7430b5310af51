/*
 * Lists favorite-question catalogs and lets the user open each one in practice or reading mode. A
 * loader fetches the statistics, and the adapter binds one row per catalog with two buttons. A
 * shared click listener turns the tagged catalog and the pressed button into a quiz launch.
 * Loading runs when the activity is created and again after a returning activity asks for a
 * refresh. Analytics events mark timing and mode choices.
 */
package com.nd.up91.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.up91.common.android.helper.TimeDuration;
import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.QuizEntry;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.dao.AnswerSpecDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.nd.up91.view.quiz.dao.QuizIdsSpecDAO;
import com.nd.up91.view.quiz.launcher.QuizFavorLauncher;
import com.nd.up91.view.quiz.launcher.QuizLauncher;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.FavorStatistics;
import com.up91.common.android.content.SimpleLoader;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

public class FavorFragment extends ListFragment implements
        LoaderManager.LoaderCallbacks<List<FavorStatistics>> {

    /**
     * Created in onActivityCreated with no data; onLoadFinished swaps in each loaded list.
     */
    private FavorCatalogAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favor_list, container, false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new FavorCatalogAdapter(getActivity(), null);
        getListView().setAdapter(mAdapter);
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes by default: a null result intent, or one without the extra, reloads. Only an
        // explicit false for favor_catalog_refresh skips the reload.
        boolean isRefresh = true;
        if (data != null) {
            isRefresh = data.getBooleanExtra("favor_catalog_refresh", true);
        }
        if (isRefresh) {
            load();
        }
    }

    @Override
    public Loader<List<FavorStatistics>> onCreateLoader(int id, Bundle args) {
        // The id is ignored; load only ever asks for id 0. The loader also receives the list view.
        return new FavorLoader(getActivity(), getListView());
    }

    @Override
    public void onLoadFinished(Loader<List<FavorStatistics>> loader,
            List<FavorStatistics> data) {
        // Replacing the data and notifying redraws the rows, and the HOME_2_FAVOR timing event
        // ends once they are shown.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        TimeDuration.onEventEnd(getActivity(), "HOME_2_FAVOR");
    }

    /**
     * Nothing is cleared here, so the adapter keeps showing its last list.
     */
    @Override
    public void onLoaderReset(Loader<List<FavorStatistics>> loader) {

    }

    /**
     * initLoader returns the existing loader for id 0 when there is one. reset and startLoading
     * therefore force a fresh load on every call instead of reusing the last result.
     */
    private void load() {
        Loader<List<FavorStatistics>> loader = getLoaderManager().initLoader(0,
                null, this);
        loader.reset();
        loader.startLoading();
    }

    /**
     * Static, so it holds no reference to the fragment. loadData runs FavorStatistics.load and
     * hands its list back unchanged.
     */
    private static class FavorLoader extends
            SimpleLoader<List<FavorStatistics>> {

        public FavorLoader(Context context, View view) {
            super(context, view);
        }

        @Override
        protected List<FavorStatistics> loadData() throws Exception {
            List<FavorStatistics> data = FavorStatistics.load();
            return data;
        }

    }

    private class FavorCatalogAdapter extends
            SimpleListAdapter<FavorStatistics> {

        private BtnOnClickListener mBtnOnClickListener = new BtnOnClickListener();

        public FavorCatalogAdapter(Context context, List<FavorStatistics> data) {
            super(context, data);
        }

        /**
         * Rows are disabled, so only the two buttons react to touches and tapping a row does
         * nothing.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get view
            ViewHolder holder;
            // A new row is inflated and wired once, with its views cached in a ViewHolder tag.
            // Recycled rows reuse the holder and keep their shared listener.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.favor_list_item, null);
                holder = new ViewHolder();
                holder.tvCatalogTitle = (TextView) convertView
                        .findViewById(R.id.tv_favor_list_item_title);
                holder.tvQuizCount = (TextView) convertView
                        .findViewById(R.id.tv_favor_list_item_subtitle);
                holder.btnPractise = (Button) convertView
                        .findViewById(R.id.btn_favor_list_item_practise);
                holder.btnReading = (Button) convertView
                        .findViewById(R.id.btn_favor_list_item_reading);
                holder.btnPractise.setOnClickListener(mBtnOnClickListener);
                holder.btnReading.setOnClickListener(mBtnOnClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Load data
            FavorStatistics favorStat = getData().get(position);
            holder.tvCatalogTitle.setText(favorStat.getTitle());
            holder.tvQuizCount.setText(favorStat.getCount() + "题");
            // Tags are reset on every bind because recycled buttons would otherwise carry the
            // previous row's catalog. The count shows as, for example, 5 followed by 题.
            holder.btnPractise.setTag(favorStat);
            holder.btnReading.setTag(favorStat);
            return convertView;
        }

        private class ViewHolder {
            TextView tvCatalogTitle;
            TextView tvQuizCount;
            Button btnPractise;
            Button btnReading;
        }
    }

    /**
     * One instance serves every button. The catalog comes from the button's tag set in getView,
     * and the button id picks the mode.
     */
    private class BtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FavorStatistics favorStat = (FavorStatistics) v.getTag();
            // Practice is the default, so a view with neither id still opens practice.
            QuizMode mode = QuizMode.PRACTICE;
            final int id = v.getId();
            if (id == R.id.btn_favor_list_item_reading) {
                MobclickAgent.onEvent(getActivity(), "FAVOR_MODE_READING");
                TimeDuration.onEventBegin(getActivity(), "FAVOR_READING");
                mode = QuizMode.READING;
            } else if (id == R.id.btn_favor_list_item_practise) {
                MobclickAgent.onEvent(getActivity(), "FAVOR_MODE_PRACTICE");
                TimeDuration.onEventBegin(getActivity(), "FAVOR_PRACTICE");
                mode = QuizMode.PRACTICE;
            }
            // Navigation
            navi2Quiz(favorStat.getId(), mode);
        }

    }

    /**
     * The same AnswerSpecDAO instance goes to both the id source and the launcher, so they share
     * it. The launcher is started from this fragment.
     */
    private void navi2Quiz(int catalogId, QuizMode mode) {
        AnswerSpecDAO answerDAO = new AnswerSpecDAO();
        QuizIdsDAO quizIdsDAO = new QuizIdsSpecDAO(catalogId, answerDAO);
        QuizPresentationPolicy quizPresentationPolicy = new QuizPresentationPolicy(
                QuizEntry.Favor, mode);
        QuizLauncher quizFavorLauncher = new QuizFavorLauncher(quizIdsDAO,
                answerDAO, quizPresentationPolicy);
        quizFavorLauncher.start(this);
    }

}
