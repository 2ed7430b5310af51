package com.up91.common.android.view.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list the server pages: its items and the count of all items.
 */
public class Page<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("TotalCount")
	private int totalCount;

	@SerializedName("Items")
	private List<T> items;

	public Page(int totalCount, List<T> items) {
		this.totalCount = totalCount;
		this.items = items;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<T> getItems() {
		return items;
	}
}
