/*
 * Lets a new user create an account from the entered username, password and nickname, or start
 * Sina Weibo or QQ authorisation instead. Subclasses supply the register callback, the bind and
 * home navigation and the third-party login step, so this class only wires views, intents and
 * listeners. When the launching intent carries a nickname, the screen turns into a bind screen
 * that prefills it and offers binding to an existing account. The QQ broadcast receiver is
 * registered only while a QQ authorisation may be pending. A single progress dialog is shared
 * through showDialog and dismissDialog.
 */
package com.nd.up91.view.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.common.BaseActivity22;
import com.nd.up91.common.LoginAccountType;
import com.nd.up91.common.QQAuthHelper22;
import com.nd.up91.common.SinaOauthListener22;
import com.nd.up91.p11.R;
import com.nd.up91.task.RegisterTask;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.widget.CustomEditText;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.view.widget.DefaultHeaderViewFactory;
import com.tencent.tauth.TAuthView;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.helper.ToastHelper;
import com.weibo.net.Weibo;

/**
 * 注册基类
 *
 */
public abstract class BaseRegisterActivity22 extends BaseActivity22 implements View.OnClickListener {
    /**
     * Intent extra read in onAfterCreate; any non-null value puts the screen into bind mode.
     */
    public static final String KEY_NICK_NAME = "nick_name";

    /**
     * Null when no nickname came with the intent, in which case a tap on the bind area shows a
     * toast instead of opening the bind screen.
     */
    protected String mNickName;
    /**
     * Taken from the intent extra "login_account_type" and passed to RegisterTask as its fourth
     * argument; it stays null if the extra is absent.
     */
    protected LoginAccountType mAccountType;

    private Button mBtnRegister;
    private EditText mEdtUseName;
    private EditText mEdtPassword;
    private EditText mEdtNickName;
    private CustomHeaderFragment mFgHeader;

    /** 第三方帐号登录，注册回调 */
    protected TaskCallBack mThirdPartyCallBack;
    /** 注册回调 */
    protected TaskCallBack mRegisterCallBack;
    /** 91帐号登录回调 */
    protected TaskCallBack mNdAccountCallBack;

    private ProgressDialog mProgressDialog;
    private TextView mTvOauthInfo;
    private View mOauthArea;
    private View mBindArea;
    private TextView mTvSinaOauth;
    private TextView mTvQQOauth;
    /**
     * Null whenever no receiver is registered, so both the register and unregister methods can use
     * it as their flag and each runs at most once per registration.
     */
    private QQAuthHelper22 mQqOauthReceiver;

    /**
     * Protected so subclasses can hand it to a task as its callback.
     */
    protected TaskCallBack mCourseVerifyCallBack = new TaskCallBack() {

        @Override
        public void doAfterLoadedSuccess(Object... obj) {
            // 无论选课成败都导航到首页
            navi2Home();
        }

        @Override
        public void doAfterLoadedFail(Object... obj) {
            navi2Home();
        }
    };

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.register);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceStat) {
        // Dereferences views found in initViews, so it relies on initViews having run first; with
        // a nickname present the button is relabelled, the OAuth section hidden, the bind area
        // shown and the header retitled.
        if (getIntent() != null) {
            mAccountType = (LoginAccountType) getIntent().getSerializableExtra("login_account_type");
            mNickName = getIntent().getStringExtra(KEY_NICK_NAME);
            if (mNickName != null) {
                mEdtNickName.setText(mNickName);
                mBtnRegister.setText(getString(R.string.register_regist_bind));
                mTvOauthInfo.setVisibility(View.GONE);
                mOauthArea.setVisibility(View.GONE);
                mBindArea.setVisibility(View.VISIBLE);
                mFgHeader.setCenterText("成为91帐号用户");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first drops the QQ receiver, so a pending QQ authorisation from an earlier
        // tap is no longer heard; tapping the QQ entry again registers a fresh one in qqOauth.
        unRegisterQQReceivers();
        switch (v.getId()) {
        case R.id.register_btn_register:
            register();
            break;
        case R.id.bind_area:
            if (mNickName != null) {
                navi2Bind();
            } else {
                ToastHelper.toast(this, "获取第三方账号昵称失败，请使用91账号直接登录");
            }
            break;
        case R.id.register_tv_sina_oauth:
            sinaOauth();
            break;
        case R.id.register_tv_qq_oauth:
            qqOauth();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initViews() {
        mBtnRegister = (Button) findViewById(R.id.register_btn_register);
        mEdtUseName = ((CustomEditText) findViewById(R.id.register_input_username)).getEditText();
        mEdtPassword = ((CustomEditText) findViewById(R.id.register_input_password)).getEditText();
        mEdtNickName = ((CustomEditText) findViewById(R.id.register_input_nickname)).getEditText();

        mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.register_header);
        DefaultHeaderViewFactory headerViewFactory = new DefaultHeaderViewFactory(getLayoutInflater());
        mFgHeader.setCenterView(headerViewFactory.getTitleCenterView());
        mFgHeader.setCenterText("注    册");
        mBindArea = findViewById(R.id.bind_area);
        mTvOauthInfo = (TextView) findViewById(R.id.register_tv_oauth);
        mOauthArea = findViewById(R.id.oauth_area);
        mTvSinaOauth = (TextView) findViewById(R.id.register_tv_sina_oauth);
        mTvQQOauth = (TextView) findViewById(R.id.register_tv_qq_oauth);

        // The callback is set before the listeners are attached, so mRegisterCallBack is already
        // assigned by the time the register button can fire.
        initRegisterCallBack();
        registerListener();
    }

    /**
     * 设置注册回调
     */
    protected abstract void initRegisterCallBack();

    /**
     * 注册事件
     */
    private void registerListener() {
        mBtnRegister.setOnClickListener(this);
        mBindArea.setOnClickListener(this);
        mTvSinaOauth.setOnClickListener(this);
        mTvQQOauth.setOnClickListener(this);
    }

    /**
     * 注册
     */
    private void register() {
        // Input is only trimmed, not checked here; empty fields reach RegisterTask as empty
        // strings.
        String useName = mEdtUseName.getText().toString().trim();
        String password = mEdtPassword.getText().toString().trim();
        String nickName = mEdtNickName.getText().toString().trim();
        // Arguments go in the order username, password, nickname, account type, and the outcome
        // goes to whatever callback the subclass set in initRegisterCallBack.
        new RegisterTask(this, true, mRegisterCallBack)
                .execute(useName, password, nickName, mAccountType);
    }

    /**
     * QQ授权
     */
    private void qqOauth() {
        // The receiver must be in place before the auth view starts, so the
        // "com.tencent.auth.BROWSER" broadcast it listens for is not missed.
        registerQQReceivers();
        Intent intent = new Intent(BaseRegisterActivity22.this, TAuthView.class);
        intent.putExtra("client_id", Config22.QQ_APP_KEY);
        intent.putExtra("scope",
                "get_info,get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album");
        intent.putExtra("target", "_self");
        intent.putExtra("callback", Config22.QQ_CALLBACK_URI);
        startActivity(intent);
    }

    /**
     * 注册QQ授权接收器
     */
    private void registerQQReceivers() {
        // The null check keeps a second QQ tap from registering the same receiver twice.
        if (mQqOauthReceiver == null) {
            mQqOauthReceiver = new QQAuthHelper22();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.auth.BROWSER");
            registerReceiver(mQqOauthReceiver, intentFilter);
        }
    }

    /**
     * 注销QQ授权接收器
     */
    public void unRegisterQQReceivers() {
        if (mQqOauthReceiver != null) {
            unregisterReceiver(mQqOauthReceiver);
            // Clearing the field makes a later call a no-op, because unregistering a receiver that
            // is not registered throws IllegalArgumentException.
            mQqOauthReceiver = null;
        }
    }

    /**
     * 新浪微博授权
     */
    private void sinaOauth() {
        // The login type is recorded with both analytics agents before authorisation starts.
        AnalyticsAgent.onEvent(this, AnalyticsConst.STA_USER_LOGIN_TYPE.toString(), "新浪用户");
        MobclickAgent.onEvent(this, "USER_LOGIN_SINA");

        // The shared Weibo instance is set up with key, secret and redirect address on every call,
        // then authorises with a listener bound to this activity.
        Weibo mWeibo = Weibo.getInstance();
        mWeibo.setupConsumerConfig(Config22.SINA_WEIBO_APP_KEY, Config22.SINA_WEIBO_APP_SECRET);
        mWeibo.setRedirectUrl(Config22.SINA_CALLBACK_URI);
        mWeibo.authorize(this, new SinaOauthListener22(this));
    }

    public abstract void thirdAccountLogin();

    /**
     * 游客方式登录
     */
    private void guestLogin() {
        // The Handler attaches to the calling thread's Looper, so branchLogin must run on a thread
        // that has one; after 1500 ms the guest toast shows and navigation to home follows.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ToastHelper.toast(BaseRegisterActivity22.this, getString(R.string.login_as_guest));
                navi2Home();
            }

        }, 1500);
    }

    /**
     * 到绑定界面
     */
    protected abstract void navi2Bind();

    /**
     * 到首页
     */
    protected abstract void navi2Home();

    /**
     * 游客提示后导航到首页，其他帐号直接导航到首页
     */
    protected void branchLogin() {
        User.UserInfo.changeLogout(this, false);
        // Guests get the toast and the 1.5 s delay; any other user goes home at once.
        if (User.isGuest()) {
            guestLogin();
        } else {
            navi2Home();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is dropped before the activity is torn down so it is not left registered.
        unRegisterQQReceivers();
        super.onDestroy();
    }

    /**
     * 显示等待对话框
     */
    public void showDialog() {
        // Created once and reused; touches outside do not close it, but the back key still cancels
        // it since setCancelable is left unchanged.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check makes repeated calls harmless.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭等待对话框
     */
    public void dismissDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The rollback event is logged before the default back handling runs.
        MobclickAgent.onEvent(this, "USER_REGISTER_ROLLBACK");
        super.onBackPressed();
    }
}
