/*
 * Abstract login screen that offers account-and-password login plus Sina Weibo and QQ OAuth. The
 * login button is enabled only while the password field passes Validator.validatePassword.
 * Pressing it checks both fields for emptiness, logs analytics, shows a progress dialog and sends
 * a LoginOperation request. The protected nickname fetchers for QQ and Sina call toRegister on
 * success, dismiss the dialog and finish the activity. The QQ broadcast receiver is registered on
 * demand and removed on every click and in onDestroy, so at most one is registered at a time.
 */
package com.nd.up91.view.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.common.BaseActivity;
import com.nd.up91.common.QQAuthHelper;
import com.nd.up91.common.SinaOauthListener;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.L;
import com.nd.up91.data.operation.LoginOperation;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.helper.Validator;
import com.nd.up91.view.home.HomeQuitConfirmDialog;
import com.nd.up91.view.widget.CustomEditText;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.tencent.tauth.TAuthView;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.http.Callback;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.helper.ToastHelper;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public abstract class BaseLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher{
	private CustomEditText mCetUsername;
    private CustomEditText mCetPassword;

    private EditText mEdtUsername;
	private EditText mEdtPassword;

	private Button mBtnLogin;
	private CustomHeaderFragment mFgHeader;

    private TextView mTvSinaOauth;
	private QQAuthHelper mQqOauthReceiver;
	private TextView mTvQQOauth;
	
	protected String mUsername; // 输入的用户名
	protected String mPwd; // 输入的登录密码
	
	protected String nickName;

	/**
	 * Holds the launching intent's extras, or stays null when there are none.
	 */
	private Bundle mBundle;
	private ProgressDialog mProgressDialog;
	
	protected TaskCallBack mNdAccountCallBack;
	protected TaskCallBack mThirdPartyCallBack;
	
	private Validator mValidator;
	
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
        setContentView(R.layout.login);
    }

	@Override
	protected void bindView(Bundle savedInstanceState) {
		if (this.getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras(); // 获得传过来的额外数据
		}
		// 输入框,登录按钮
		mCetUsername = (CustomEditText) findViewById(R.id.login_input_username);
		mEdtUsername = mCetUsername.getEditText();
		mCetPassword = (CustomEditText) findViewById(R.id.login_input_password);
		mEdtPassword = mCetPassword.getEditText();

		mBtnLogin = (Button) findViewById(R.id.login_btn_login);
		// 头布局
		mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.login_header);
		mFgHeader.setCenterText("登    录");
		mFgHeader.setRightText("注册");
		// 新浪QQ
		mTvSinaOauth = (TextView) findViewById(R.id.login_tv_sina_oauth);
		mTvQQOauth = (TextView) findViewById(R.id.login_tv_qq_oauth);
		
		registerListener();
		
		// 如果有上次登录的用户名，则填上
		String lastLoginUserName = User.UserInfo.getLastLoginUserName(this);
		if (lastLoginUserName != null) {
			mEdtUsername.setText(lastLoginUserName);
		}
		// 如果传入了登录失败的用户名，也需要填充
		if (mBundle != null && mBundle.getString("fail_account_name") != null) {
			mEdtUsername.setText(mBundle.getString("fail_account_name"));
		}
		// Runs after all listeners are registered, so subclasses can set mNdAccountCallBack and
		// mThirdPartyCallBack with the views ready.
		initLoginCallBack();
	}

    protected abstract void initLoginCallBack();

    private void registerListener() {
		mBtnLogin.setOnClickListener(this);
		mFgHeader.setDefaultRightListener(this);
		mTvSinaOauth.setOnClickListener(this);
		mTvQQOauth.setOnClickListener(this);
		mValidator = new Validator();
		mEdtPassword.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click, including a new QQ login, first drops any existing QQ receiver; qqOauth
		// then registers a fresh one.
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

	public void navigateToLogin() {
		// Both fields are trimmed, so input of only spaces counts as empty and is rejected below.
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
		// Analytics and timing start only after both fields pass, so rejected attempts are not
		// counted.
		MobclickAgent.onEvent(BaseLoginActivity.this, "USER_LOGIN_LOGIN");	//登录
		TimeDuration.onEventBegin(BaseLoginActivity.this, "BUTTON_LOGIN");
		showDialog();
		sendRequest(LoginOperation.createRequest(mUsername, mPwd));
	}
	
	public abstract void thirdAccountLogin();
	
	private void sinaOauth() {
		MobclickAgent.onEvent(BaseLoginActivity.this, "USER_LOGIN_SINA");	//新浪登录
		Weibo weibo = Weibo.getInstance();
		// Key, secret and redirect URL are set on the shared Weibo instance before each authorize
		// call, and SinaOauthListener receives the result along with this activity.
		weibo.setupConsumerConfig(Config22.SINA_WEIBO_APP_KEY, Config22.SINA_WEIBO_APP_SECRET);
		weibo.setRedirectUrl(Config22.SINA_CALLBACK_URI);
		weibo.authorize(BaseLoginActivity.this, new SinaOauthListener(this));
	}
	
	private void qqOauth() {
		MobclickAgent.onEvent(BaseLoginActivity.this, "USER_LOGIN_QQ");	//QQ登录
		// Registered before the auth view starts, so the receiver is already listening for the
		// com.tencent.auth.BROWSER action.
		registerQQReceivers();
		Intent intent = new Intent(BaseLoginActivity.this, TAuthView.class);
		intent.putExtra("client_id", Config22.QQ_APP_KEY);
		// The requested permission scopes are sent as one comma-separated string.
		intent.putExtra("scope", "get_info,get_user_info,get_user_profile,"
				+ "add_share,add_topic,list_album,upload_pic,add_album");
		intent.putExtra("target", "_self");
		intent.putExtra("callback", Config22.QQ_CALLBACK_URI);
		startActivity(intent);
	}
	
	private void registerQQReceivers() {
		// The null check keeps a second tap from registering a second receiver.
		if(mQqOauthReceiver == null) {
			mQqOauthReceiver = new QQAuthHelper();
			IntentFilter authFilter = new IntentFilter();
			authFilter.addAction("com.tencent.auth.BROWSER");
			registerReceiver(mQqOauthReceiver, authFilter);
		}
	}
	
	public void unRegisterQQReceivers() {
		if(mQqOauthReceiver != null) {
			unregisterReceiver(mQqOauthReceiver);
			// Nulled after unregistering, so a repeat call, such as from onDestroy after a click,
			// does not unregister twice.
			mQqOauthReceiver = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		unRegisterQQReceivers();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		MobclickAgent.onEvent(BaseLoginActivity.this, "USER_LOGIN_ROLLBACK");
		super.onBackPressed();
	}
	
	private void showExitDialog(){
		HomeQuitConfirmDialog.newInstance().show(getSupportFragmentManager(), null);
	}

	
	/**
	 * One lazily built dialog is reused, and showing it again while it is visible does nothing.
	 */
	public void showDialog() {
		if (mProgressDialog == null ) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if(!mProgressDialog.isShowing())
			mProgressDialog.show();		
	}

	public void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Changes the enabled state only when it differs from the validator's verdict. For
		// example, typing a password that passes enables a disabled button, and deleting back to a
		// failing value disables it again.
		if (mValidator.validatePassword(String.valueOf(s)) && !mBtnLogin.isEnabled()) {
			mBtnLogin.setEnabled(true);
		} else if (!mValidator.validatePassword(String.valueOf(s)) && mBtnLogin.isEnabled()) {
			mBtnLogin.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void beforeRequestEnd(Request request) {
		super.beforeRequestEnd(request);
	}
	
	String info;
	protected void getQQThirdNickName(String accessToken, String userKey){
		showDialog();
		// Captured so the callback, which may run off the main thread, can switch back with
		// runOnUiThread.
		final Activity activity = this;
		TencentOpenAPI.userInfo(accessToken, Config22.QQ_APP_KEY, userKey, new Callback() {
            @Override
            public void onSuccess(final Object obj) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try{
                            // Takes the part of the response text's first line after its first
                            // colon as the nickname; for example, a first line "nickname:Tom"
                            // yields "Tom". Any exception, such as a line without a colon, sets
                            // nickName to empty and skips toRegister and finish.
                            String[] infos = obj.toString().split("\n");
                            nickName = infos[0].split(":")[1];
                            toRegister();
                            dismissDialog();
                            finish();
                        }catch (Exception e){
                            L.d("","获得昵称错误");
                            nickName = "";
                        }

                    }
                });
            }

            @Override
            public void onFail(int retCode, String msg) {
                L.d("","获得昵称失败");
            }
        });
	}
	
	protected void getSinaThirdNickName(String accessToken, String userKey) {
		showDialog();
		final Weibo weibo = Weibo.getInstance();
		final WeiboParameters bundle = new WeiboParameters();
		bundle.add("access_token", accessToken);
		bundle.add("uid", userKey);
		// The HTTP GET runs on a worker thread and hands its result to the main-thread handler
		// through the shared info field. Message 0 is sent whether or not the request threw.
		Thread thread = new Thread() {
			@Override
			public void run() {
				String url = "https://api.weibo.com/2/users/show.json";
				try {
					info = weibo.request(BaseLoginActivity.this, url, bundle, "GET", weibo.getAccessToken());
				} catch (WeiboException e) {
					nickName = "";
					ToastHelper.toast(BaseLoginActivity.this, "新浪用户昵称解析异常");
				}
				handler.sendEmptyMessage(0);
			};
		};
		thread.start();
	}
	
	/**
	 * Built while the activity is constructed, so handleMessage runs on that thread's looper and
	 * may touch views and call finish.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only a non-null response body is parsed. optString gives an empty nickname when
				// screen_name is absent rather than throwing.
				if (info != null) {
					JSONObject obj;
					try {
						obj = new JSONObject(info);
						nickName = obj.optString("screen_name");
						toRegister();
						dismissDialog();
						finish();
					} catch (JSONException e) {
						nickName = "";
						ToastHelper.toast(BaseLoginActivity.this, "新浪用户昵称解析异常");
					}
				}
				break;

			default:
				break;
			}
		}
	};
	
	protected abstract void navi2register();
	
	protected abstract void toRegister();

	protected abstract void navi2Home();
	
}
