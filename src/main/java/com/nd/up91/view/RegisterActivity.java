/*
 * Drives a registration screen by reacting to the results of asynchronous requests, each told
 * apart by its request type in onRequestSuccess and onRequestFailure. A verification-code result
 * puts the decoded captcha image on screen. A plain registration or a third-party
 * bind-registration result shows a success dialog, and the session is set up only when the user
 * confirms it. A third-party login result sets up the session at once. Once a session exists, the
 * screen runs a course check when a signed-in user has a current course, and otherwise goes to the
 * home screen.
 */
package com.nd.up91.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.biz.data.entity.VerifyImgEntity;
import com.nd.up91.common.QQAuthHelper;
import com.nd.up91.common.SinaOauthListener;
import com.nd.up91.core.util.Base64Helper;
import com.nd.up91.data.operation.BaseOperation;
import com.nd.up91.data.operation.ThirdOauthLoginOperation;
import com.nd.up91.view.common.BaseRegisterActivity;
import com.nd.up91.view.home.HomeActivity;
import com.nd.up91.view.task.CourseVerifyTask;
import com.up91.android.connect.OauthThirdAdapter;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.User.UserInfo;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

public class RegisterActivity extends BaseRegisterActivity {

    /**
     * Used only as the tag of the debug log lines written in onRequestFailure.
     */
    private final String TAG = RegisterActivity.class.getSimpleName();

    @Override
    protected void navi2Bind() {
        if (null != mNickName){
            Intent intent = new Intent();
            intent.setClass(this, BindActivity.class);
            intent.putExtra("nick_name", mNickName);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Left empty because this screen gets its results through onRequestSuccess and
     * onRequestFailure.
     */
    @Override
    protected void initRegisterCallBack() {

    }

    /**
     * 跳转主页动作
     */
    @Override
    protected void navi2Home() {
        // Both the captcha dialog and the progress dialog are closed before this screen finishes,
        // so neither stays showing over it.
        if (verifyCodeDlg.isShowing()) {
            verifyCodeDlg.dismiss();
        }
        dismissDialog();
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        // Finishing after starting HomeActivity takes registration off the back stack, so Back
        // from home does not return here.
        finish();
    }

    /**
     * 第三方帐号登录动作
     */
    @Override
    public void thirdAccountLogin() {
        // The progress dialog stays up until a result handler dismisses it. The third-party flag
        // is cleared here and set again only when the THIRDOAUTH_LOGIN request succeeds. The key,
        // source and token sent are the ones already stored by UserInfo.
        showDialog();
        UserInfo.setIsThirdLogin(this, false);
        UserInfo userInfo = UserInfo.loadThidOauthInfos(this);
        sendRequest(
                ThirdOauthLoginOperation.createRequest(userInfo.userKey, userInfo.source, userInfo.accessToken));
    }

    @Override
    public void onRequestSuccess(Request request, Bundle resultData) {
        // The base class handles the result first, before the type-specific handling below.
        super.onRequestSuccess(request, resultData);
        int requestType = request.getRequestType();
        switch (requestType) {
            case BaseOperation.VERIFY_CODE:
                dismissDialog();
                // A null bundle only closes the progress dialog. A bundle without "verifyEntity"
                // shows the failure image and a toast asking the user to tap the image to retry.
                // Otherwise the entity is kept and its Base64 data is drawn into mIvImage.
                if (resultData != null) {
                    VerifyImgEntity verifyImgEntity = (VerifyImgEntity) resultData.get("verifyEntity");
                    if (null == verifyImgEntity) {
                        setLoadVerifyCodeFailureImg();
                        ToastHelper.toast(this, "获取验证码失败,点击图片以重试");
                        break;
                    }
                    mVerifyImgEntity = verifyImgEntity;
                    if (mVerifyImgEntity.getData() != null) {
                        Bitmap bitmap = Base64Helper.stringtoBitmap(mVerifyImgEntity.getData());
                        mIvImage.setImageBitmap(bitmap);
                    }
                }
                break;
            case BaseOperation.REGISTER_AND_lOGIN:
                // Saves the typed user name and password and marks the user as logged in and not
                // third-party. The token is applied only when the success dialog is confirmed.
                UserInfo.setIsThirdLogin(this, false);
                UserInfo.write(this, mEdtUseName.getEditText().getText().toString(), mEdtPassword.getEditText().getText().toString(), true, true);
                UserInfo.changeLogout(this, false);
                showSuccessDlg(requestType, resultData);
                break;
            case BaseOperation.THIRDOAUTH_REGISTERBIND_AND_LOGIN:
                // Handled like plain registration, but it sets the third-party flag and does not
                // save the typed credentials.
                UserInfo.changeLogout(this, false);
                UserInfo.setIsThirdLogin(this, true);
                showSuccessDlg(requestType, resultData);
                break;
            case BaseOperation.THIRDOAUTH_LOGIN:
                UserInfo.changeLogout(this, false);
                UserInfo.setIsThirdLogin(this, true);
                // The token holds id, access token and nickname joined by commas. For example,
                // "1001,abc,Tom" gives user id 1001, access token "abc" and nickname "Tom". The
                // same new adapter goes to both the response listener and the server, so later
                // requests carry this token.
                String[] strs = resultData.getString("token").split(",");
                OauthThirdAdapter oauthThirdAdapter = new OauthThirdAdapter(
                        UPServer.getServer(),
                        UPServer.getServer().getmOnResponseEntityObtainedListenerImpl(), 0, null, null);
                UPServer.getServer().getmOnResponseEntityObtainedListenerImpl()
                        .setOAuthAdapter(oauthThirdAdapter);
                UPServer.getServer().init(oauthThirdAdapter);
                UPServer.getServer().getOAuthAdapter().setAccessToken(strs[1]);
                User user = new User();
                user.setUserId(Long.parseLong(strs[0]));
                user.setNickName(strs[2]);
                User.setUser(user);
                // The course check runs only for a non-guest user whose current course id is not
                // 0. What follows it is decided by mCourseVerifyCallBack.
                if (!User.isGuest() && Course.getCurrID() != 0) {
                    new CourseVerifyTask(this, true, mCourseVerifyCallBack).execute();
                } else {
                    navi2Home();
                }
                break;
        }
    }

    /**
     * 请求失败时数据分发
     */
    @Override
    public void onRequestFailure(Request request, Bundle resultData) {
        // The progress dialog is closed first so that every failure type leaves it hidden.
        dismissDialog();
        super.onRequestFailure(request, resultData);
        int requestType = request.getRequestType();

        switch (requestType) {
            case BaseOperation.VERIFY_CODE:
                setLoadVerifyCodeFailureImg();
                ToastHelper.toast(this, "获取验证码失败,点击图片以重试");
                break;
            case BaseOperation.REGISTER_AND_lOGIN:
                L.d(TAG, "REGISTER_AND_lOGIN failure");
                String resultMsg = resultData.getString("message");
                if (null != resultMsg) {
                    ToastHelper.toast(this, resultMsg);
                    // For the wrong-verification-code message ("验证码错误"), a fresh captcha is
                    // fetched and the dialog stays open for another try. Any other message closes
                    // the dialog. The typed code is cleared in both cases.
                    if (resultMsg.equals("验证码错误")) {
                        getVerifyCode();
                        mEdtVerifyCode.setText("");
                    } else {
                        verifyCodeDlg.dismiss();
                        mEdtVerifyCode.setText("");
                    }
                }
                break;
            case BaseOperation.THIRDOAUTH_REGISTERBIND_AND_LOGIN:
                L.d(TAG, "THIRDOAUTH_REGISTERBIND_AND_LOGIN failure");
                // Same handling as a registration failure, except that a null bundle is skipped.
                if (resultData != null) {
                    resultMsg = resultData.getString("message");
                    if (null != resultMsg) {
                        ToastHelper.toast(this, resultMsg);
                        if (resultMsg.equals("验证码错误")) {
                            getVerifyCode();
                            mEdtVerifyCode.setText("");
                        } else {
                            verifyCodeDlg.dismiss();
                            mEdtVerifyCode.setText("");
                        }
                    }
                }
                break;
            case BaseOperation.THIRDOAUTH_LOGIN:
                L.d(TAG, "THIRDOAUTH_LOGIN failure");
                // The third-party flag is reset. After the toast, the nickname is asked from the
                // provider that matches the stored source, QQ or Sina, using the stored token and
                // key. Any other source gets no further call.
                UserInfo.setIsThirdLogin(this, false);
                resultMsg = resultData.getString("message");
                if (null != resultMsg) {
                    // Shows only the text between the first and second colon, e.g. "E1:bad token"
                    // shows "bad token". A message without a colon is shown whole.
                    String[] msgParts = resultMsg.split(":");
                    ToastHelper.toast(this, msgParts.length > 1 ? msgParts[1] : resultMsg);
                    UserInfo userInfo = UserInfo.loadThidOauthInfos(this);
                    if (userInfo.source == QQAuthHelper.QQ_SOURCE) {
                        getQQThirdNickName(userInfo.accessToken, userInfo.userKey);
                    }
                    if (userInfo.source == SinaOauthListener.SINA_SOURCE) {
                        getSinaThirdNickName(userInfo.accessToken, userInfo.userKey);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the success dialog with the typed user name. resultData must still hold "token" when
     * the user taps confirm, because the session is built only then.
     */
    private void showSuccessDlg(final int mAccountType , final Bundle resultData){
        dismissDialog();
        String userName = mEdtUseName.getEditText().getText().toString();
        //打开成功弹出框
        RegisterSuccessDlgFragment.RegisterConfirmListener
                mRegisterConfirmListener = new RegisterSuccessDlgFragment.RegisterConfirmListener() {
            @Override
            public void confirm() {
                // Parses the token the same way as the THIRDOAUTH_LOGIN case, for example
                // "1001,abc,Tom".
                String[] strs = resultData.getString("token").split(",");
                OauthThirdAdapter oauthThirdAdapter = new OauthThirdAdapter(
                        UPServer.getServer(),
                        UPServer.getServer().getmOnResponseEntityObtainedListenerImpl(), 0, null, null);
                UPServer.getServer().getmOnResponseEntityObtainedListenerImpl()
                        .setOAuthAdapter(oauthThirdAdapter);
                UPServer.getServer().init(oauthThirdAdapter);
                UPServer.getServer().getOAuthAdapter().setAccessToken(strs[1]);
                User user = new User();
                user.setUserId(Long.parseLong(strs[0]));
                user.setNickName(strs[2]);
                User.setUser(user);
                if (!User.isGuest() && Course.getCurrID() != 0) {
                    // The progress dialog is shown again here, because showSuccessDlg dismissed it
                    // before the dialog opened.
                    showDialog();
                    new CourseVerifyTask(RegisterActivity.this, true, mCourseVerifyCallBack).execute();
                } else {
                    navi2Home();
                }
            }
        };
        ToastHelper.toast(this, "注册成功!您的帐号为："+userName);
        RegisterSuccessDlgFragment.newInstance(mRegisterConfirmListener,userName)
                .show(getSupportFragmentManager(), null);
    }

}
