/*
 * Runs a login screen. initViews binds the layout, prefills the account name, wires the login
 * button, the header's right action and both OAuth entries to this activity, and then lets the
 * subclass set up its callbacks. A tap on login checks the trimmed inputs and passes them, with
 * mNdAccountCallBack, to the subclass's doLogin. The Sina and QQ entries start third-party
 * authorization instead. The QQ broadcast receiver is shared state: it is registered only while a
 * QQ authorization is pending, and it is removed on the next click or on destroy.
 */
package com.nd.up91.view.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.common.QQAuthHelper22;
import com.nd.up91.common.SinaOauthListener22;
import com.up91.common.android.helper.TimeDuration;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.constant.BundleKey22;
import com.nd.up91.view.helper.Validator;
import com.nd.up91.view.home.HomeQuitConfirmDialog;
import com.nd.up91.view.widget.CustomEditText;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.tencent.tauth.TAuthView;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.helper.ToastHelper;
import com.weibo.net.Weibo;

public abstract class BaseLoginActivity22 extends BaseActivity22 implements
		View.OnClickListener, TextWatcher {

	private EditText mEdtUsername;
	private EditText mEdtPassword;
	private Button mBtnLogin;
	private CustomEditText mCetUsername;
	private CustomEditText mCetPassword;
	private CustomHeaderFragment mFgHeader;
	private TextView mTvSinaOauth;
	private TextView mTvQQOauth;
	/**
	 * Hold the trimmed values from the last submit attempt; navigateToLogin overwrites both before
	 * validating them.
	 */
	private String mUsername;
	private String mPwd;
	private Validator mValidator;
	private ProgressDialog mProgressDialog;
	/**
	 * Non-null exactly while the QQ receiver is registered. registerQQReceivers and
	 * unRegisterQQReceivers test it, so either can be called repeatedly without registering or
	 * unregistering twice.
	 */
	private QQAuthHelper22 mQqOauthReceiver;
	protected TaskCallBack mNdAccountCallBack;
	protected TaskCallBack mThirdPartyCallBack;
	/**
	 * Intent extras, or null when the screen was started without any; only read for the account
	 * name of a failed login.
	 */
	private Bundle mBundle;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login);
	}

	@Override
	protected void initViews() {
		if (getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras();
		}
		mCetUsername = (CustomEditText) findViewById(R.id.login_input_username);
		mEdtUsername = mCetUsername.getEditText();
		mCetPassword = (CustomEditText) findViewById(R.id.login_input_password);
		mEdtPassword = mCetPassword.getEditText();
		mBtnLogin = (Button) findViewById(R.id.login_btn_login);
		mFgHeader = (CustomHeaderFragment) getSupportFragmentManager()
				.findFragmentById(R.id.login_header);
		mFgHeader.setCenterText("登    录");
		mFgHeader.setRightText("注册");
		mTvSinaOauth = (TextView) findViewById(R.id.login_tv_sina_oauth);
		mTvQQOauth = (TextView) findViewById(R.id.login_tv_qq_oauth);
		registerListener();
		// The last logged-in name is filled in first and is then overwritten when the extras carry
		// a failed-login account, so that name wins when both exist.
		String lastLoginUserName = User.UserInfo.getLastLoginUserName(this);
		if (lastLoginUserName != null)
			mEdtUsername.setText(lastLoginUserName);
		if (mBundle != null
				&& mBundle.getString(BundleKey22.LOGIN_FAIL_ACCOUNT_NAME) != null) {
			mEdtUsername.setText(mBundle
					.getString(BundleKey22.LOGIN_FAIL_ACCOUNT_NAME));
		}
		// Called last, so the subclass sees every view already bound; the callback it prepares as
		// mNdAccountCallBack is what navigateToLogin hands to doLogin.
		initLoginCallBack();

	}

	protected abstract void initLoginCallBack();

	@Override
	protected void onAfterCreate(Bundle savedInstanceStat) {
		super.onAfterCreate(savedInstanceStat);
	}

	@Override
	public void onClick(View v) {
		// Any pending QQ receiver is dropped before dispatch, so a second tap on the QQ entry
		// unregisters the old receiver and qqOauth then registers a fresh one.
		unRegisterQQReceivers();
		int id = v.getId();
		if (id == R.id.login_btn_login) {
			navigateToLogin();
		} else if (id == R.id.tv_header_right) {
			navi2register();
		} else if (id == R.id.login_tv_sina_oauth) {
			sinaOauth();
		} else if (id == R.id.login_tv_qq_oauth) {
			qqOauth();
		}
	}

	private void qqOauth() {
		MobclickAgent.onEvent(this, "USER_LOGIN_QQ");
		// Registered before the auth view starts, so the browser broadcast it filters for can be
		// received while that view is in front.
		registerQQReceivers();
		Intent intent = new Intent(this, TAuthView.class);
		intent.putExtra("client_id", Config22.QQ_APP_KEY);
		intent.putExtra("scope",
				"get_info,get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album");
		intent.putExtra("target", "_self");
		intent.putExtra("callback", Config22.QQ_CALLBACK_URI);
		startActivity(intent);
	}

	private void registerQQReceivers() {
		if (mQqOauthReceiver == null) {
			mQqOauthReceiver = new QQAuthHelper22();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.tencent.auth.BROWSER");
			registerReceiver(mQqOauthReceiver, filter);
		}
	}

	public void unRegisterQQReceivers() {
		if (mQqOauthReceiver != null) {
			unregisterReceiver(mQqOauthReceiver);
			mQqOauthReceiver = null;
		}
	}

	private void sinaOauth() {
		MobclickAgent.onEvent(this, "USER_LOGIN_SINA");
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(Config22.SINA_WEIBO_APP_KEY,
				Config22.SINA_WEIBO_APP_SECRET);
		weibo.setRedirectUrl(Config22.SINA_CALLBACK_URI);
		weibo.authorize(this, new SinaOauthListener22(this));
	}

	private void registerListener() {
		mBtnLogin.setOnClickListener(this);
		mFgHeader.setDefaultRightListener(this);
		mTvSinaOauth.setOnClickListener(this);
		mTvQQOauth.setOnClickListener(this);
		mValidator = new Validator();
		// Only the password field is watched, so the login button's enabled state follows the
		// password alone; the username is checked only when login is tapped.
		mEdtPassword.addTextChangedListener(this);
	}

	public void navigateToLogin() {
		// Both inputs are trimmed first, so an account of only spaces becomes empty and stops at
		// the prompt; both empty checks return before any analytics event or doLogin call.
		mUsername = mEdtUsername.getText().toString().trim();
		mPwd = mEdtPassword.getText().toString().trim();
		if (null == mUsername || mUsername.length() == 0) {
			ToastHelper.toast("请输入账号");
			return;
		} else if (null == mPwd || mPwd.length() == 0) {
			ToastHelper.toast("请输入密码");
			return;
		}
		MobclickAgent.onEvent(this, "USER_LOGIN_LOGIN");
		// Timing of the BUTTON_LOGIN event starts just before the request is issued.
		TimeDuration.onEventBegin(this, "BUTTON_LOGIN");
		doLogin(mNdAccountCallBack, mUsername, mPwd);
	}

	protected abstract void doLogin(TaskCallBack callBack, String userName,
			String pwd);

	/**
	 * 第三方授权回调后,进行用户信息获取
	 */
	public abstract void thirdAccountLogin();

	@Override
	protected void onDestroy() {
		unRegisterQQReceivers();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		MobclickAgent.onEvent(this, "USER_LOGIN_ROLLBACK");
		super.onBackPressed();
	}

	private void showExitDialog() {
		HomeQuitConfirmDialog.newInstance().show(getSupportFragmentManager(),
				null);
	}

	/**
	 * Lazily creates one ProgressDialog and reuses it afterwards; touching outside does not cancel
	 * it, and show is skipped while it is visible, so repeated calls show it only once.
	 */
	public void showDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if (mProgressDialog.isShowing() == false) {
			mProgressDialog.show();
		}
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden, so it may be called after
	 * any outcome.
	 */
	public void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Flips the login button only when the validator's verdict differs from its current state:
		// a passing password enables a disabled button and a failing one disables an enabled
		// button; otherwise nothing changes.
		if (mValidator.validatePassword(String.valueOf(s))
				&& mBtnLogin.isEnabled() == false) {
			mBtnLogin.setEnabled(true);
		} else if (!mValidator.validatePassword(String.valueOf(s))
				&& mBtnLogin.isEnabled() == true) {
			mBtnLogin.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	protected abstract void navi2register();

	protected abstract void navi2Home();

	/**
	 * Course verification ends on the home screen whether it succeeds or fails.
	 */
	protected TaskCallBack mCourseVerifyCallBack = new TaskCallBack() {

		@Override
		public void doAfterLoadedSuccess(Object... args) {
			navi2Home();
		}

		@Override
		public void doAfterLoadedFail(Object... args) {
			navi2Home();
		}

	};;

}
