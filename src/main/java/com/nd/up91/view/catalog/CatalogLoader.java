/*
 * Loads the child catalogs of the configured catalog id through Catalog.list and logs the thread
 * that finished the load. The parent id and refresh flag are only stored and returned here.
 */
package com.nd.up91.view.catalog;

import android.content.Context;
import android.view.View;

import com.up91.android.domain.Catalog;
import com.up91.common.android.content.SimpleLoader;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ThreadUtil;

import java.util.List;

public class CatalogLoader extends SimpleLoader<List<Catalog>> {

	/**
	 * Defaults to 0 and must be set through setCatalogId before a load starts.
	 */
	private int mCatalogId;
	
	private int mParentId;
	
	private boolean mIsNeedToRefresh = false;
	
	public CatalogLoader(Context context, View loadingView) {
		super(context, loadingView);
	}
	
	public void setCatalogId(int catalogId) {
		mCatalogId = catalogId;
	}
	
	public int getCatalogId() {
		return mCatalogId;
	}
	
	public int getParentId() {
		return mParentId;
	}
	
	public void setParentId(int parentId) {
		mParentId = parentId;
	}
	
	public boolean isIsNeedToRefresh() {
        return mIsNeedToRefresh;
    }
    
    public void setIsNeedToRefresh(boolean isNeedToRefresh) {
        mIsNeedToRefresh = isNeedToRefresh;
    }
    
    @Override
    protected List<Catalog> loadData() throws Exception {
        List<Catalog> catalogs = Catalog.list(mCatalogId);
        L.i("CatalogLoader", "finish data loading");
        L.i("CatalogLoader", ThreadUtil.getThreadSignature());
        return catalogs;
    }
}
