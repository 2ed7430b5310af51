package com.up91.common.android.async;

import android.content.Context;

/**
 * A screen that can show a Loading while a task runs.
 */
public interface ILoading {

	Loading initLoading();

	/**
	 * The screen's Loading, or null.
	 */
	Loading getLoading();

	/**
	 * The Activity the task works for.
	 */
	Context getLoadingContext();
}
