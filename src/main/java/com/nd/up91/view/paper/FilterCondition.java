/*
 * Keeps the year, district and question-bank filters used for simulated papers. UI code reports
 * selected list positions through rememberPosition: 0 means "all", and n means entry n-1 of the
 * Simulate's year, area or bank list. save2Spf turns those positions into ids or years and stores
 * them in SharedPreferences under a key tied to the current user and course. The constructor
 * reloads only the stored ids, so positions start at 0 until they are set again.
 */
package com.nd.up91.view.paper;

import android.content.Context;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.module.Simulate;
import com.nd.up91.core.util.SPrefHelper;

/**
 * 1.储存，读取 筛选条件
 * 2.记录筛选条件位置，并据此求id
 */
public class FilterCondition {

    public static final String PREF_FILTER = "new_filter";// 筛选条件的SharedPreferences文件名，键为{type}_{userId}_{courseId}

    public static enum FilterType {
        FILTER_YEAR("filter_year"), FILTER_DISTRICT("filter_district"), FILTER_BANK_TYPE("filter_bank_type");

        /**
         * Prefix used when building this filter's preference key.
         */
        String mType;

        private FilterType(String typeCode) {
            this.mType = typeCode;
        }

        public String getType() {
            return mType;
        }

        /**
         * Position 0 yields the "all" text; any other position indexes the Simulate's list at
         * position-1. For example, years [2012, 2013] with position 2 give "2013". A position
         * beyond the list size throws IndexOutOfBoundsException.
         */
        public String getTextByPosition(Simulate mSimulate, int position) {
            String string = "null";
            if (position == 0) {
                string = UPApp.getApplication().getString(R.string.paper_all);
            } else {
                switch (this) {
                    case FILTER_YEAR:
                        string = String.valueOf(mSimulate.getFilterYears().get(position - 1));
                        break;
                    case FILTER_DISTRICT:
                        string = ((Simulate.FilterArea) mSimulate.getFilterAreas().get(position - 1)).getTitle();
                        break;
                    case FILTER_BANK_TYPE:
                        string = ((com.up91.android.domain.module.Module.Bank) mSimulate.getBanks()
                                .get(position - 1)).getTitle();
                        break;
                    default:
                        break;
                }
            }
            return string;
        }
    }

    private Context mContext;
    private Simulate mSimulate;

    // 这里保存生成试卷的筛选条件
    private int mBankId;// 题库编号
    private int mAreaId;// 地区编号
    private int mYear;

    // 这里记录筛选条件的位置
    private int mBankPosition;// 独立变量，与spf无关
    /**
     * Positions count the leading "all" entry, so they are one higher than the index into the
     * Simulate lists.
     */
    private int mAreaPosition;
    private int mYearPosition;

    private SPrefHelper mSPrefHelper;

    public FilterCondition(Context context, Simulate simulate) {
        this.mContext = context;
        this.mSimulate = simulate;
        mSPrefHelper = new SPrefHelper(context, PREF_FILTER);

        // reset zeroes the positions, and the stored values read below restore only the ids, never
        // the positions.
        reset();

        // restore filter settings from sharedPreferences

        mBankId = mSPrefHelper.getInt(generateFilterKey(FilterType.FILTER_BANK_TYPE.getType()));
        mAreaId = mSPrefHelper.getInt(generateFilterKey(FilterType.FILTER_DISTRICT.getType()));
        mYear = mSPrefHelper.getInt(generateFilterKey(FilterType.FILTER_YEAR.getType()));
    }

    public void save2Spf() {
        // Each id is derived from its current position and then persisted. With years [2012,
        // 2013], position 1 stores 2012 and position 0 stores 0. The ids in memory are overwritten
        // too, so values given earlier through the setters are replaced.
        mYear = (mYearPosition > 0) ? ((Integer) mSimulate.getFilterYears().get(mYearPosition - 1)).intValue() : 0;
        mSPrefHelper.put(generateFilterKey(FilterType.FILTER_YEAR.getType()), mYear);

        mAreaId = (mAreaPosition > 0)
                ? ((Simulate.FilterArea) mSimulate.getFilterAreas().get(mAreaPosition - 1)).getId() : 0;
        mSPrefHelper.put(generateFilterKey(FilterType.FILTER_DISTRICT.getType()), mAreaId);

        mBankId = (mBankPosition > 0)
                ? ((com.up91.android.domain.module.Module.Bank) mSimulate.getBanks().get(mBankPosition - 1)).getId()
                : 0;
        mSPrefHelper.put(generateFilterKey(FilterType.FILTER_BANK_TYPE.getType()), mBankId);
    }

    public void rememberPosition(FilterType filterType, int position) {
        // Only the position is stored here; the ids change when save2Spf runs.
        switch (filterType) {
            case FILTER_YEAR:
                mYearPosition = position;
                break;
            case FILTER_DISTRICT:
                mAreaPosition = position;
                break;
            case FILTER_BANK_TYPE:
                mBankPosition = position;
                break;
            default:
                break;
        }
    }

    /**
     * The key depends on the user and course current at call time, so each user and course keeps
     * separate filters. For example, user 12 and course 3 give "filter_year_12_3".
     */
    public static String generateFilterKey(String prefix) {
        return prefix + "_" + User.getUser().getUserId() + "_" + Course.getCurrID();
    }

    /**
     * Clears the in-memory values only; stored preferences are untouched.
     */
    public void reset() {
        mBankId = 0;
        mAreaId = 0;
        mYear = 0;
        mBankPosition = 0;
        mAreaPosition = 0;
        mYearPosition = 0;
    }

    public int getBankId() {
        return mBankId;
    }

    /**
     * Setting an id neither persists it nor moves the matching position, and a later save2Spf
     * recomputes it from the position.
     */
    public void setBankId(int bankId) {
        this.mBankId = bankId;
    }

    public int getAreaId() {
        return mAreaId;
    }

    public void setAreaId(int AreaId) {
        this.mAreaId = AreaId;
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        this.mYear = year;
    }

    public int getBankPosition() {
        return mBankPosition;
    }

    public void setBankPosition(int mBankPosition) {
        this.mBankPosition = mBankPosition;
    }

    public int getAreaPosition() {
        return mAreaPosition;
    }

    public void setAreaPosition(int AreaPosition) {
        this.mAreaPosition = AreaPosition;
    }

    public int getYearPosition() {
        return mYearPosition;
    }

    public void setYearPosition(int mYearPosition) {
        this.mYearPosition = mYearPosition;
    }
}
