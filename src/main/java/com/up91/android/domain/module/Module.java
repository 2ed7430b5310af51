/*
 * Shared base of the module subclasses such as Chapter, Race and Simulate. It holds a title and a
 * list of banks, which Gson reads from the Title and Banks keys, and each bank is an id plus a
 * title.
 */
package com.up91.android.domain.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class Module implements Serializable {

    @SerializedName("Title")
    private String mTitle;
    @SerializedName("Banks")
    private List<Bank> mBanks;

    public static class Bank implements Serializable {

        @SerializedName("Id")
        protected int id;
        @SerializedName("Title")
        protected String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Bank> getBanks() {
        return mBanks;
    }

}
