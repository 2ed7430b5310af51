/*
 * Lists per-catalog statistics for a finished paper or race. Each row shows one CatalogStat's
 * title and the user's and the average correct rates as percentages. In onCreateView, the intent's
 * paper_id and RACE_ID extras decide whether the "paper_statistics_info" extra is later read as
 * RaceStatistics or PaperStatistics. Either way, the catalog list feeds one adapter. The adapter's
 * constructor fills the resource and pattern fields that getView reads, so it must be built before
 * any row is drawn.
 */
package com.nd.up91.view.paper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.up91.android.domain.PaperStatistics;
import com.up91.android.domain.RaceStatistics;
import com.up91.android.domain.Statistics;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

public class CapabilityAnalysisFragment extends ListFragment {

    private ListView mListView;
    private int mPaperId;
    private int mRaceId;
    private Bundle mBundle;

    /**
     * Stays false by default, so when both ids are present or both are absent the extra is read as
     * PaperStatistics.
     */
    private boolean fromCompetition;// true表示带有RACE_ID而无paper_id进入

    private PaperStatistics mGradeResultInfo;
    private RaceStatistics mRaceStatistics;
    private String mCatalogDetailPattern;
    private Resources mRes;

    private CapabilityAnalysisAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paper_capability_analysis_list, null);
        mPaperId = getActivity().getIntent().getIntExtra("paper_id", 0);
        mRaceId = getActivity().getIntent().getIntExtra("RACE_ID", 0);
        // Only a race id without a paper id selects the race path.
        if (mPaperId == 0 && mRaceId != 0) {
            this.fromCompetition = true;
        } else if(mPaperId != 0 && mRaceId == 0) {
            this.fromCompetition = false;
            mPaperId = mRaceId;
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getActivity().getIntent().getExtras();
        if (fromCompetition) {
            // The extra's runtime type must match the chosen path, or this cast throws
            // ClassCastException.
            mRaceStatistics = (RaceStatistics) mBundle.get("paper_statistics_info");
            List<Statistics.CatalogStat> catalogStats = mRaceStatistics.getCatalogStats();
            mAdapter = new CapabilityAnalysisAdapter(getActivity(), catalogStats);
        } else {
            mGradeResultInfo = (PaperStatistics) mBundle.get("paper_statistics_info");
            List<Statistics.CatalogStat> catalogStats = mGradeResultInfo.getCatalogStats();
            mAdapter = new CapabilityAnalysisAdapter(getActivity(), catalogStats);
        }
        // ListFragment looks up its list inside the inflated layout, so that layout must contain a
        // view with the id android.R.id.list.
        getListView().setAdapter(mAdapter);
    }

    private class CapabilityAnalysisAdapter extends SimpleListAdapter<Statistics.CatalogStat> {

        public CapabilityAnalysisAdapter(Context context, List<Statistics.CatalogStat> data) {
            super(context, data);

            // These fragment fields are filled here, by the adapter, and then read by getView for
            // every row.
            mRes = context.getResources();
            mCatalogDetailPattern = mRes.getString(R.string.paper_capability_analysis_catalog_detail);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and its ViewHolder cached as the tag only
            // when no convertView is offered; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.paper_capability_analysis_list_item, null);
                holder = new ViewHolder();
                holder.tvCatalogTitle = (TextView) convertView.findViewById(R.id.tv_capability_analysis_catalog_title);
                holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_capability_analysis_catalog_detail);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // load view contents
            Statistics.CatalogStat catalogStats = (Statistics.CatalogStat) getItem(position);
            // A null item leaves a recycled row showing its previous text. Rates are multiplied by
            // 100 for the pattern, so 0.85 and 0.6 become 85 and 60.
            if (catalogStats != null) {
                holder.tvCatalogTitle.setText(catalogStats.getCatalogTitle());
                holder.tvDetail.setText(String.format(mCatalogDetailPattern,
                        catalogStats.getUserCorrectRate() * 100, catalogStats.getAverageCorrectRate() * 100));
            }

            return convertView;
        }

        private class ViewHolder {
            TextView tvCatalogTitle;
            TextView tvDetail;
        }
    }
}
