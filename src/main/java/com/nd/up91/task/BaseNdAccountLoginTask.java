/*
 * Logs in with a username and password in the background. onLoad calls User.login and then the
 * subclass's getDetailUserInfo. On success, onUI saves the credentials, marks the login as not
 * third-party and clears the logout flag, then reports SUCCESS to the optional callback.
 * onHandleError reports FAIL instead.
 */
package com.nd.up91.task;

import android.app.Activity;

import com.nd.up91.task.TaskCallBack.LoadResult;
import com.up91.android.domain.User;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public abstract class BaseNdAccountLoginTask extends
        SimpleAsyncTask<String, Integer, Void> {

    private Activity mActivity;
    private TaskCallBack mCallBack;
    private String mUserName;
    private String mPassWord;
    /**
     * 构造函数
     * @param iLoading
     *            加载回调接口
     * @param showLoading
     *            是否显示加载框
     */
    public BaseNdAccountLoginTask(ILoading iLoading, boolean showLoading, TaskCallBack taskCallBack) {
        super(iLoading, showLoading);
        this.mActivity = (Activity) iLoading.getLoadingContext();

        if (null != taskCallBack) {
            this.mCallBack = taskCallBack;
        }
    }

    @Override
    protected Void onLoad(String... params) throws Exception {
        // params must hold the username at index 0 and the password at index 1; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        this.mUserName = params[0];
        this.mPassWord = params[1];
        // getDetailUserInfo runs only if login returns without throwing.
        User.login(mUserName, mPassWord);
        getDetailUserInfo(mUserName, mPassWord);

        return null;
    }

    @Override
    protected void onUI(Void avoid) {
        // 标记为非第三方登陆
        User.UserInfo.setIsThirdLogin(mActivity, false);

        // The username and password stored by onLoad are read here, so this relies on onLoad
        // having completed first.
        User.UserInfo.write(mActivity, mUserName, mPassWord, true, true);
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
    public abstract void getDetailUserInfo(String userName,String passWord);
}
