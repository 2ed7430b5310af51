/*
 * Account-binding screen on the BaseActivity22 base. After the typed account and password pass an
 * emptiness check, they are sent with the stored third-party source, user key and access token to
 * a BaseThirdAccountTask. The task reports to mBindTask, which subclasses assign in initCallBack.
 * navi2Home is the subclass-defined exit used by both course-verify outcomes and by the login
 * branch.
 */
package com.nd.up91.view.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.task.BaseThirdAccountTask;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.widget.CustomEditText;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.common.android.helper.ToastHelper;

/**
 * 绑定界面
 */
public abstract class BaseBindActivity22 extends BaseActivity22 implements View.OnClickListener{

	private CustomEditText mCetUsername;
    private CustomEditText mCetPassword;

    private EditText mEdtUsername;
	private EditText mEdtPassword;

	private Button mBtnBind;
	private CustomHeaderFragment mFgHeader;

	private String mUsername; // 输入的用户名
	private String mPwd; // 输入的登录密码

	protected TaskCallBack mBindTask;
	protected TaskCallBack mThirdPartyCallBack;

    /**
     * Both outcomes call navi2Home, so course verification never blocks leaving this screen.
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
	protected void initViews() {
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
		// Called after the views are bound, so subclass callbacks, including mBindTask, are set
		// before the first click can start a task.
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
		// The analytics event is logged only once the input passes both checks, just before the
		// task starts.
		MobclickAgent.onEvent(BaseBindActivity22.this, "USER_LOGIN_BIND");	//绑定
		User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(this);
		// Arguments go in the order username, password, source, user key, access token. The task
		// is given whatever mBindTask holds at click time.
		new BaseThirdAccountTask(this, true, mBindTask).execute(mUsername, mPwd, userInfo.source, userInfo.userKey, userInfo.accessToken);
	}

	private void guestLogin() {
		// The toast and navigation run 1500 ms later on this thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ToastHelper.toast(BaseBindActivity22.this, getString(R.string.login_as_guest));
				navi2Home();
			}
		}, 1500L);
	}
	
	private void branchLogin() {
		// Resets the logout flag before branching. Guests get the delayed notice and other users
		// go home at once.
		User.UserInfo.changeLogout(this, false);
		// 判断登录
		if (User.isGuest()) { // 游客登录
			guestLogin();
		} else { // 真实用户登录
			navi2Home();
		}
	}
	
    protected abstract void navi2Home();
}
