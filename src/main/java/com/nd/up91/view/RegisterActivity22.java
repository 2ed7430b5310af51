/*
 * Drives a registration screen through task callbacks that initRegisterCallBack stores in
 * base-class fields. When registration succeeds, the success dialog opens, and confirming it
 * starts either account login with the new name and password or third-party login, as chosen by
 * mAccountType. Both login callbacks then run the course check for a non-guest user with a current
 * course, and call branchLogin otherwise.
 */
package com.nd.up91.view;

import android.content.Intent;

import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.common.BaseRegisterActivity22;
import com.nd.up91.view.home.HomeActivity;
import com.nd.up91.view.task.CourseVerifyTask;
import com.nd.up91.view.task.NdAccountLoginTask;
import com.nd.up91.view.task.ThirdOauthLoginTask;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.common.android.helper.ToastHelper;

public class RegisterActivity22 extends BaseRegisterActivity22 {
    /**
     * 跳转绑定界面
     */
    @Override
    protected void navi2Bind() {
        // Does nothing while no nickname is known.
        if (null != mNickName){
            Intent intent = new Intent();
            intent.setClass(this, BindActivity.class);
            intent.putExtra("nick_name", mNickName);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 初始化数据返回类
     */
    @Override
    protected void initRegisterCallBack() {
        //初始化第三方官系后返回类
        mThirdPartyCallBack = new TaskCallBack() {
            @Override
            public void doAfterLoadedSuccess(Object... o) {
                // Continues only when no value, or a null first value, is passed. A non-null
                // AccessTokenStates ends the callback with no action.
                User.UserInfo.AccessTokenStates mMsg = null;
                if (o.length > 0) {
                    mMsg = (User.UserInfo.AccessTokenStates) o[0];
                }
                if (null == mMsg) {
                    if (!User.isGuest() && 0 != Course.getCurrID()) {
                        new CourseVerifyTask(RegisterActivity22.this, true, mCourseVerifyCallBack).execute();
                    } else {
                        branchLogin();
                    }
                }
            }

            @Override
            public void doAfterLoadedFail(Object... o) {

            }
        };

        //初始化注册返回类
        mRegisterCallBack = new TaskCallBack() {

            // The name and password are kept in fields so the confirm listener, which runs later
            // on a tap, can still read them.
            String userName = null;
            String passWord = null;
            @Override
            public void doAfterLoadedSuccess(Object... o) {
                // Exactly two values, name then password, are expected. Any other count shows the
                // registration-error toast ("用户名注册异常") and opens no dialog.
                if (2 == o.length) {
                    userName = (String) o[0];
                    passWord = (String) o[1];
                    //打开成功弹出框
                    RegisterSuccessDlgFragment.RegisterConfirmListener mRegisterConfirmListener = new RegisterSuccessDlgFragment.RegisterConfirmListener() {
                        @Override
                        public void confirm() {
                            // ND_UP logs in with the credentials just registered,
                            // THIRD_PARTY_LOGIN reruns the third-party login, and any other value
                            // does nothing.
                            switch (mAccountType) {
                                //普中登录
                                case ND_UP:
                                    new NdAccountLoginTask(RegisterActivity22.this, true, mNdAccountCallBack).
                                            execute(userName, passWord);
                                    break;
                                case THIRD_PARTY_LOGIN:
                                    //第三方登录
                                    thirdAccountLogin();
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    ToastHelper.toast(RegisterActivity22.this, "注册成功!您的帐号为："+userName);
                    RegisterSuccessDlgFragment.newInstance(mRegisterConfirmListener,userName)
                            .show(getSupportFragmentManager(), null);
                }else {
                    ToastHelper.toast(RegisterActivity22.this, "用户名注册异常");
                }

            }

            @Override
            public void doAfterLoadedFail(Object... o) {

            }
        };
        //初始化普中登陆后返回类
        mNdAccountCallBack = new TaskCallBack() {
            @Override
            public void doAfterLoadedSuccess(Object... o) {
                // After account login, the same branch as the third-party callback: the course
                // check when it applies, otherwise branchLogin.
                if (!User.isGuest() && 0 != Course.getCurrID()) {
                    new CourseVerifyTask(RegisterActivity22.this, true, mCourseVerifyCallBack)
                            .execute();
                } else {
                    branchLogin();
                }
            }

            @Override
            public void doAfterLoadedFail(Object... o) {

            }
        };
    }

    /**
     * 跳转主页
     */
    @Override
    protected void navi2Home() {
        // HomeActivity is opened and this screen is finished, so Back does not return to
        // registration.
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * 第三方帐号登录
     */
    @Override
    public void thirdAccountLogin() {
        // The result arrives in mThirdPartyCallBack, which is set in initRegisterCallBack, so that
        // method must have run before this one.
        new ThirdOauthLoginTask(this, true, mThirdPartyCallBack).execute();
    }
}
