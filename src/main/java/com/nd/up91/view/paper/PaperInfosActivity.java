/*
 * Shows a paper list with a custom header and a collapsible filter panel, each a fragment declared
 * in the layout. onBaseCreate requires cached modules and takes the simulate module from them.
 * That module supplies the header title and, through getSimulate, the filter fragment's options.
 * The header's right button toggles the filter panel. Filter changes and the all-papers button
 * both go through dofilterSearch to the list fragment, starting at page 0 with
 * DEFAULT_SEARCH_PAGESIZE. After creation, a queued handler message opens the paper-list guide
 * dialog.
 */
package com.nd.up91.view.paper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.view.widget.GuideDlgFragment;
import com.nd.up91.view.widget.GuideInfo;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.module.Modules;
import com.up91.android.domain.module.Simulate;

public class PaperInfosActivity extends BaseActivity22 implements View.OnClickListener, PaperInfosFilterFragment.OnFilterConditionChangeListener{
    
	/**
	 * Number of papers requested per search page.
	 */
	public static final int DEFAULT_SEARCH_PAGESIZE = 20;
	
    private CustomHeaderFragment mFgHeader;
	private PaperInfosFilterFragment mFgFilter;
	private PaperListFragment mFgPaperList;
	public Simulate mSimulate;
	
	private static final int MSG_SHOW_GUIDE = 1;
	
    @Override
    protected void onBaseCreate(Bundle savedInstanceStat) {
    	Modules modules = ModuleLocalDao.getCachedModules();
		// Fails fast, because initViews and the filter fragment both need mSimulate from the
		// cached modules.
		if(modules == null) 
			throw new IllegalStateException("cache info lose");
		mSimulate = (Simulate) modules.getSimulate();
        setContentView(R.layout.paper_infos);
    }
    

	@Override
    protected void initViews() {
    	// These fragments come from the layout set in onBaseCreate, so they exist once
    	// setContentView has run.
    	mFgPaperList = (PaperListFragment) getSupportFragmentManager().findFragmentById(R.id.area_paper);
		mFgHeader = (CustomHeaderFragment)getSupportFragmentManager().findFragmentById(R.id.header);
		mFgHeader.setRightText("筛选");
        mFgHeader.setDefaultRightListener(this);
		mFgHeader.setCenterText(mSimulate.getTitle());
    	mFgFilter = (PaperInfosFilterFragment) getSupportFragmentManager().findFragmentById(R.id.area_filter);
    	// The filter panel starts out GONE; the header's right button shows it.
    	hideFilter();
    }


	/**
	 * Always searches in PaperFilterStatus.Filter mode, whatever the caller.
	 */
	public void dofilterSearch(int areaId, int pubYear, int bankId, int pageIndex, int pageSize) {
    	mFgPaperList.doFilterSearch(PaperFilterStatus.Filter, areaId, pubYear, bankId, pageIndex, pageSize);
    }


	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_header_right) {
			MobclickAgent.onEvent(this, "PAPER_FILTER");
			showOrHideFilterDetails();
		} else if (i == R.id.btn_paperinfos_all_papers) {
			showAllPapers();
		}
	}

	/**
	 * Resets the filter fragment, which also saves the reset condition, then searches with area,
	 * year and bank 0, the value the filter fragment treats as no selection.
	 */
	private void showAllPapers() {
		mFgFilter.reset();
		dofilterSearch(0, 0, 0, 0, DEFAULT_SEARCH_PAGESIZE);
	}
	

	private void showOrHideFilterDetails() {
		if (mFgFilter.getView().getVisibility() == View.VISIBLE) {
			hideFilter();
		} else {			
			showFilter();
		}
	}

	private int getHeaderBottom() {
		View view = mFgHeader.getView();
		return view.getBottom();
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceStat) {
		// The listener is registered here, after initViews has found the filter fragment.
		mFgFilter.registerFilterConditionChangeListener(this);
		
		// Queuing the guide as a message shows it on a later pass of the main loop, not inside the
		// creation call.
		Message msg = Message.obtain();
		msg.what = MSG_SHOW_GUIDE;
		msg.obj = GuideInfo.PaperList;
		mHandler.sendMessage(msg);
	}
	
	  public void showFilter() {
	    mFgFilter.getView().setVisibility(View.VISIBLE);
	  }
	  public void hideFilter() {
	    mFgFilter.getView().setVisibility(View.GONE);
	  }
	  
	  public Simulate getSimulate() {
		  return mSimulate;
	  }
	@Override
	public void onFilterConditionChanged(FilterCondition filter) {
		dofilterSearch(filter.getAreaId(), filter.getYear(), filter.getBankId(), 0, PaperInfosActivity.DEFAULT_SEARCH_PAGESIZE);
	}
	
	/**
	 * The handler is built with the main thread's looper when the activity is constructed, so
	 * handleMessage runs on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (MSG_SHOW_GUIDE == msg.what) {
				GuideInfo guideInfo = (GuideInfo)msg.obj;
				GuideDlgFragment.guide(getSupportFragmentManager(), guideInfo);
			}
		}
	};
}
