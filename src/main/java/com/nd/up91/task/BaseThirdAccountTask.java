/*
 * Binds a third-party account to a username and password. onLoad reads five positional parameters
 * and calls User.bind. When onUI receives a non-null user, it saves the credentials, marks the
 * login as third-party and reports SUCCESS to the callback.
 */
package com.nd.up91.task;

import android.app.Activity;

import com.nd.up91.task.TaskCallBack.LoadResult;
import com.up91.android.domain.User;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public class BaseThirdAccountTask extends
 SimpleAsyncTask<Object, Void, User> {

    public BaseThirdAccountTask(ILoading iLoading, boolean showLoading,
                                TaskCallBack taskCallBack) {
        super(iLoading, showLoading);
        // Here the ILoading itself is cast to Activity, not its loading context as in the other
        // tasks, so the ILoading must be an Activity.
        this.mActivity = (Activity) iLoading;
        this.mCallBack = taskCallBack;
    }

    @Override
    protected User onLoad(final Object... params) throws Exception {
        // Expected order is username, password, source as an Integer, user key, access token; a
        // wrong type throws ClassCastException, and a null source throws NullPointerException on
        // unboxing.
        userName = (String) params[0];
        passWord = (String) params[1];
        int source = (Integer) params[2];
        String userKey = (String) params[3];
        String accessToken = (String) params[4];
        User user = User.bind(userName, passWord, source, userKey, accessToken);
        return user;
    }

    @Override
    protected void onUI(User user) {
        // A null user produces no callback at all, neither SUCCESS nor FAIL.
        if (null != user) {
            User.UserInfo.write(mActivity, userName, passWord, true, true);
            User.UserInfo.setIsThirdLogin(mActivity, true);
            doAfterLoad(LoadResult.SUCCESS);
        }
    }

    private void doAfterLoad(LoadResult loadResult, Object... o) {
        if (null != mCallBack) {
            loadResult.doAfterLoaded(mCallBack, o);
        }
    }

    private Activity mActivity;
    private String userName;
    private String passWord;
    private TaskCallBack mCallBack;
}
