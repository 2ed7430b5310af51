/*
 * Drives the binding flow with chained tasks instead of requests. When the bind task succeeds it
 * starts a third-party login task, and that task's success leads home or to course verification.
 */
package com.nd.up91.view;

import android.content.Intent;

import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.common.BaseBindActivity22;
import com.nd.up91.view.home.HomeActivity;
import com.nd.up91.view.task.CourseVerifyTask;
import com.nd.up91.view.task.ThirdOauthLoginTask;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;

public class BindActivity22 extends BaseBindActivity22 {

    @Override
    protected void initCallBack() {
        mBindTask = new TaskCallBack() {
            @Override
            public void doAfterLoadedSuccess(Object... o) {
                new ThirdOauthLoginTask(BindActivity22.this, true,
                        mThirdPartyCallBack).execute();
            }

            // Both failure callbacks do nothing, so a failed step leaves the user on this page.
            @Override
            public void doAfterLoadedFail(Object... o) {

            }
        };

        mThirdPartyCallBack = new TaskCallBack() {
            @Override
            public void doAfterLoadedSuccess(Object... o) {
                // The task may pass an AccessTokenStates as its first argument, and the flow
                // continues only when none is given, so any reported state stops it here.
                User.UserInfo.AccessTokenStates states = null;
                if (o.length > 0) {
                    states = (User.UserInfo.AccessTokenStates) o[0];
                }
                if (states == null) {
                    // Guests and course id 0 skip verification.
                    if (User.isGuest() || Course.getCurrID() == 0) {
                        navi2Home();
                    } else {
                        new CourseVerifyTask(BindActivity22.this, true, mCourseVerifyCallBack).execute();
                    }
                }
            }

            @Override
            public void doAfterLoadedFail(Object... o) {
            }
        };
    }

    @Override
    protected void navi2Home() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        finish();
        startActivity(intent);
    }

}
