/*
 * Saves the state of a race in progress so it can be resumed: race info as Gson JSON, begin time,
 * answered count, page index and accumulated time, in a SPrefHelper store keyed by user id and
 * current course id. queryOnRaceState decides whether the stored race is still within its time
 * limit, using the time from CompetitionInfo.whatTimeIsItNow. When it is not, the store is
 * cleared.
 */
package com.nd.up91.view.quiz;

import com.google.gson.Gson;
import com.nd.up91.common.UPApp;
import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.helper.L;
import com.nd.up91.core.util.SPrefHelper;

import java.util.Date;

public class RaceMemo {
	
	public static final String ANSWERED_COUNT = "ANSWERED_COUNT";
	private static final String TAG = "RaceMemo";
	
	private static final String PATTERN = "racememo_%d_%d";
	private static final String PAGE_INDEX = "PAGE_INDEX";
	private static final String ACC_TIME = "ACC_TIME";
	
	private static final String RACE_INFO = "RACE_INFO";
	private static final String LAST_BEGIN_TIME = "LAST_BEGIN_TIME";
	
	private SPrefHelper pref;
	
	public RaceMemo() {
		// There is one store per user and course; for example, user 7 in course 3 uses
		// racememo_7_3.
		pref = new SPrefHelper(UPApp.getApplication()
				, String.format(PATTERN, User.getUser().getUserId(), Course.getCurrID()));
	}

	
	public void queryOnRaceState(IsOnRaceCallback callback, ILoading loading) {
		// With a null callback, nothing is checked or cleared.
		if (null != callback) {
			long startTime = getLastBeginTime();
			long completionMS = getTimeLimit();
			// No begin time or no time limit means there is no race to resume; the store is
			// cleared and the callback gets false without the task being started.
			if (startTime <= 0 || completionMS <= 0) {
				endRace();
				callback.call(false);
			} else {
				new WhatTimeIsItNowTask(callback, loading).execute();
			}
		}
	}
	
	public int getAnsweredCount() {
		return pref.getInt(ANSWERED_COUNT);
	}
	
	public void setAnsweredCount(int count) {
		pref.put(ANSWERED_COUNT, count);
	}
	
	public long getLastBeginTime() {
		return pref.getLong(LAST_BEGIN_TIME);
	}
	
	public void startRace(CompetitionInfo raceInfo, Date beginTime) {
		pref.put(RACE_INFO, new Gson().toJson(raceInfo));
		// A null beginTime leaves any earlier begin time in place.
		if (beginTime != null) {
			pref.put(LAST_BEGIN_TIME, beginTime.getTime());
		}
	}
	
	public void endRace() {
		// Clears every key in this store, including answered count, page index and accumulated
		// time.
		pref.clear();
		L.i(TAG, "endRace");
	}
	
	public CompetitionInfo getRaceInfo() {
		String js = pref.getString(RACE_INFO);
		return new Gson().fromJson(js, CompetitionInfo.class);
	}
	
	public long getTimeLimit() {
		long completionMS = 0;
		// Returns 0 when no race info is stored, which queryOnRaceState treats as not on a race.
		if (getRaceInfo() == null) {
			completionMS = 0;
		} else {
			completionMS = getRaceInfo().getCompletionMS();
			L.v(TAG, "completionMS = " + completionMS);
		}
		return completionMS;
	}
	
	public int getLastIndex() {
		return pref.getInt(PAGE_INDEX);
	}
	
	public void setLastIndex(int index) {
		pref.put(PAGE_INDEX, index);
	}
	
	public long getLastAccTime() {
		long accTime = pref.getLong(ACC_TIME);
		L.v(TAG, "accTime = " + accTime);
		return accTime;
	}
	
	public void setLastAccTime(long accTime) {
		L.v(TAG, "accTime = " + accTime);
		pref.put(ACC_TIME, accTime);
	}
	
	/**
	 * Receives whether a stored race is still within its time limit.
	 */
	public interface IsOnRaceCallback {
		void call(boolean onRace);
	}
	
	private class WhatTimeIsItNowTask extends SimpleAsyncTask<Void, Void, Date> {
		
		private IsOnRaceCallback callback;
		
		public WhatTimeIsItNowTask(IsOnRaceCallback callback, ILoading loading) {
			super(loading);
			this.callback = callback;
		}

		@Override
		protected Date onLoad(Void... arg0) throws Exception {
			return CompetitionInfo.whatTimeIsItNow();
		}

		@Override
		protected void onUI(Date result) {
			// Example: begin 1000000, now 3400000, limit 3600000 ms; the difference of 2400000 is
			// under the limit, so the race is still on.
			boolean isOnRace = ((result.getTime() - getLastBeginTime()) < getTimeLimit());
			if (!isOnRace) {
				endRace();
			}
			callback.call(isOnRace);
		}
	}
}
