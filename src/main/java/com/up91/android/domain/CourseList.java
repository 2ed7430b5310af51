/*
 * Page of items that Gson fills from a "CourseList" JSON key; the constructor passes the same list
 * to Page and keeps its own reference, which getItems returns.
 */
package com.up91.android.domain;

import com.google.gson.annotations.SerializedName;
import com.up91.common.android.view.adapter.Page;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class CourseList<T> extends Page<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("CourseList")
    private List<T> items;

    public CourseList(int totalCount, List<T> items) {
        super(totalCount, items);
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

}
