/*
 * Handles account and third-party login results reported through the base class's request
 * callbacks. A third-party attempt clears the third-party flag and sends a login request with the
 * stored third-party key, source and token. On failure it shows the server message and fetches the
 * QQ or Sina nickname. A successful login of either kind records login state and installs the
 * matching OAuth adapter on the shared UPServer. It then stores the user parsed from the returned
 * token and either closes the page or verifies the current course.
 */
package com.nd.up91.view;

import android.content.Intent;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.common.LoginAccountType;
import com.nd.up91.common.QQAuthHelper;
import com.nd.up91.common.SinaOauthListener;
import com.nd.up91.data.operation.BaseOperation;
import com.nd.up91.data.operation.ThirdOauthLoginOperation;
import com.nd.up91.view.common.BaseLoginActivity;
import com.nd.up91.view.task.CourseVerifyTask;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.connect.OAuthAdapter;
import com.up91.android.connect.OauthThirdAdapter;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.common.android.connect.OAuthBaseAdapter;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

public class LoginActivity extends BaseLoginActivity {

    private final String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void initLoginCallBack(){
        // no callback.
    }

    @Override
    protected void navi2Home() {
        // Going home here only closes the login page, returning to whatever screen opened it.
        dismissDialog();
        finish();
    }

    @Override
    protected void toRegister() {
        // Forwards the stored third-party source and user key plus the nickName field to
        // RegisterActivity, then closes login so back does not return here.
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        Bundle bundle = new Bundle();
        // get third party info.
        User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(LoginActivity.this);
        bundle.putInt("userMapping", userInfo.source);
        bundle.putString("userKey", userInfo.userKey);
        bundle.putString("nick_name", nickName);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void thirdAccountLogin() {
        showDialog();
        // The flag is cleared before the request and set again only on a successful third-party
        // login, so a failure leaves it false.
        User.UserInfo.setIsThirdLogin(this, false);
        // get third party info.
        User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(LoginActivity.this);
        // try login.
        sendRequest(ThirdOauthLoginOperation.createRequest(userInfo.userKey,
                userInfo.source, userInfo.accessToken));
    }

    @Override
    public void onRequestFailure(Request request, Bundle resultData) {
        dismissDialog();
        super.onRequestFailure(request, resultData);

        int requestType = request.getRequestType();
        // A null bundle means no server answer, so a connection error is shown whatever the
        // request type.
        if (resultData == null) {
            ToastHelper.toast(this, "连接失败，请重试");
        } else {
            switch (requestType) {
                case BaseOperation.LOGIN:
                    L.d(TAG, "LOGIN failure");
                    String resultMsg;
                    resultMsg = resultData.getString("message");
                    if (resultMsg != null) {
                        ToastHelper.toast(this, resultMsg);
                    }
                    break;
                case BaseOperation.THIRDOAUTH_LOGIN:
                    L.d(TAG, "THIRDOAUTH_LOGIN failure");
                    User.UserInfo.setIsThirdLogin(this, false);
                    String[] errorMessage;
                    String thirdLoginMsg = resultData.getString("message");
                    // Without a message nothing is shown and no nickname is fetched.
                    if (thirdLoginMsg != null) {
                        // Shows the text after the first colon of the message, or the whole message if it has none.
                        errorMessage = thirdLoginMsg.split(":");
                        // For example, "1002:token expired" shows "token expired".
                        ToastHelper.toast(this, errorMessage.length > 1 ? errorMessage[1] : thirdLoginMsg);

                        // get third party info.
                        User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(LoginActivity.this);
                        // The nickname lookup runs only for QQ or Sina sources. The two checks are
                        // independent, so any other source gets no lookup.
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
    }

    @Override
    public void onRequestSuccess(Request request, Bundle resultData) {
        super.onRequestSuccess(request, resultData);
        int requestType = request.getRequestType();
        switch (requestType){
            case BaseOperation.LOGIN:
                // clear the 3rd common token info.
                User.UserInfo.setIsThirdLogin(this, false);

                User.UserInfo.write(this, mUsername, mPwd, true, true);
                // set login.
                User.UserInfo.changeLogout(this, false);

                // The token is id, access token and nickname separated by commas, as in
                // "42,abc,Tom". Fewer than three fields makes the indexing below throw.
                String[] strs = resultData.getString("token").split(",");

                L.i("login", "login success");
                // initial the oauth adapter.
                OAuthBaseAdapter oAdapter = new OAuthAdapter(
                        UPServer.getServer(), UPServer.getServer()
                        .getmOnResponseEntityObtainedListenerImpl(), "", "");

                // The adapter is handed to the listener, then the server is initialised with it,
                // and only then is the access token set through the server's adapter.
                UPServer.getServer()
                        .getmOnResponseEntityObtainedListenerImpl()
                        .setOAuthAdapter(oAdapter);

                UPServer.getServer().init(oAdapter);
                UPServer.getServer().getOAuthAdapter().setAccessToken(strs[1]);

                User user = new User();
                user.setUserId(Long.parseLong(strs[0]));
                user.setNickName(strs[2]);

                User.setUser(user);

                // Guests and users with no current course (id 0) go straight out. Otherwise the
                // course is verified first through mCourseVerifyCallBack.
                if (User.isGuest() || Course.getCurrID() == 0) {
                    navi2Home();
                } else {
                    new CourseVerifyTask(this, true, mCourseVerifyCallBack).execute();
                }
                break;
            case BaseOperation.THIRDOAUTH_LOGIN:
                User.UserInfo.changeLogout(this, false);
                User.UserInfo.setIsThirdLogin(this, true);

                // The token has the same id, access token and nickname layout as the password
                // login. Here it goes on a third-party adapter created with 0 and null arguments.
                String[] thirdStr = resultData.getString("token").split(",");

                // initial the oauth adapter.
                OauthThirdAdapter oauthThirdAdapter = new OauthThirdAdapter(
                        UPServer.getServer(), UPServer.getServer()
                        .getmOnResponseEntityObtainedListenerImpl(), 0, null,
                        null);
                UPServer.getServer()
                        .getmOnResponseEntityObtainedListenerImpl()
                        .setOAuthAdapter(oauthThirdAdapter);

                UPServer.getServer().init(oauthThirdAdapter);
                UPServer.getServer().getOAuthAdapter().setAccessToken(thirdStr[1]);

                User thirdUser = new User();
                thirdUser.setUserId(Long.parseLong(thirdStr[0]));
                thirdUser.setNickName(thirdStr[2]);

                User.setUser(thirdUser);
                if (User.isGuest() || Course.getCurrID() == 0) {
                    navi2Home();
                } else {
                    new CourseVerifyTask(this, true, mCourseVerifyCallBack).execute();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void navi2register() {
        // Records an analytics event, opens registration for the ND_UP account type and closes
        // login.
        MobclickAgent.onEvent(this, "USER_LOGIN_REGISTER");
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("login_account_type", LoginAccountType.ND_UP);
        startActivity(intent);
        finish();
    }

}
