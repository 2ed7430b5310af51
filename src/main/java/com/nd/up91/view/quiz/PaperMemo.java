package com.nd.up91.view.quiz;

import com.nd.up91.common.UPApp;
import com.nd.up91.core.util.SPrefHelper;
import com.up91.android.domain.User;

/**
 * Saved state of one paper being answered: the last question, the time spent, the mode and the
 * user's status on it. It is kept in one preference file per user and paper.
 */
public class PaperMemo {

	/**
	 * For example, user 12 and paper 7 give papermemo_12_7.
	 */
	private static final String PATTERN = "papermemo_%d_%d";
	private static final String PAGE_INDEX = "PAGE_INDEX";
	private static final String ACC_TIME = "ACC_TIME";
	private static final String LAST_MODE = "LAST_MODE";
	private static final String USER_STATUS = "USER_STATUS";

	private SPrefHelper pref;

	public PaperMemo(int paperId) {
		pref = new SPrefHelper(UPApp.getApplication(),
				String.format(PATTERN, User.getUser().getUserId(), paperId));
	}

	public int getLastIndex() {
		return pref.getInt(PAGE_INDEX);
	}

	public void setLastIndex(int index) {
		pref.put(PAGE_INDEX, index);
	}

	/**
	 * Milliseconds spent on the paper so far.
	 */
	public long getLastAccTime() {
		return pref.getLong(ACC_TIME);
	}

	public void setLastAccTime(long accTime) {
		pref.put(ACC_TIME, accTime);
	}

	/**
	 * null until a mode is stored.
	 */
	public QuizMode getLastMode() {
		String mode = pref.getString(LAST_MODE);
		return mode == null ? null : QuizMode.valueOf(mode);
	}

	public void setLastMode(QuizMode mode) {
		pref.put(LAST_MODE, mode.name());
	}

	public int getUserStatus() {
		return pref.getInt(USER_STATUS);
	}

	public void setUserStatus(int status) {
		pref.put(USER_STATUS, status);
	}

	/**
	 * Drops the progress (question, time, status). The mode stays: it is chosen just before a
	 * fresh start clears the memo, and a resumed paper opens in it again.
	 */
	public void clear() {
		pref.remove(PAGE_INDEX);
		pref.remove(ACC_TIME);
		pref.remove(USER_STATUS);
	}
}
