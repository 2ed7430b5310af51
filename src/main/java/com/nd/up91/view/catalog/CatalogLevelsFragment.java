/*
 * Lists one catalog level whose rows come from a loader created with the current catalog's id;
 * onLoadFinished hands the rows to the adapter. Tapping a row other than row 0 that has children,
 * while below DEPTHEST_PERMIT_LEVEL, pushes a new fragment one level deeper onto the back stack;
 * other taps only record the position and redraw so the adapter can mark it through
 * getCurPosition. Position, depth and catalog are saved to the instance bundle and read back when
 * the fragment is recreated without its setters. refresh restarts the loader.
 */
package com.nd.up91.view.catalog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nd.up91.p11.R;
import com.up91.android.domain.Catalog;

import java.util.List;

public class CatalogLevelsFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<Catalog>>, AdapterView.OnItemClickListener, CatalogLevelsListAdapter.OnGetCurPositionListener {

	/**
	 * 获取子目录用的ID字段
	 */
	public static final String CATALOG_ID = "CATALOG_ID";
	
	/**
	 * 已选中的Position
	 */
	private int curPosition = -1;
	
	/**
	 * 目录数据
	 */
	private List<Catalog> mCatalogs;
	/**
	 * 当前选中的目录
	 */
	private Catalog mCurCatalog;
	
	/**
	 * Level number of this list, passed to the adapter and compared with DEPTHEST_PERMIT_LEVEL
	 * before going deeper.
	 */
	private int mDepth;
	
	private CatalogLevelsListAdapter mListAdapter;
	
	/**
	 * 获取数据的loader
	 */
	private CatalogSelfAndChildrenLoader mLoader;
	
	/**
	 * LoaderId
	 */
	private int mLoaderIndex;
	
	private OnLevelFragmentChangedListener mLevelFragmentChangedListener;
	
	public interface OnLevelFragmentChangedListener {
		public void onCenterTextChanged(String centerText);
	}
	
	public static CatalogLevelsFragment newInstance(Catalog catalog, OnLevelFragmentChangedListener levelFragmentChangedListener, int depth) {
		CatalogLevelsFragment catalogLevelsFragment = new CatalogLevelsFragment();
		catalogLevelsFragment.setCurCatalog(catalog, true);
		catalogLevelsFragment.setDepth(depth);
		catalogLevelsFragment.setLevelFragmentChangedListener(levelFragmentChangedListener);
		return catalogLevelsFragment;
	}
	
	@Override
	public int getCurPosition() {
		return curPosition;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.catalog_levels_list, null);
		// Restores a fragment that was created without newInstance's setters, as after system
		// recreation: state comes from the bundle and the activity is taken as the listener.
		if(mCurCatalog == null && mLevelFragmentChangedListener == null && savedInstanceState != null) {
			mCurCatalog = savedInstanceState.getParcelable("catalog_levels_catalog");
			// Recomputes the loader id from the restored catalog.
			setCurCatalog(mCurCatalog, true);
			curPosition = savedInstanceState.getInt("catalog_levels_position", -1);
			mLevelFragmentChangedListener = (OnLevelFragmentChangedListener) getActivity();
			// Falls back to 0 when the bundle lacks the depth.
			mDepth = savedInstanceState.getInt("catalog_levels_depth_position");
		}
		if(mLevelFragmentChangedListener != null && mCurCatalog != null) {
			mLevelFragmentChangedListener.onCenterTextChanged(mCurCatalog.getName());
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化
		mListAdapter = new CatalogLevelsListAdapter(getActivity(), null, mDepth, this);
		setListAdapter(mListAdapter);
		getListView().setOnItemClickListener(this);
		// Both branches start the loader; only when rows are already held from an earlier view is
		// the selection restored right away.
		if(mCatalogs != null && mCatalogs.size() > 0) {
			initLoader();
			recoverSelected();
		} else {
			initLoader();
		}
	}

	private void recoverSelected() {
		System.out.println("-1 " + curPosition);
		// -1 means nothing was selected; checking is posted so it runs after the list view is
		// attached.
		if(-1 != curPosition && getView() != null) {
			getView().post(new Runnable() {
				@Override
				public void run() {
					getListView().setItemChecked(curPosition, true);
				}
			});
		}
	}

	private void initLoader() {
		LoaderManager loaderManager = getActivity().getSupportLoaderManager();
		// Reuses a loader with this id if the activity-wide LoaderManager already has one,
		// restarting it so it loads again; otherwise initLoader creates it through onCreateLoader.
		Loader<List<Catalog>> tmpLoader = loaderManager.getLoader(mLoaderIndex);
		mLoader = (CatalogSelfAndChildrenLoader) tmpLoader;
		if(mLoader == null) {
			mLoader = (CatalogSelfAndChildrenLoader) loaderManager.initLoader(mLoaderIndex, null, this);
		} else {
			loaderManager.restartLoader(mLoaderIndex, null, this);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		getFragmentManager().saveFragmentInstanceState(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("catalog_levels_position", curPosition);
		outState.putInt("catalog_levels_depth_position", mDepth);
		outState.putParcelable("catalog_levels_catalog", mCurCatalog);
	}
	
	@Override
	public Loader<List<Catalog>> onCreateLoader(int id, Bundle args) {
		// Needs mCurCatalog to be set, since the loader is built with its id.
		CatalogSelfAndChildrenLoader loader = new CatalogSelfAndChildrenLoader(getActivity(), getListView());
		loader.setCatalogId(mCurCatalog.getId());
		return loader;
	}
	@Override
	public void onLoadFinished(Loader<List<Catalog>> listLoader,
			List<Catalog> catalogs) {
		// A null result leaves the rows already shown.
		if(catalogs != null) {
			mCatalogs = catalogs;
			initData();
		}
	}
	@Override
	public void onLoaderReset(Loader<List<Catalog>> listLoader) {
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if(mListAdapter != null) {
			mListAdapter.setData(mCatalogs);
			mListAdapter.notifyDataSetChanged();
			recoverSelected();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		curPosition = position;
		Catalog catalog = mListAdapter.getItem(position);
		// Goes deeper only for a row other than row 0 that has children, and only while this list
		// is not at the deepest permitted level; otherwise the tap just selects the row.
		if(0 != position && CatalogActivity.DEPTHEST_PERMIT_LEVEL != mDepth && catalog.hasChildren()) {
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			CatalogLevelsFragment catalogLevelsFragment = CatalogLevelsFragment.newInstance(catalog, (OnLevelFragmentChangedListener)getActivity(), mDepth + 1);
			fragmentTransaction.replace(R.id.content, catalogLevelsFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else {
			// Redraws so the adapter shows the newly recorded position.
			mListAdapter.notifyDataSetChanged();
		}
	}
	
	public void refresh() {
		// Runs the restart on a later pass of the UI queue rather than inside the caller.
		getListView().post(new Runnable() {
			@Override
			public void run() {
				initLoader();
			}
		});
	}
	
	public void setDepth(int depth) {
		this.mDepth = depth;
	}
	
	public void setLevelFragmentChangedListener(OnLevelFragmentChangedListener levelFragmentChangedListener) {
		this.mLevelFragmentChangedListener = levelFragmentChangedListener;
	}
	
	public void setCurCatalog(Catalog curCatalog, boolean changeLoadIndex) {
		this.mCurCatalog = curCatalog;
		if(changeLoadIndex) {
			// Gives each catalog its own loader id; catalog id 12 yields 1017.
			this.mLoaderIndex = mCurCatalog.getId() + 1005;
		}
	}
}
