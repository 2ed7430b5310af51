package com.up91.common.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A BaseAdapter over a list that may be null (then it is empty). Subclasses write getView.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;

	protected Context mContext;

	private List<T> mData;

	public SimpleListAdapter(Context context, List<T> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public SimpleListAdapter(Context context, T[] data) {
		this(context, data == null ? null : new ArrayList<T>(Arrays.asList(data)));
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public Context getContext() {
		return mContext;
	}

	public List<T> getData() {
		return mData;
	}

	public void setData(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * Adds data after the current rows, into a new list so that the caller's list stays as it is.
	 */
	public void appendData(List<T> data) {
		List<T> all = new ArrayList<T>();
		if (mData != null) {
			all.addAll(mData);
		}
		if (data != null) {
			all.addAll(data);
		}
		mData = all;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
