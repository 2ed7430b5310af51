/*
 * Shows a paged list of exam papers filtered by area, year and bank id, fetching pages of
 * mDefaultPageSize items through FilterInfosTask. onResume starts an Init load that reads the
 * saved filter values from shared preferences, doFilterSearch starts a Filter load with new
 * values, and reaching the last row in onScroll starts a Scroll load for the next page. Each
 * result replaces or extends both the static PaperInfos.paperInfos page list and the adapter, and
 * dealWithFootview then shows or hides the loading footer by comparing the total count carried by
 * the first page with the adapter's row count. getView reads each row's user status from those
 * stored pages by position, so the page list and the adapter rows must stay in step.
 */
package com.nd.up91.view.paper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;
import com.up91.android.domain.User;
import com.up91.android.domain.module.Simulate;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.exception.NetworkException;
import com.nd.up91.core.util.SPrefHelper;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

/**
 * 试卷列表中Fragment
 * 
 */
public class PaperListFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Used both as the request page size and, in getView and onScroll, to map a row position to
     * its page and its slot in that page.
     */
    private static final int mDefaultPageSize = 20;
    private static final String DATA_FILTER_EMPTY_MSG = "网络异常或查询内容不存在，请检查网络或者重试";

    private PaperInfosAdapter mPinfosAdapter;
    private ListView mLvView;
	private PaperInfosActivity mPaperInfosActivity;

    private boolean mIsLoading;  //滚动加载时记录是否正在加载更多，以免多次进行数据访问操作
    /**
     * Becomes true once the adapter holds the total count; onScroll then treats the last row as a
     * paper instead of the footer. Each FilterInfosTask load sets it back to false.
     */
    private boolean mIsAll;
	
	private View mLoadingView;

    private final int mPaddingLeft = 10;
    private final int mPaddingTop = 14;
    private final int mPaddingRight = 10;
    private final int mPaddingBottom = 14;
	
	/**
	 * These filter values are static, so every instance of this fragment shares them; resetData
	 * zeroes them and an Init load reloads them from preferences.
	 */
	private static int mAreaId = 0;
	private static int mYear = 0;
	private static int mBankId = 0;
	private static int mPageIndex = 0;
	
	private PaperStatus mPaperStatus;
	private PaperFilterStatus mPaperFilterStatus;

	
	private View mErrorView;
	private TextView mTvInfo;
	
	private static SPrefHelper mSPrefHelper;
	private int mLast_item_position;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paperinfo_list, null);
        mPaperInfosActivity = (PaperInfosActivity)getActivity();
        // Clears the stored pages and filters; resetData also sets mIsLoading so no scroll load
        // can start before the first task finishes.
        PaperInfos.resetPaperInfos();
        resetData();
        mLoadingView = inflater.inflate(R.layout.list_page_load, null);
        mLvView = (ListView)v.findViewById(R.id.lv_paper_infos);
        mLvView.setOnItemClickListener(this);
        mLvView.setOnScrollListener(this);
        mPinfosAdapter = new PaperInfosAdapter(mPaperInfosActivity, null);
        // Adding the footer before setAdapter makes the list wrap the adapter so that footers can
        // be added and removed later, on platform versions that only accept footers present when
        // the adapter is set; it is removed at once so the list starts without it.
        mLvView.addFooterView(mLoadingView);
        mLvView.setAdapter(mPinfosAdapter);
        mLvView.removeFooterView(mLoadingView);
        mErrorView = v.findViewById(R.id.ll_refilter);
        mTvInfo = (TextView) v.findViewById(R.id.tv_paperinfos_msg);
        mSPrefHelper = new SPrefHelper(mPaperInfosActivity,"new_filter");
        return v;
    }

    private void resetData() {
        mAreaId = 0;
        mYear = 0;
        mBankId = 0;
        mPageIndex = 0;
    	mIsLoading = true;
        mIsAll = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0 with the saved filters, replacing whatever the list
        // held.
        mPageIndex = 0;
        mPaperInfosActivity.showFilter();
        new FilterInfosTask(mPaperInfosActivity, true).execute(PaperFilterStatus.Init);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guests cannot open a paper; the user status comes from the holder that getView filled
        // for this row.
        if (!User.isGuest() && (mPinfosAdapter.getItem(position) != null)) {
            Paper paper = (Paper)mPinfosAdapter.getItem(position);
            PaperInfos.UserStatus userStatus = ((PaperInfosAdapter.ViewHolder) view.getTag()).userStatus;
			new PaperDetailLoadTask(mPaperInfosActivity, true, userStatus).executeParallelly(paper.getId());
        }
    }

	public static PaperInfos getPaperInfosByConditions(int areaId,
			int year, int bankId, int pageIndex, int pageSize) {
		PaperInfos paperInfos = PaperInfos.load(areaId, year, bankId, pageIndex, pageSize);
		return paperInfos;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
       	mLast_item_position = firstVisibleItem +visibleItemCount - 1;
       	if(mLast_item_position == totalItemCount - 1){       	
       		if(mIsLoading == false && PaperInfos.paperInfos.size() > 0){
	        	int totalPapersCount = PaperInfos.paperInfos.get(0).getTotalCount();
	        	// While not everything is loaded, the footer row is subtracted from totalItemCount
	        	// so that only papers are compared with the total.
	        	if(totalPapersCount >  (!mIsAll ? totalItemCount - 1 : totalItemCount)){
	        		mIsLoading = true;
	               	int add  = 0;
	               	if(mLvView.getFooterViewsCount() > 0){
	               		add = 1;
	               	}
            		// Example with a footer: 40 papers plus footer give totalItemCount 41 and last
            		// position 40, so add is 1 and (39 - 1) / 20 + 1 = 2, the third page. Without
            		// a footer, 20 papers give last position 19 and 18 / 20 + 1 = 1.
            		mPageIndex = ((mLast_item_position -1) - add) / mDefaultPageSize + 1;
            		new FilterInfosTask(mPaperInfosActivity, false).execute(PaperFilterStatus.Scroll);
            		
	        	}
        	}
       	}
	}
	
	public void doFilterSearch(PaperFilterStatus paperFilterStatus,
			int areaId, int year, int bankId, int pageIndex, int pageSize) {
						
		// A new query runs only when a filter or the page differs from the current one, or the
		// list is empty; an identical search just shows a toast.
		if(areaId != mAreaId || year != mYear || bankId != mBankId 
				|| pageIndex != mPageIndex || mPinfosAdapter == null || mPinfosAdapter.getCount() == 0){
			new FilterInfosTask(mPaperInfosActivity, true).execute(paperFilterStatus, areaId, year, bankId, pageIndex, pageSize);
		}
		else{
			ToastHelper.toast(mPaperInfosActivity, R.string.paper_filter_info);
		}
	}
	
	/**
	 * Init and Filter replace the stored pages and the adapter data, while Scroll appends the new
	 * page to both.
	 */
	private void changePaperListContent(PaperInfos paperInfos) {
		switch(mPaperFilterStatus){
			case Init:
	        	PaperInfos.resetPaperInfos();
	        	PaperInfos.addInfos(paperInfos);
				mPinfosAdapter.setData(paperInfos.getItems());
		        mPinfosAdapter.notifyDataSetChanged();	        
		        dealWithFootview();
				break;
			case Filter:
	        	PaperInfos.resetPaperInfos();
	        	PaperInfos.addInfos(paperInfos);
				mPinfosAdapter.setData(paperInfos.getItems());
			    mPinfosAdapter.notifyDataSetChanged();
		        dealWithFootview();
				break;
			case Scroll:
	        	PaperInfos.addInfos(paperInfos);
				mPinfosAdapter.appendData(paperInfos.getItems());
	   			mPinfosAdapter.notifyDataSetChanged();
	   	        dealWithFootview();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Adds the footer when more papers remain than the adapter shows, removes it once all are
	 * shown, and marks mIsAll whenever the adapter count reaches the total, footer or not.
	 */
	private void dealWithFootview(){
        if (mLvView.getFooterViewsCount() == 0
        		&& PaperInfos.paperInfos.size() > 0
        		&& PaperInfos.paperInfos.get(0).getTotalCount() > mPinfosAdapter.getCount()){
            mLvView.addFooterView(mLoadingView);
        }else if(mLvView.getFooterViewsCount() > 0
        		&& PaperInfos.paperInfos.size() > 0
        		&& PaperInfos.paperInfos.get(0).getTotalCount() <= mPinfosAdapter.getCount()){
            mLvView.removeFooterView(mLoadingView);   
            mIsAll = true;
        }else if(PaperInfos.paperInfos.size() > 0
        		&& PaperInfos.paperInfos.get(0).getTotalCount() <= mPinfosAdapter.getCount()){
            mIsAll = true;
        }
	}
	
	/**
	 * Empty swaps the list for the failure area with its message; Exist shows the list and hides
	 * that area.
	 */
	private void changePaperStates(PaperStatus status) {
		switch(status){
			case Empty:
				showLoadFailArea();
				break;
			case Exist:
				mLvView.setVisibility(View.VISIBLE);
				mErrorView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	public void showLoadFailArea() {
		setEmptyResultText();
		mErrorView.setVisibility(View.VISIBLE);
		mLvView.setVisibility(View.GONE);
	}

	/**
	 * Builds the failure message from the current year, area and bank; an id that matches no
	 * entry, such as 0, is shown with the "all" string. Without a Simulate the text stays as it
	 * was.
	 */
	private void setEmptyResultText() {
		Simulate simulate = mPaperInfosActivity.getSimulate();
		if(simulate!=null){
			List<com.up91.android.domain.module.Module.Bank> _bankTypes = simulate.getBanks();
			List<Simulate.FilterArea> _areaTypes = simulate.getFilterAreas();
			String bankTypeName = null;
			String areaName = null;
			for(com.up91.android.domain.module.Module.Bank bankType : _bankTypes){
				if(mBankId == bankType.getId()){
					bankTypeName = bankType.getTitle();
				}
			}
			for(Simulate.FilterArea areaType : _areaTypes){
				if(mAreaId == areaType.getId()){
					areaName = areaType.getTitle();
				}
			}
			if(bankTypeName == null){
				bankTypeName = getString(R.string.paper_all); 
			}
			if(areaName == null){
				areaName = getString(R.string.paper_all);
			}
		    if(bankTypeName != null && areaName != null){
		        mTvInfo.setText(String.format(getString(R.string.paper_error_msg), 
		        		(mYear == 0) ? getString(R.string.paper_all) : String.valueOf(mYear), areaName, bankTypeName));
		    }
		}
	   
	}
    
	/**
	 * params[0] is the PaperFilterStatus; for Filter, params[1] to params[4] are area id, year,
	 * bank id and page index, and params[5] is not read.
	 */
	private class FilterInfosTask extends SimpleAsyncTask<Object, Integer, PaperInfos>{

		private PaperFilterStatus mStatus;

		public FilterInfosTask(ILoading loading, boolean showLoading) {
			super(loading, showLoading);
		}

		@Override
		protected PaperInfos onLoad(Object... params) throws Exception {
			// Scroll keeps the current filters and the mPageIndex that onScroll just set.
			mIsAll = false;
			mStatus = (PaperFilterStatus) params[0];
			PaperInfos paperInfos = null;
			switch (mStatus) {
			case Init:
				mAreaId = mSPrefHelper.getInt(FilterCondition.generateFilterKey(FilterCondition.FilterType.FILTER_DISTRICT.getType()));
				mYear = mSPrefHelper.getInt(FilterCondition.generateFilterKey(FilterCondition.FilterType.FILTER_YEAR.getType()));
				mBankId = mSPrefHelper.getInt(FilterCondition.generateFilterKey(FilterCondition.FilterType.FILTER_BANK_TYPE.getType()));
				break;
			case Filter:
		        mAreaId = (Integer) params[1];
		        mYear = (Integer) params[2];
		        mBankId = (Integer) params[3];
		        mPageIndex = (Integer) params[4];
				break;
			case Scroll:
				break;
			default:
				break;
			}
			// A network failure is passed on for Init and Filter, so onHandleError shows the
			// error; for Scroll it is dropped and null is returned, which makes onUI only clear
			// mIsLoading.
			try {
				paperInfos = getPaperInfosByConditions(mAreaId, mYear, mBankId, mPageIndex, mDefaultPageSize);
			} catch (NetworkException e) {
				if(mStatus.equals(PaperFilterStatus.Init) || mStatus.equals(PaperFilterStatus.Filter)){
					throw e;
				}
			}
			return paperInfos;
		}

		@Override
		protected void onUI(PaperInfos result) {
			// An empty page shows the failure area and leaves the list data untouched; a non-empty
			// one records mStatus so changePaperListContent knows whether to replace or append.
			if (result != null) {
				if(result.getItems().size() == 0){
					mPaperStatus = PaperStatus.Empty;
					changePaperStates(mPaperStatus);
				}else if(result.getItems().size() > 0){
					mPaperStatus = PaperStatus.Exist;
					changePaperStates(mPaperStatus);
					mPaperFilterStatus = mStatus;
					changePaperListContent(result);
				}
				TimeDuration.onEventEnd(UPApp.getApplication(), "HOME_2_PAPER");
			} 
			// Clearing the flag on both the success and the error path lets onScroll start the
			// next page load.
			mIsLoading = false;
		}
		
		@Override
		protected void onHandleError(String errorMsg) {
			super.onHandleError(errorMsg);
			ToastHelper.toast(mPaperInfosActivity, DATA_FILTER_EMPTY_MSG);
			changePaperStates(PaperStatus.Empty);
			mIsLoading = false;
		}
		
	}

	/**
	 * 试卷列表的适配器
	 */
	private class PaperInfosAdapter extends SimpleListAdapter<Paper> {

		Drawable icon_doing = getResources().getDrawable(R.drawable.paper_infos_doing);
		Drawable icon_finish = getResources().getDrawable(R.drawable.paper_infos_finish);

		public PaperInfosAdapter(Context context, List<Paper> data) {
			super(context, data);
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.paperinfo_list_item, null);
	
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_paper_info);
	
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Paper item = (Paper) getItem(position);
			
	        // Example: position 45 reads page 45 / 20 = 2 and slot 45 % 20 = 5; rows whose page is
	        // not stored get neither title nor status.
	        int dataIndex = (int)(position / mDefaultPageSize);
	        int size = PaperInfos.paperInfos.size();
	        
	        if (size > 0        
	        		&& dataIndex <= (size - 1)) {
	            	PaperInfos.UserStatus userStatus = (PaperInfos.UserStatus)PaperInfos.paperInfos.get(dataIndex).getUserStatus().get(position % mDefaultPageSize);
	            	holder.userStatus = userStatus;
					holder.tvTitle.setText(item.getTitle());
					//0 不显示图标；1 正在做；2 完成
					switch (userStatus.getStatus()) {
	                    case 0:
	                        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	                        // With no icon, the left padding grows by the icon width plus twice
	                        // the left padding, so the title lines up with rows that show an icon.
	                        holder.tvTitle.setPadding(icon_doing.getIntrinsicWidth()+mPaddingLeft*2, mPaddingTop, mPaddingRight, mPaddingBottom);
	                        break;
	                    case 1: // doing
	                        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon_doing, null, null, null);
	                        holder.tvTitle.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
	                        holder.tvTitle.setCompoundDrawablePadding(mPaddingLeft);
	                        break;
	                    case 2: // finish
	                        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon_finish, null, null, null);
	                        holder.tvTitle.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
	                        holder.tvTitle.setCompoundDrawablePadding(mPaddingLeft);
	                        break;
	                    default:
	                        break;
					}
	        }
			return holder.tvTitle;
		}
	
		/**
		 * Holds the row's title view and its user status, which onItemClick reads back through the
		 * view tag.
		 */
		public class ViewHolder {
			PaperInfos.UserStatus userStatus;
			TextView tvTitle;
		}
	}
	
}
