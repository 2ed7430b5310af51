/*
 * Finishes binding a third-party account by reacting to request results that the base class
 * delivers. On failure it toasts either a connection error or the server's message. On success it
 * marks the user as logged in through a third party and installs a third-party OAuth adapter on
 * the shared UPServer. It then stores the user built from the returned token and goes home or
 * verifies the current course first.
 */
package com.nd.up91.view;

import android.content.Intent;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.up91.common.android.helper.L;
import com.nd.up91.data.operation.BaseOperation;
import com.nd.up91.view.common.BaseBindActivity;
import com.nd.up91.view.home.HomeActivity;
import com.nd.up91.view.task.CourseVerifyTask;
import com.up91.android.connect.OauthThirdAdapter;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.common.android.helper.ToastHelper;

public class BindActivity extends BaseBindActivity {
    private final String TAG = BindActivity.class.getSimpleName();

    @Override
    protected void initCallBack(){
        // no callback.
    }

    @Override
    public void onRequestFailure(Request request, Bundle resultData) {
        dismissDialog();
        super.onRequestFailure(request, resultData);
        L.d(TAG, "bind failure");
        int requestType = request.getRequestType();
        // A null bundle is treated as a network failure. Otherwise only the bind-and-login type
        // shows the server message, and a missing message shows nothing.
        if (resultData == null) {
            ToastHelper.toast(this, "连接失败，请重试");
        } else {
            switch (requestType) {
                case BaseOperation.THIRDOAUTH__BIND_AND_LOGIN:
                    String resultMsg;
                    resultMsg = resultData.getString("message");
                    if (resultMsg != null) {
                        ToastHelper.toast(this, resultMsg);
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

        User.UserInfo.changeLogout(this, false);
        User.UserInfo.setIsThirdLogin(this, true);

        // The token holds comma-separated id, access token and nickname: "42,abc,Tom" gives user
        // 42, token "abc" and nick "Tom". Fewer than three fields makes the indexing below throw.
        String[] strs = resultData.getString("token")
                .split(",");

        // initial the oauth adapter.
        OauthThirdAdapter oauthThirdAdapter = new OauthThirdAdapter(
                UPServer.getServer(), UPServer.getServer()
                .getmOnResponseEntityObtainedListenerImpl(), 0, null, null);

        // The listener receives the adapter before the server is initialised with it. The access
        // token is then set through the server's adapter after init.
        UPServer.getServer()
                .getmOnResponseEntityObtainedListenerImpl()
                .setOAuthAdapter(oauthThirdAdapter);

        UPServer.getServer().init(oauthThirdAdapter);
        UPServer.getServer().getOAuthAdapter().setAccessToken(strs[1]);

        User user = new User();
        user.setUserId(Long.parseLong(strs[0]));
        user.setNickName(strs[2]);

        User.setUser(user);

        // With a guest user or no current course (id 0) there is nothing to verify, so it goes
        // straight home.
        if (User.isGuest() || Course.getCurrID() == 0) {
            navi2Home();
        } else {
            new CourseVerifyTask(this, true, mCourseVerifyCallBack).execute();
        }
    }

    @Override
    protected void navi2Home() {
        dismissDialog();
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        finish();
        startActivity(intent);
    }
}
