/*
 * Runs a third-party sign-in from cached OAuth data, then uses the returned token state to decide
 * whether the user is signed in or must go to registration. onLoad reads the cached source, user
 * key and token into fields, logs in, and for an unbound source 10 also fetches a Weibo screen
 * name. onUI then reads those same fields. For an unbound QQ source, onUI asks Tencent for the
 * nickname and calls navi2Register from that answer on the UI thread. The callback gets SUCCESS
 * only if mNickName is still null when onUI ends.
 */
package com.nd.up91.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.nd.up91.common.QQAuthHelper22;
import com.nd.up91.common.SinaOauthListener22;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack.LoadResult;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.http.Callback;
import com.up91.android.domain.User;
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

/**
 * 第三方登录任务，判断是否绑定，是则登陆到首页，否则去注册页面
 */
public abstract class BaseThirdOauthLoginTask22 extends
        SimpleAsyncTask<Object, User, User.UserInfo.AccessTokenStates> {
	protected Activity mActivity;
	private TaskCallBack mCallBack;
	/**
	 * Filled by onLoad from the cached OAuth info and read later by onUI and the Tencent
	 * callbacks, so onUI relies on onLoad having run first.
	 */
	private int mSource;
	private String mUserKey;
	private String mAccessToken;
	/**
	 * Stays null until a nickname lookup sets it, and becomes an empty string when a lookup fails;
	 * visible to subclasses.
	 */
	protected String mNickName;

	public BaseThirdOauthLoginTask22(ILoading context, boolean showLoading,
			TaskCallBack callBack) {
		super(context, showLoading);
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
		mCallBack = callBack;
	}

	@Override
	protected AccessTokenStates onLoad(Object... params) throws Exception {
		// Cleared first so the flag is true only after onUI receives a null state, which is the
		// signed-in branch.
		User.UserInfo.setIsThirdLogin(mActivity, false);
		// 根据缓存中Token信息判断是否第三方登陆成功
		User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(mActivity);
		mSource = userInfo.source;
		mUserKey = userInfo.userKey;
		mAccessToken = userInfo.accessToken;
		// A zero source, or an empty key or token, means there is no usable cached login, so the
		// task fails before any login request is sent.
		if (mSource == 0 || TextUtils.isEmpty(mUserKey)
				|| TextUtils.isEmpty(mAccessToken)) {
			throw new NullDataException(mActivity.getString(R.string.oauth_login_fail));
		}
		AccessTokenStates as = User.login(mActivity, mSource, mUserKey, mAccessToken);

		// 新浪微博未绑定时，获取用户昵称
		if (AccessTokenStates.UNBINDED == as && 10 == mSource) {
			System.out.println("dao weibo");
			Weibo weibo = Weibo.getInstance();
			WeiboParameters bundle = new WeiboParameters();
			bundle.add("access_token", mAccessToken);
			bundle.add("uid", mUserKey);
			String reponse = null;
			try {
				reponse = weibo.request(mActivity,
						"https://api.weibo.com/2/users/show.json", bundle, "GET",
						weibo.getAccessToken());
			} catch (WeiboException e) {
				mNickName = "";
				ToastHelper.toast(mActivity, "新浪用户昵称解析异常");
			}
			// reponse stays null when the request threw, so parsing is skipped and the nickname
			// stays an empty string.
			if (reponse != null) {
				try {
					JSONObject jobject = new JSONObject(reponse);
					// optString returns an empty string when screen_name is absent, so this path
					// never leaves mNickName null.
					mNickName = jobject.optString("screen_name");
				} catch (JSONException e) {
					mNickName = "";
					ToastHelper.toast(mActivity, "新浪用户昵称解析异常");
				}
			}
		}
		return as;
	}

	@Override
	protected void onUI(User.UserInfo.AccessTokenStates thirdLoginStates) {
		if (thirdLoginStates != null) {

			// Shown for any non-null state, and each branch below closes it; the QQ branch closes
			// it only once Tencent answers.
			final Dialog dialog = new ProgressDialog(mActivity);
			dialog.setCancelable(false);
			dialog.show();

			switch (thirdLoginStates) {
			case UNBINDED:
				// 第三方登陆未绑定，使用api获取昵称
				User.UserInfo.setIsThirdLogin(mActivity, false);

				switch (mSource) {
				case SinaOauthListener22.SINA_SOURCE:
					closeDialog(dialog);
					navi2Register();
					break;
				case QQAuthHelper22.QQ_SOURCE:
					// 去腾讯服务器获取用户昵称
					final Activity activity = mActivity;
					TencentOpenAPI.userInfo(mAccessToken, 
							Config22.QQ_APP_KEY, mUserKey,
							new Callback() {
								@Override
								public void onSuccess(final Object obj) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											try {
												System.out.println("source="+mSource);
												System.out.println("userKey="+mUserKey);
												closeDialog(dialog);
												
												String[] mInfo = obj.toString().split("\n");
												
												// Keeps the segment between the first and second
												// colon of the first line, so "nickname:Tom\n..."
												// gives "Tom". A line with no colon throws, and the
												// catch sets the nickname to an empty string.
												mNickName = mInfo[0].split(":")[1];
											} catch (Exception e) {
												mNickName = "";
											}
											navi2Register();
										}
									});
								}

								@Override
								public void onFail(int ret, String msg) {

									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// 登录提示
											closeDialog(dialog);
											ToastHelper.toast(
													mActivity,
													mActivity.getString(R.string.register_nickname_fail));

											// Registration still goes ahead with an empty nickname
											// after a failed lookup.
											mNickName = "";
											navi2Register();
										}
									});

								}
							});
					break;
				default:
					closeDialog(dialog);
					break;
				}
				break;
			case INVALID:
				// 第三方登陆失败
				closeDialog(dialog);
				User.UserInfo.setIsThirdLogin(mActivity, false);
				ToastHelper.toast(mActivity, thirdLoginStates.msg);
				break;
			default:
				closeDialog(dialog);
				break;
			}

		} else {
			// 第三方登陆成功
			User.UserInfo.changeLogout(mActivity, false);
			User.UserInfo.setIsThirdLogin(mActivity, true);
		}
		// Reached with a null nickname only when no lookup has stored one, for example in the
		// signed-in case or before the QQ lookup has answered. Otherwise no SUCCESS callback is
		// sent from here.
		if (mNickName == null) {
			doAfterLoad(LoadResult.SUCCESS, thirdLoginStates);
		}
	}

	private void closeDialog(Dialog dialog) {
		// The guard makes repeated calls harmless once the dialog has been dismissed.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	protected abstract void navi2Register();

	@Override
	protected void onHandleError(String errorMsg) {
		// Sends FAIL to the callback with no extra arguments.
		super.onHandleError(errorMsg);
		// 处理Exception
		doAfterLoad(LoadResult.FAIL);
	}

	/**
	 * 根据加载结果进行回调
	 * 
	 * @param loadResult
	 */
	private void doAfterLoad(LoadResult loadResult, Object... o) {
		// Without a callback the result is dropped.
		if (mCallBack != null) {
			loadResult.doAfterLoaded(mCallBack, o);
		}
	}
}
