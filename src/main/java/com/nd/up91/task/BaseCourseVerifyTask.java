/*
 * Base for a background task that verifies a course. onLoad runs the subclass's authAndSaveCourse
 * off the UI thread. onUI then reports SUCCESS or FAIL to the optional TaskCallBack according to
 * isVerifySucc, which this class never sets itself. onHandleError also reports FAIL. Every report
 * passes courseId as the callback argument.
 */
package com.nd.up91.task;

import android.app.Activity;

import com.nd.up91.task.TaskCallBack.LoadResult;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public abstract class BaseCourseVerifyTask extends
        SimpleAsyncTask<Object, Object, Object> {

	protected int courseId;
	public boolean isVerifySucc;
	protected Activity mActivity;
	private TaskCallBack mCallBack;

	/**
	 * 构造函数
	 * 
	 * @param iLoading
	 *            加载回调接口
	 * @param showLoading
	 *            是否显示加载框
	 * @param taskCallBack
	 *            加载完成后的回调
	 */
	public BaseCourseVerifyTask(ILoading iLoading, boolean showLoading,
			TaskCallBack taskCallBack) {
		super(iLoading, showLoading);
		// The loading context is cast to Activity, so it must be an Activity or the constructor
		// throws ClassCastException.
		this.mActivity = (Activity) iLoading.getLoadingContext();
		if (taskCallBack != null) {
			this.mCallBack = taskCallBack;
		}
	}

	@Override
	/**
	 * 后台认证并保存科目
	 * @return null
	 */
	protected Void onLoad(Object... params) throws Exception {

		authAndSaveCourse(params);
		return null;
	}

	@Override
	protected void onUI(Object avoid) {
		// isVerifySucc starts as false, so unless authAndSaveCourse sets it to true, the callback
		// sees FAIL.
		if (!isVerifySucc) {
			doAfterLoad(LoadResult.FAIL, courseId);
		} else {
			doAfterLoad(LoadResult.SUCCESS, courseId);
		}
	}

	/**
	 * 失败后执行的动作
	 */
	@Override
	protected void onHandleError(String errormsg) {
		super.onHandleError(errormsg);
		// courseId is passed as it stands; if the subclass has not set it, the value is the int
		// default 0.
		doAfterLoad(LoadResult.FAIL, courseId);
	}

	protected void doAfterLoad(LoadResult loadResult, Object... o) {
		if (this.mCallBack != null) {
			loadResult.doAfterLoaded(this.mCallBack, o);
		}
	}

	/**
	 * 认证题库
	 */
	protected abstract void authAndSaveCourse(Object... params);

    /**
     * 发送启动消息
     */
    protected abstract void sendBootMsg();

}
