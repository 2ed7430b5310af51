package com.up91.common.android.view.adapter;

import com.nd.up91.core.rest.Params;

/**
 * Which page to ask for.
 */
public class PageInfo {

	private final int mPageIndex;
	private final int mPageSize;

	public PageInfo(int pageIndex, int pageSize) {
		mPageIndex = pageIndex;
		mPageSize = pageSize;
	}

	/**
	 * Puts the index and size into params under the given keys.
	 */
	public void attach(Params params, String indexKey, String sizeKey) {
		params.put(indexKey, mPageIndex);
		params.put(sizeKey, mPageSize);
	}
}
