/*
 * Logs in with a previously saved third-party OAuth identity. onLoad loads the saved source, user
 * key and access token and calls User.login; for an unbound Sina Weibo account it also fetches the
 * screen name from the Weibo users/show API. onUI shows a non-cancelable progress dialog and
 * branches on the returned state. For an unbound account it fetches a QQ nickname asynchronously
 * or goes straight on for Sina, then calls the subclass's navi2Register; for an invalid token it
 * toasts the state's message. mNickName is shared between the two phases and decides whether
 * SUCCESS is reported at the end of onUI.
 */
package com.nd.up91.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.nd.up91.common.QQAuthHelper;
import com.nd.up91.common.SinaOauthListener;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack.LoadResult;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.http.Callback;
import com.up91.android.domain.User;
import com.up91.android.domain.User.UserInfo;
import com.up91.android.domain.User.UserInfo.AccessTokenStates;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.exception.NullDataException;
import com.up91.common.android.helper.ToastHelper;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseThirdOauthLoginTask extends
        SimpleAsyncTask<Object, User, UserInfo.AccessTokenStates> {

    public BaseThirdOauthLoginTask(ILoading iLoading, boolean showLoading,
            TaskCallBack taskCallBack) {
        super(iLoading, showLoading);
        // The ILoading itself is cast to Activity, so it must be an Activity.
        this.mActivity = (Activity) iLoading;
        this.mCallBack = taskCallBack;
    }

    @Override
    protected AccessTokenStates onLoad(Object... params) throws Exception {
        // The third-party flag is cleared first, and only the null-state branch of onUI sets it
        // back to true.
        UserInfo.setIsThirdLogin(mActivity, false);

        UserInfo userInfo = UserInfo.loadThidOauthInfos(mActivity);
        mSource = userInfo.source;
        mUserKey = userInfo.userKey;
        mAccessToken = userInfo.accessToken;

        // A zero source or an empty key or token means no usable saved identity; the exception
        // carries the oauth_login_fail text and stops onLoad before User.login is called.
        if (0 == mSource || TextUtils.isEmpty(mUserKey)
                || TextUtils.isEmpty(mAccessToken)) {
            throw new NullDataException(mActivity.getString(R.string.oauth_login_fail));
        }

        AccessTokenStates state = User.login(mActivity, mSource, mUserKey,
            mAccessToken);
        // 10: 新浪微博账号，未绑定时查询昵称
        if (AccessTokenStates.UNBINDED == state && 10 == mSource) {
            // mNickName is assigned only on this branch and in the QQ callbacks in onUI; for every
            // other outcome it stays null.
            Weibo weibo = Weibo.getInstance();
            WeiboParameters weiboParams = new WeiboParameters();
            weiboParams.add("access_token", mAccessToken);
            weiboParams.add("uid", mUserKey);
            String res = null;
            try {
                // On a WeiboException res stays null, so the JSON parse below is skipped and the
                // nickname stays empty.
                res = weibo.request(mActivity,
                        "https://api.weibo.com/2/users/show.json", weiboParams, "GET",
                        weibo.getAccessToken());
            } catch (WeiboException e) {
                this.mNickName = "";
                ToastHelper.toast(mActivity, "新浪用户昵称解析异常");
            }
            if (null != res) {
                JSONObject resJo;
                try {
                    resJo = new JSONObject(res);
                    // optString returns an empty string when "screen_name" is absent, so on this
                    // branch mNickName always ends up non-null.
                    this.mNickName = resJo.optString("screen_name");
                } catch (JSONException e) {
                    this.mNickName = "";
                    ToastHelper.toast(mActivity, "新浪用户昵称解析异常");
                }
            }
        }
        // The state is returned whether or not the nickname lookup worked, so the login result
        // does not depend on the Weibo call.
        return state;
    }

    @Override
    protected void onUI(final AccessTokenStates thirdLoginStates) {
        // Every non-null state opens the dialog, and each branch below closes it; the QQ branch
        // closes it only from its asynchronous callback.
        if (null != thirdLoginStates) {
            final Dialog dialog = new ProgressDialog(mActivity);
            // 设定不能因为点击对话框以外的地方就取消此对话框
            dialog.setCancelable(false);
            dialog.show();

            switch (thirdLoginStates) {
            case UNBINDED:
                UserInfo.setIsThirdLogin(mActivity, false);

                switch (mSource) {
                case QQAuthHelper.QQ_SOURCE:
                    // QQ账号：通过腾讯接口获取昵称
                    final Activity activity = this.mActivity;
                    // The dialog, nickname and navi2Register are handled later in onSuccess or
                    // onFail, and each of those moves its work back onto the UI thread with
                    // runOnUiThread.
                    TencentOpenAPI.userInfo(mAccessToken, Config22.QQ_APP_KEY,
                            mUserKey, new Callback() {
                                @Override
                                public void onSuccess(final Object obj) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                closeDialog(dialog);
                                                // Takes the text after the first colon of the first
                                                // line; a first line "x:Tom" gives "Tom", and a
                                                // first line without a colon throws, which leaves
                                                // the name empty.
                                                String[] infos = obj.toString()
                                                        .split("\n");
                                                mNickName = infos[0]
                                                        .split(":")[1];
                                            } catch (Exception e) {
                                                mNickName = "";
                                            }
                                            // navi2Register runs whether or not the nickname was
                                            // parsed.
                                            navi2Register();
                                        }
                                    });
                                }

                                @Override
                                public void
                                        onFail(int ret, final String msg) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeDialog(dialog);
                                            ToastHelper
                                                    .toast(mActivity,
                                                            mActivity.getString(R.string.register_nickname_fail));
                                            mNickName = "";
                                            navi2Register();
                                        }
                                    });
                                }
                            });
                    break;
                // The Sina nickname was already fetched in onLoad, so this branch only closes the
                // dialog and moves on.
                case SinaOauthListener.SINA_SOURCE:
                    closeDialog(dialog);
                    navi2Register();
                    break;
                // Any other source only closes the dialog; it does not call navi2Register.
                default:
                    closeDialog(dialog);
                    break;
                }
                break;
            case INVALID:
                closeDialog(dialog);
                UserInfo.setIsThirdLogin(mActivity, false);
                ToastHelper.toast(mActivity, thirdLoginStates.msg);
                break;
            default:
                closeDialog(dialog);
                break;
            }

        } else {
            // A null state clears the logout flag and sets the third-party flag, with no dialog.
            UserInfo.changeLogout(mActivity, false);

            UserInfo.setIsThirdLogin(mActivity, true);
        }

        // SUCCESS is reported only while mNickName is still null. For an unbound Sina account it
        // was always set in onLoad, so no callback is made here. For QQ, the outcome depends on
        // whether the lookup callback has already run. For INVALID and the remaining states it
        // stays null, so SUCCESS is reported with the state as its argument.
        if (null == mNickName) {
            doAfterLoad(LoadResult.SUCCESS, thirdLoginStates);
        }
    }

    /**
     * Called for unbound accounts after the nickname attempt; mNickName then holds the found name
     * or an empty string.
     */
    protected abstract void navi2Register();

    private void closeDialog(Dialog dialog) {
        // Checking isShowing lets every branch call this without tracking whether the dialog was
        // already closed.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 失败后执行的动作
     */
    @Override
    protected void onHandleError(String errormsg) {
        super.onHandleError(errormsg);
        // FAIL is reported with no arguments.
        doAfterLoad(LoadResult.FAIL);
    }

    private void doAfterLoad(LoadResult loadResult, Object... o) {
        if (null != mCallBack) {
            loadResult.doAfterLoaded(mCallBack, o);
        }
    }

    protected Activity mActivity;
    private TaskCallBack mCallBack;
    private String mAccessToken;
    /**
     * mSource, mUserKey and mNickName are visible to subclasses, whose navi2Register can read the
     * identity and nickname gathered here.
     */
    protected int mSource;
    protected String mUserKey;
    protected String mNickName;
}
