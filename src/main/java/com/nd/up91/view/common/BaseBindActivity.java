/*
 * Abstract screen that links a stored third-party OAuth identity to an existing account. The user
 * types an account name and password, which are checked for emptiness and then combined with the
 * saved third-party user key, source and access token into one bind-and-login request. A progress
 * dialog is shown while the request runs. Subclasses supply their callbacks through initCallBack
 * and the destination screen through navi2Home.
 */
package com.nd.up91.view.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.common.BaseActivity;
import com.nd.up91.data.connect.AppClient;
import com.nd.up91.data.operation.ThirdOauthBindAndLoginOperation;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.widget.CustomEditText;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.common.android.helper.ToastHelper;

/**
 * 绑定界面
 */
public abstract class BaseBindActivity extends BaseActivity implements View.OnClickListener{
	private CustomEditText mCetUsername;
    private CustomEditText mCetPassword;
    private EditText mEdtUsername;
	private EditText mEdtPassword;
	private Button mBtnBind;
	private CustomHeaderFragment mFgHeader;
	private String mUsername; // 输入的用户名
	private String mPwd; // 输入的登录密码
	private ProgressDialog mProgressDialog;
	protected TaskCallBack mThirdPartyCallBack;
	
    /**
     * Success and failure both end on navi2Home, so a failed course check does not keep the user
     * on this screen.
     */
    protected TaskCallBack mCourseVerifyCallBack = new TaskCallBack() {
		@Override
		public void doAfterLoadedSuccess(Object... values) {
			 navi2Home();
		}
		@Override
		public void doAfterLoadedFail(Object... values) {
			navi2Home();
		}
	};

    @Override
    protected void onBaseCreate(Bundle savedInstanceState){
        setContentView(R.layout.bind);
    }

	@Override
	protected void bindView(Bundle savedInstanceState) {
		// 输入框,绑定按钮
		mCetUsername = (CustomEditText) findViewById(R.id.bind_input_username);
		mEdtUsername = mCetUsername.getEditText();
		mCetPassword = (CustomEditText) findViewById(R.id.bind_input_password);
		mEdtPassword = mCetPassword.getEditText();

		mBtnBind = (Button) findViewById(R.id.bind_btn_bind);
		// 头布局
		mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.login_header);
		mFgHeader.setCenterText(R.string.bind_title);
		
		mBtnBind.setOnClickListener(this);
		// Runs last, after the fields, button and header are bound, so subclass callbacks can rely
		// on them.
		initCallBack();
	}

    protected abstract void initCallBack();

    @Override
	public void onClick(View v) {
		if (v.getId() == R.id.bind_btn_bind) {
			bind();
		}
	}
	
	/**
	 * 进行帐号绑定操作
	 */
	private void bind() {
		mUsername = mEdtUsername.getText().toString().trim();
		mPwd = mEdtPassword.getText().toString().trim();
		// 用户名和密码验证
		if (mUsername == null || mUsername.length() == 0) {
			ToastHelper.toast("请输入账号");
			return;
		}
		if (mPwd == null || mPwd.length() == 0) {
			ToastHelper.toast("请输入密码");
			return;
		}
		User.UserInfo.setIsThirdLogin(this, false);
		// The third-party user key, source and access token saved earlier are read back here and
		// travel with the typed credentials in one LoginInfo.
		User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(this);
		LoginInfo loginInfo = new LoginInfo(mUsername, mPwd, userInfo.userKey, userInfo.source, 
				userInfo.accessToken, AppClient.getInstance().getAppEntity());

		showDialog();
		sendRequest(ThirdOauthBindAndLoginOperation.createRequest(loginInfo));
		MobclickAgent.onEvent(BaseBindActivity.this, "USER_LOGIN_BIND");	//绑定
		
	}

	private void guestLogin() {
		// Posts to a handler on the calling thread, so the guest notice and the navigation run
		// 1500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ToastHelper.toast(BaseBindActivity.this, getString(R.string.login_as_guest));
				navi2Home();
			}
		}, 1500L);
	}
	
	private void branchLogin() {
		// Resets the logout flag first, then sends guests through the delayed notice path and real
		// users straight home.
		User.UserInfo.changeLogout(this, false);
		// 判断登录
		if (User.isGuest()) { // 游客登录
			guestLogin();
		} else { // 真实用户登录
			navi2Home();
		}
	}
	
    protected abstract void navi2Home();
	
	/**
	 * Creates the dialog lazily and reuses it afterwards. A call while it is already showing does
	 * nothing, and touches outside it do not cancel it.
	 */
	public void showDialog() {
		if (mProgressDialog == null ) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if(!mProgressDialog.isShowing())
			mProgressDialog.show();		
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	public void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}
