/*
 * Module subtype that also carries the area and year filters, which Gson reads from FilterArea and
 * FilterYear. Each area has an id and a name, and the name is kept as its title.
 */
package com.up91.android.domain.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟考试
 */

public class Simulate extends Module implements Serializable {

    @SerializedName("FilterArea")
    private List<FilterArea> mFilterAreas;

    @SerializedName("FilterYear")
    private List<Integer> mFilterYears;

    public static class FilterArea implements Serializable {

        /**
         * The JSON key is Name, but the value is returned through getTitle.
         */
        @SerializedName("Name")
        private String mTitle;
        @SerializedName("Id")
        private int mId;

        public String getTitle() {
            return mTitle;
        }

        public int getId() {
            return mId;
        }
    }

    public List<Integer> getFilterYears() {
        return mFilterYears;
    }

    public List<FilterArea> getFilterAreas() {
        return mFilterAreas;
    }
}
