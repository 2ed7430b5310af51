/*
 * Runs login through tasks rather than requests. doLogin starts the account login task with the
 * username and password, and thirdAccountLogin starts the third-party task. Their callbacks decide
 * whether to close the page or verify the current course first.
 */
package com.nd.up91.view;

import android.content.Intent;

import com.nd.up91.common.LoginAccountType;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.common.BaseLoginActivity22;
import com.nd.up91.view.task.CourseVerifyTask;
import com.nd.up91.view.task.NdAccountLoginTask;
import com.nd.up91.view.task.ThirdOauthLoginTask;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.common.android.helper.ToastHelper;

public class LoginActivity22 extends BaseLoginActivity22 {

    @Override
    protected void initLoginCallBack() {
        mThirdPartyCallBack = new TaskCallBack() {
            @Override
            public void doAfterLoadedSuccess(Object... o) {
                // The third-party task may report an AccessTokenStates as its first argument, and
                // the flow goes on only when none is given.
                User.UserInfo.AccessTokenStates states = null;
                if (o.length > 0) {
                    states = (User.UserInfo.AccessTokenStates) o[0];
                }
                if (states == null) {
                    if (User.isGuest() || Course.getCurrID() == 0) {
                        navi2Home();
                    } else {
                        new CourseVerifyTask(LoginActivity22.this, true, mCourseVerifyCallBack).execute();
                    }
                }
            }

            @Override
            public void doAfterLoadedFail(Object... o) {
            }
        };

        mNdAccountCallBack = new TaskCallBack() {
            @Override
            public void doAfterLoadedSuccess(Object... o) {
                // After an account login, a guest user is treated as an error: a toast is shown
                // and the page stays open.
                if (User.isGuest()) {
                    ToastHelper.toast(LoginActivity22.this, "账号异常");
                } else {
                    // Course id 0 means there is no course to verify, so the page just closes.
                    if (Course.getCurrID() == 0) {
                        navi2Home();
                    } else {
                        new CourseVerifyTask(LoginActivity22.this, true,
                                mCourseVerifyCallBack).execute();
                    }
                }
            }

            // Both failure callbacks are empty, so a failed task leaves the page open.
            @Override
            public void doAfterLoadedFail(Object... o) {

            }
        };
    }

    @Override
    protected void navi2register() {
        MobclickAgent.onEvent(this, "USER_LOGIN_REGISTER");
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("login_account_type", LoginAccountType.ND_UP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void navi2Home() {
        // Only closes the page, returning to the screen that opened it.
        finish();
    }

    @Override
    public void thirdAccountLogin() {
        new ThirdOauthLoginTask(this, true, mThirdPartyCallBack).execute();
    }

    @Override
    protected void doLogin(TaskCallBack mNdAccountCallBack, String userName, String passWord) {
        new NdAccountLoginTask(this, true, mNdAccountCallBack).execute(userName, passWord);
    }

}
