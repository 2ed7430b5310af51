/*
 * Validates a username, password and nickname, registers the account, and for third-party login
 * also binds it to the cached OAuth identity. onUI saves the credentials, sets the current user
 * and passes the username and password to the callback with SUCCESS. A null user only shows a
 * toast. Errors are sent to analytics and never reach the callback.
 */
package com.nd.up91.task;

import android.app.Activity;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.common.LoginAccountType;
import com.nd.up91.task.TaskCallBack.LoadResult;
import com.nd.up91.view.helper.Validator;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.exception.NullDataException;
import com.up91.common.android.helper.ToastHelper;

/**
 * 用户通过注册或者第三方登录后，获取绑定的账号，需要发送注册请求，然后在本地标记改用户之前已经登录过 需要发送一条绑定账号的信息
 * 
 */
public class RegisterTask extends SimpleAsyncTask<Object, Integer, User> {

	private String mUserName;
	private String mPassWord;
	private String mNickName;
	private Activity mActivity;
	private Validator validator;
	private TaskCallBack mCallBack;
	private LoginAccountType mAccountType;

	
	public RegisterTask(ILoading context, boolean showLoading, TaskCallBack callBack) {
		super(context, showLoading);
		mActivity = (Activity) context;
		mCallBack = callBack;
	}

	@Override
	protected User onLoad(Object... params) throws Exception {
		// Requires the username, password, nickname and account type, in that order; any extra
		// arguments are ignored.
		if (params.length < 4)
			throw new NullDataException("less of params");

		mUserName = (String) params[0];
		mPassWord = (String) params[1];
		mNickName = (String) params[2];
		mAccountType = (LoginAccountType) params[3];

		// check assigns validator, so getResult describes the first rule that failed.
		if (!check(mUserName, mPassWord, mNickName))
			throw new IllegalArgumentException(validator.getResult());

		User user = null;
		switch (mAccountType) {
		case ND_UP:
			MobclickAgent.onEvent(mActivity, "USER_REGISTER_REGISTER");
			user = User.register(mUserName, mPassWord, mNickName);
			break;
		case THIRD_PARTY_LOGIN: // 第三方登录注册方式
			MobclickAgent.onEvent(mActivity, "USER_LOGIN_LOGIN");
			// The registration result is discarded; the returned user comes from bind, using the
			// cached source, key and token.
			User.register(mUserName, mPassWord, mNickName);
			User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(mActivity);
			user = User.bind(mUserName, mPassWord, userInfo.source,
					userInfo.userKey, userInfo.accessToken);
			User.UserInfo.setIsThirdLogin(mActivity, true);
			break;
		// Any other account type leaves user null, which onUI treats as a failure.
		default:
			break;
		}
		return user;
	}

	@Override
	protected void onUI(User result) {
		if (result == null) {
			ToastHelper.toast("网络信息异常，注册失败");
		} else {
			AnalyticsAgent.onEvent(mActivity, AnalyticsConst.STA_USER_REGISTER_RESULT.toString(), "注册成功");
			User.UserInfo.changeLogout(mActivity, false);
			User.UserInfo.write(mActivity, mUserName, mPassWord, true, true);
			User.setUser(result);
			doAfterLoad(LoadResult.SUCCESS, mUserName, mPassWord);
		}
	}

	@Override
	protected void onHandleError(String errorMsg) {
		super.onHandleError(errorMsg);
		AnalyticsAgent.onEvent(mActivity, AnalyticsConst.STA_USER_REGISTER_RESULT.toString(), errorMsg);
	}

	/**
	 * 根据加载结果进行回调
	 * 
	 * @param loadResult
	 */
	private void doAfterLoad(LoadResult loadResult, Object... o) {
		if (mCallBack != null) {
			loadResult.doAfterLoaded(mCallBack, o);
		}
	}

	/**
	 * Checks the username, then the password, then the nickname, and stops at the first failure.
	 * Each call creates a fresh Validator that holds that result.
	 */
	private boolean check(String userName, String password, String nickName) {
		validator = new Validator();
		if (!validator.validateUsername(userName)) {
			return false;
		} else if (!validator.validatePassword(password)) {
			return false;
		} else if (!validator.validateNickName(nickName)) {
			return false;
		}
		return true;
	}
}
