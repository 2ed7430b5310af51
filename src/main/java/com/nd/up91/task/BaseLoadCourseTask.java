/*
 * Runs a subclass's course loading on a new plain thread. doLoad only starts that thread. Any
 * exception from loadCourseInBackGroud is logged and swallowed, so callers get no result.
 */
package com.nd.up91.task;

import com.up91.common.android.helper.L;

public abstract class BaseLoadCourseTask extends Thread {
	/**
	 * 启动后台加载科目的线程
	 */
	public static void doLoad(final BaseLoadCourseTask baseLoadCourseTask) {
		baseLoadCourseTask.start();
	}

	@Override
	public void run() {
		// This thread has no Runnable target, so Thread.run does nothing here.
		super.run();
		try {
			loadCourseInBackGroud();
		} catch (Exception e) {
			L.i(BaseLoadCourseTask.class, "loadCourseFail");
		}
	}

	/**
	 * 在后台加载科目
	 */
	protected abstract void loadCourseInBackGroud();
}
