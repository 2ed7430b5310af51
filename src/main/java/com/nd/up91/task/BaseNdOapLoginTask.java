/*
 * Logs in with a session ID instead of a password. onLoad passes params[0] to User.loginOap and
 * then calls the subclass's getDetailUserInfo. onUI marks the login as not third-party, clears the
 * logout flag and reports SUCCESS, while onHandleError reports FAIL. Unlike the password login
 * task, no credentials are written.
 */
package com.nd.up91.task;

import android.app.Activity;

import com.nd.up91.task.TaskCallBack.LoadResult;
import com.up91.android.domain.User;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public abstract class BaseNdOapLoginTask extends
        SimpleAsyncTask<String, Integer, Void> {

    private Activity mActivity;
    private TaskCallBack mCallBack;
    private String mSid;

    /**
     * 构造函数
     *
     */
    public BaseNdOapLoginTask(ILoading iLoading, boolean showLoading,
            TaskCallBack taskCallBack) {
        super(iLoading, showLoading);
        this.mActivity = (Activity) iLoading.getLoadingContext();

        if (null != taskCallBack) {
            this.mCallBack = taskCallBack;
        }
    }

    @Override
    protected Void onLoad(String... params) throws Exception {
        // An empty params array throws ArrayIndexOutOfBoundsException here.
        this.mSid = params[0];
        User.loginOap(mSid);
        getDetailUserInfo();

        return null;
    }

    @Override
    protected void onUI(Void avoid) {
        // 标记为非第三方登陆
        User.UserInfo.setIsThirdLogin(mActivity, false);
        User.UserInfo.changeLogout(mActivity, false);

        doAfterLoad(LoadResult.SUCCESS);
    }

    /**
     * 失败后执行的动作
     */
    @Override
    protected void onHandleError(String errormsg) {
        super.onHandleError(errormsg);
        doAfterLoad(LoadResult.FAIL);
    }

    private void doAfterLoad(LoadResult loadResult, Object... o) {
        if (null != mCallBack) {
            loadResult.doAfterLoaded(mCallBack, o);
        }
    }

    /**
     * 获取详细用户信息
     */
    protected abstract void getDetailUserInfo();
}
