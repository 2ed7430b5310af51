package com.up91.common.android.view.adapter;

import android.content.Context;

/**
 * A SimpleListAdapter over a Page; further pages are appended. A null page is empty.
 */
public abstract class SimplePageListAdapter<T> extends SimpleListAdapter<T> {

	private Page<T> mPage;

	public SimplePageListAdapter(Context context, Page<T> page) {
		super(context, page == null ? null : page.getItems());
		mPage = page;
	}

	public Page<T> getPage() {
		return mPage;
	}

	public void setPage(Page<T> page) {
		mPage = page;
		setData(page == null ? null : page.getItems());
	}

	/**
	 * Adds the page's items after the current ones; the total count is the new page's.
	 */
	public void appendPage(Page<T> page) {
		if (page == null) {
			return;
		}
		appendData(page.getItems());
		mPage = new Page<T>(page.getTotalCount(), getData());
	}
}
