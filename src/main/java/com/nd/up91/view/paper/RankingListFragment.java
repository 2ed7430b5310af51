/*
 * Shows a ranking list for either a paper or a race. onCreateView reads the paper and race ids
 * from the host activity's intent and decides whether race mode is on. onActivityCreated attaches
 * an empty adapter and starts loader 0. The loader copies the id and the flag when it is built,
 * fetches race or paper rankings in loadData, and onLoadFinished hands the list to the adapter. In
 * race mode each row also rewrites the shared score-column header.
 */
package com.nd.up91.view.paper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.up91.android.domain.RankingItemInfo;
import com.up91.android.domain.User;
import com.up91.common.android.content.SimpleLoader;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

public class RankingListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<RankingItemInfo>> {


	private ListView mListView;
	private RankingListAdapter mAdapter;
	/**
	 * Format pattern filled with whole minutes and the remaining seconds for each row.
	 */
	private String mUserCostSecondsPattern;
	/**
	 * In race mode this ends up holding the race id, because that is the value the loader is built
	 * with.
	 */
	private int mPaperId;
	private int mRaceId;
	/**
	 * Set from this fragment's own intent and handed to the loader when it is built.
	 */
	private boolean fromCompetition = false;
	/**
	 * Header label of the score column; in race mode each row rewrites it while binding.
	 */
	private TextView mTVScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.paper_ranking_list, container, false);
		mTVScore = (TextView) v.findViewById(R.id.tv_ranking_list_score);

		mUserCostSecondsPattern = getString(R.string.paper_grade_result_user_cost_seconds);

		// A missing extra reads as 0, which the checks below treat as "not set".
		mPaperId = this.getActivity().getIntent()
				.getIntExtra("paper_id", 0);

		mRaceId = this.getActivity().getIntent()
				.getIntExtra("RACE_ID", 0);

		// With only a race id, race mode is on and the race id goes to the loader in place of the
		// paper id. With only a paper id, the race footer is hidden. If both ids or neither are
		// set, the flag stays off.
		if (mPaperId == 0 && mRaceId != 0) {
			fromCompetition = true;
			mPaperId = mRaceId;
		}else if (mPaperId != 0 && mRaceId == 0){
			fromCompetition = false;
			v.findViewById(R.id.tv_race_bottom_show).setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter starts with no data and is filled when the loader delivers.
		mAdapter = new RankingListAdapter(getActivity(), null);
		getListView().setAdapter(mAdapter);
		// The loader is built from mPaperId and fromCompetition, so both must be settled in
		// onCreateView before this call.
		getLoaderManager().initLoader(0, null, this);
	}

	private class RankingListAdapter extends SimpleListAdapter<RankingItemInfo> {

		public RankingListAdapter(Context context, List<RankingItemInfo> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				// Rows are inflated once and then reused through the ViewHolder tag.
				convertView = mInflater.inflate(R.layout.paper_ranking_list_item, null);
				holder = new ViewHolder();
				holder.tvOrder = (TextView)convertView.findViewById(R.id.tv_ranking_list_order);
				holder.tvNickName = (TextView)convertView.findViewById(R.id.tv_ranking_list_user_name);
				holder.tvCostSeconds = (TextView)convertView.findViewById(R.id.tv_ranking_list_cost_time);
				holder.tvScore = (TextView)convertView.findViewById(R.id.tv_ranking_list_last_score);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			RankingItemInfo rankingList = (RankingItemInfo) getItem(position);

			// Ranks are 1-based from list position, so the list order from the loader decides each
			// rank.
			holder.tvOrder.setText(""+(position+1));
			holder.tvNickName.setText(rankingList.getNickName());
			// For example, 125 cost seconds gives 2 minutes and 5 seconds.
			holder.tvCostSeconds.setText(String.format(mUserCostSecondsPattern, rankingList.getCostSeconds()/60, rankingList.getCostSeconds()%60));
			if (fromCompetition){
				// Race mode 3 shows the score; every other race mode shows the correct-answer
				// count. The header label follows the row bound most recently.
				if (rankingList.getRaceMode()==3){
					mTVScore.setText(getString(R.string.paper_ranking_list_total_score));
					holder.tvScore.setText(String.valueOf(rankingList.getScore()));
				}else
				{
					mTVScore.setText(getString(R.string.paper_ranking_list_total_correctcount));
					holder.tvScore.setText(String.valueOf(rankingList.getSubCorrectCount()));
				}
			}
			else{
				holder.tvScore.setText(String.valueOf(rankingList.getScore()));
			}
			// The first three positions get the highlighted rank background.
			if(position < 3){
				holder.tvOrder.setBackgroundResource(R.drawable.bg_paper_ranking_light);
			}else{
				holder.tvOrder.setBackgroundResource(R.drawable.bg_paper_ranking_grey);
			}
			// A row is marked as the current user's by matching the nickname, so every entry with
			// that nickname is highlighted.
			if(rankingList.getNickName().equals(User.getUser().getNickName())){
				convertView.setBackgroundResource(R.color.font_statistics_ranklist_item_blue);
			}else{
				convertView.setBackgroundResource(R.drawable.bg_catalog_list_item_selector);
			}

			return convertView;
		}

		private class ViewHolder{
			TextView tvOrder;
			TextView tvNickName;
			TextView tvCostSeconds;
			TextView tvScore;
		}
	}


	@Override
	public Loader<List<RankingItemInfo>> onCreateLoader(int arg0, Bundle arg1) {
		// The list view is passed as the view for SimpleLoader.
		RankingListLoader loader = new RankingListLoader(getActivity(), getListView(), mPaperId);
		// The flag is copied once at creation, so a later change in the fragment does not reach a
		// loader that already exists.
		loader.fromCompetition = fromCompetition;
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<List<RankingItemInfo>> arg0,
			List<RankingItemInfo> data) {
		// Replaces the adapter's list with the loaded one and redraws it.
		mAdapter.setData(data);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<List<RankingItemInfo>> arg0) {
	}

	private static class RankingListLoader extends SimpleLoader<List<RankingItemInfo>>{
		private int paperId;
		private boolean fromCompetition;

		/**
		 * This constructor leaves paperId at 0.
		 */
		public RankingListLoader(Context context, View view) {
			super(context, view);
		}

		public RankingListLoader(Context context, View view, int paperId) {
			super(context, view);
			this.paperId = paperId;
		}

		@Override
		protected List<RankingItemInfo> loadData() throws Exception {
			List<RankingItemInfo> data;
			// Reads the flag copied from the fragment when the loader was built.
			if (fromCompetition)
			{
				// paperId holds the race id here, as set in onCreateView.
				data = RankingItemInfo.loadRace(paperId);
			}
			else 
			{
				data = RankingItemInfo.loadPaper(paperId);
			}
			return data;
		}
	}
}
