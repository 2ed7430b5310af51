/*
 * OAP login task that forwards its arguments to the base and leaves the user-detail step empty, so
 * nothing more is fetched.
 */
package com.nd.up91.view.task;

import com.nd.up91.task.BaseNdOapLoginTask;
import com.nd.up91.task.TaskCallBack;
import com.up91.common.android.async.ILoading;

/**
 * OAP 帐号登录任务
 *
 */
public class NdOapLoginTask extends BaseNdOapLoginTask {
    public NdOapLoginTask(ILoading loading, boolean showLoading, TaskCallBack callback) {
        super(loading, showLoading, callback);
    }
    @Override
    protected void getDetailUserInfo() {
    }    
}
