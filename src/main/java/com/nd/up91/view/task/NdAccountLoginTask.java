/*
 * Account login task that passes loading, the loading flag and the callback to its base;
 * getDetailUserInfo is empty, so no further user details are fetched.
 */
package com.nd.up91.view.task;

import com.nd.up91.task.BaseNdAccountLoginTask;
import com.nd.up91.task.TaskCallBack;
import com.up91.common.android.async.ILoading;

/**
 * 帐号登录任务
 *
 */
public class NdAccountLoginTask extends BaseNdAccountLoginTask {

	public NdAccountLoginTask(ILoading loading, boolean showLoading,
			TaskCallBack callback) {
		super(loading, showLoading, callback);
	}

	@Override
	public void getDetailUserInfo(String userName, String passWord) {
    }
}
