/*
 * Runs the registration screen, which works in two modes: plain registration, and registration
 * plus binding of a QQ or Sina account. bindView finds the views and builds the verify-code
 * dialog, calls the subclass hook initRegisterCallBack, wires every clickable view to onClick, and
 * only then runs onAfterCreate, which reads the intent extras. The register button checks the
 * username, password and nickname fields, then opens the dialog and requests a code image; the
 * submit button checks the code and sends one of two register-and-login requests, chosen by
 * userMapping. The OAuth paths fetch a third-party nickname and switch the screen into bind mode
 * through afterGetNickName. Subclasses supply the callbacks and the navigation.
 */
package com.nd.up91.view.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.up91.biz.data.entity.VerifyImgEntity;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.biz.data.model.NDValidator;
import com.nd.up91.biz.data.model.UserBuilder;
import com.nd.up91.biz.data.model.UserExactInfo;
import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.common.BaseActivity;
import com.nd.up91.common.QQAuthHelper;
import com.nd.up91.common.SinaOauthListener;
import com.up91.common.android.helper.L;
import com.nd.up91.data.operation.RegisterAndLoginOperation;
import com.nd.up91.data.operation.ThirdOauthRegisterBindAndLoginOperation;
import com.nd.up91.data.operation.VerifyCodeGetOperation;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.constant.Config;
import com.nd.up91.view.widget.CustomEditText;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.view.widget.DefaultHeaderViewFactory;
import com.tencent.tauth.TAuthView;
import com.tencent.tauth.TencentOpenAPI;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.helper.ToastHelper;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @desc 注册
 * @package com.nd.up91.view.common
 */
public abstract class BaseRegisterActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnRegister; //注册按钮

    protected CustomEditText mEdtUseName; //用户名输入框
    protected CustomEditText mEdtPassword; //密码输入框
    protected EditText mEdtVerifyCode;  //验证码
    protected ImageView mIvImage;  //验证码图片
    private CustomEditText mEdtNickName; //昵称输入框

    /**
     * Built in bindView from the verify_code_dlg layout; it holds the code field, the code image
     * and the submit and cancel buttons, and all their clicks go through onClick.
     */
    protected Dialog verifyCodeDlg; //验证码输入框

    private LayoutInflater inflater;
    private View view;
    private Button btnSubmit;
    private Button btnCancle;
    private CustomHeaderFragment mFgHeader;

    private View mBindArea; //绑定区域
    private TextView mTvOauthInfo; //第三方认证说明
    private View mOauthArea; //第三方新浪qq登陆部分
    private TextView mTvSinaOauth; //新浪微博登陆认证
    private TextView mTvQQOauth; //QQ认证

    /**
     * Non-null only while the receiver is registered; unRegisterQQReceivers nulls it, so the next
     * qqOauth registers a fresh one.
     */
    private QQAuthHelper mQqOauthReceiver; //receiver

    private NDValidator mNdValidator;

    /**
     * Only read here: its session id goes into each verify-code request and into UserBuilder, and
     * while it is null doRegisterValidate refuses to build a user.
     */
    protected VerifyImgEntity mVerifyImgEntity;

    /**
     * Set from the intent extras, or by the QQ and Sina nickname methods together with
     * userMapping.
     */
    private String userKey;//用户授权key

    /**
     * register() treats 20 and 10 as a third-party account to bind; any other value, including the
     * 0 that getInt returns for a missing extra, takes the plain registration path.
     */
    private int userMapping; //用到UserExactInfo

    private ProgressDialog mProgressDialog;

    public static final String KEY_NICK_NAME = "nick_name";

    /**
     * A non-null value switches the screen into bind mode, in onAfterCreate and in
     * afterGetNickName.
     */
    protected String mNickName; //从第三方获得的昵称
    protected TaskCallBack mThirdPartyCallBack;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.register);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceStat) {

        // The extras are read only when present; otherwise userKey, userMapping and mNickName keep
        // their defaults and the screen stays in register mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            userKey = bundle.getString("userKey");
            userMapping = bundle.getInt("userMapping");
            mNickName = bundle.getString(KEY_NICK_NAME);

            // Bind mode: the nickname is prefilled, the button relabelled, the OAuth text and
            // buttons hidden, the bind area shown and the header retitled. afterGetNickName
            // applies the same changes.
            if (mNickName != null) {
                mEdtNickName.getEditText().setText(mNickName);
                mBtnRegister.setText(getString(R.string.register_regist_bind));
                mTvOauthInfo.setVisibility(View.GONE);
                mOauthArea.setVisibility(View.GONE);
                mBindArea.setVisibility(View.VISIBLE);
                mFgHeader.setCenterText("成为91帐号用户");
            }

        }
    }

    /**
     * The order matters: views are found first, because the callback hook, registerListener and
     * onAfterCreate all use them.
     */
    @Override
    protected void bindView(Bundle savedInstanceState) {

        mBtnRegister = (Button) findViewById(R.id.register_btn_register);
        mEdtUseName = (CustomEditText) findViewById(R.id.register_input_username);
        mEdtPassword = (CustomEditText) findViewById(R.id.register_input_password);
        mEdtNickName = (CustomEditText) findViewById(R.id.register_input_nickname);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it only serves as the content of verifyCodeDlg, so its
        // child views are found through this view, not the activity.
        view = inflater.inflate(R.layout.verify_code_dlg, null);
        verifyCodeDlg = new Dialog(this, R.style.banktype_dlg);
        verifyCodeDlg.setContentView(view);
        mEdtVerifyCode = (EditText) view.findViewById(R.id.register_input_verify_code);
        mIvImage = (ImageView) view.findViewById(R.id.iv_verify_code);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnCancle = (Button) view.findViewById(R.id.btn_cancle);

        mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.register_header);
        DefaultHeaderViewFactory headerViewFactory = new DefaultHeaderViewFactory(getLayoutInflater());
        mFgHeader.setCenterView(headerViewFactory.getTitleCenterView());
        mFgHeader.setCenterText("注    册");

        mBindArea = findViewById(R.id.bind_area);
        mTvOauthInfo = (TextView) findViewById(R.id.register_tv_oauth);
        mOauthArea = findViewById(R.id.oauth_area);
        mTvSinaOauth = (TextView) findViewById(R.id.register_tv_sina_oauth);
        mTvQQOauth = (TextView) findViewById(R.id.register_tv_qq_oauth);

        // One validator is kept for the field checks in validInputValue.
        if (mNdValidator == null) {
            mNdValidator = new NDValidator();
        }

        initRegisterCallBack();

        registerListener();
        mLoading = initLoading();
        // Called here, at the end, so the extras are applied only after every view it touches has
        // been found.
        onAfterCreate(savedInstanceState);
    }

    /**
     * 初始化注册相关回调.
     */
    protected abstract void initRegisterCallBack();

    public abstract void thirdAccountLogin();

    /**
     * All seven clickable views share this activity as listener and are told apart in onClick by
     * id.
     */
    private void registerListener() {
        mBtnRegister.setOnClickListener(this);
        mBindArea.setOnClickListener(this);
        mTvSinaOauth.setOnClickListener(this);
        mTvQQOauth.setOnClickListener(this);
        mIvImage.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click drops a pending QQ receiver, the QQ button included; qqOauth then finds the
        // field null and registers a new one.
        unRegisterQQReceivers();
        int id = v.getId();

        if (id == R.id.register_btn_register) {
            // The && short-circuits, so only the first failing field shows a toast and gets focus;
            // a wrong password, for example, means the nickname is never checked.
            if (validInputValue(mEdtUseName , 1) && validInputValue(mEdtPassword , 2)
                    && validInputValue(mEdtNickName , 3)) {
                verifyCodeDlg.show();
                // A new code is requested each time the dialog opens.
                getVerifyCode();
            }
        } else if (id == R.id.bind_area) {

            // Both branches open the bind screen; when no nickname came from a third party, the
            // user is also told to log in with a 91 account.
            if (mNickName != null) { //判断是否从第三方登录
                navi2Bind();
            } else {
                navi2Bind();
                ToastHelper.toast(BaseRegisterActivity.this , "获取第三方账号昵称失败，请使用91账号直接登录");
            }

        } else if (id == R.id.register_tv_sina_oauth) {
            sinaOauth();

        } else if (id == R.id.register_tv_qq_oauth) {

            qqOauth();

        } else if (id == R.id.iv_verify_code) { //获取验证码
            getVerifyCode();

        } else if (id == R.id.btn_cancle) { //取消注册
            verifyCodeDlg.dismiss();
        } else if (id == R.id.btn_submit) { //提交注册
            register();
        }

    }

    /**
     * Sends nothing unless the code passes the validator and doRegisterValidate returns a user;
     * the progress dialog is shown just before the request goes out.
     */
    private void register() {

        if (validInputValue(mEdtVerifyCode , 4)) {
            UserExactInfo userExactInfo = doRegisterValidate();

            // 20: QQ, 10: 新浪
            if(userMapping == 20 || userMapping == 10){
                if (userExactInfo != null) {
                    userExactInfo.setUserMapping(userMapping);
                    userExactInfo.setUserKey(userKey);
                    showDialog();
                    sendRequest(ThirdOauthRegisterBindAndLoginOperation.createRequest(userExactInfo));
                }
            }else{
                if (userExactInfo != null){
                    showDialog();
                    sendRequest(RegisterAndLoginOperation.createRequest(userExactInfo));
                }
            }
        }
    }

    /**
     * The first request carries a null session id; later ones reuse the session id of the last
     * entity, both from the register button and from a tap on the image.
     */
    protected void getVerifyCode(){
        String sessionId = null;
        if(mVerifyImgEntity != null){
            sessionId = mVerifyImgEntity.getSessionId();
        }
        showDialog();
        sendRequest(VerifyCodeGetOperation.createRequest(sessionId));
    }

    /**
     * 注册信息验证.
     */
    private UserExactInfo doRegisterValidate() {
        // The session id and the code must come from the same fetched image, so building a user
        // without one is refused.
        if (mVerifyImgEntity == null) { //如果没有获取到验证码
            ToastHelper.toast(BaseRegisterActivity.this, "请点击验证码图片以刷新验证码");
            return null;
        }
        String userName = mEdtUseName.getEditText().getText().toString().trim();
        String passWord = mEdtPassword.getEditText().getText().toString().trim();
        String nickName = mEdtNickName.getEditText().getText().toString().trim();
        String verifyCode = mEdtVerifyCode.getText().toString().trim();

        UserExactInfo userExactInfo = null;
        // Config.PLAT_CODE goes through Long.parseLong; only BizException is caught below, so a
        // non-numeric value would throw NumberFormatException out of this method.
        UserBuilder userBuilder = new UserBuilder(userName, passWord, nickName,
                mVerifyImgEntity.getSessionId(), Long.parseLong(Config.PLAT_CODE), verifyCode);
        try {
            // createTempUser gets its own new NDValidator; when it throws, the message is shown as
            // a toast and null is returned, which register() reads as "send nothing".
            userExactInfo = userBuilder.createTempUser(this, new NDValidator());
        } catch (BizException e) {
            ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
        }

        return userExactInfo;
    }

    /**
     * Type codes: 1 username, 2 password, 3 nickname, 4 verify code; any other code returns false
     * with no toast. A validator either returns the result or throws BizException, whose message
     * is toasted while the field gets focus and the result stays false.
     */
    private boolean validInputValue(CustomEditText cet, int type) {
        boolean flag = false;
        switch (type) {
            case 1:
                try {
                    flag = mNdValidator.validUserName(cet.getEditText().getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.getEditText().requestFocus();
                }
                break;
            case 2:
                try {
                    flag = mNdValidator.validPassWord(cet.getEditText().getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.getEditText().requestFocus();
                }
                break;
            case 3:
                try {
                    flag = mNdValidator.validNickName(cet.getEditText().getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.getEditText().requestFocus();
                }
                break;
            case 4:
                try {
                    flag = mNdValidator.validVerifyCode(cet.getEditText().getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.getEditText().requestFocus();
                }
                break;
        }
        return flag;
    }

    /**
     * Same codes and handling for a plain EditText; register() uses it with code 4 for the
     * verify-code field in the dialog.
     */
    private boolean validInputValue(EditText cet, int type) {
        boolean flag = false;
        switch (type) {
            case 1:
                try {
                    flag = mNdValidator.validUserName(cet.getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.requestFocus();
                }
                break;
            case 2:
                try {
                    flag = mNdValidator.validPassWord(cet.getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.requestFocus();
                }
                break;
            case 3:
                try {
                    flag = mNdValidator.validNickName(cet.getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.requestFocus();
                }
                break;
            case 4:
                try {
                    flag = mNdValidator.validVerifyCode(cet.getText().toString().trim());
                } catch (BizException e) {
                    ToastHelper.toast(BaseRegisterActivity.this, e.getMessage());
                    cet.requestFocus();
                }
                break;
        }
        return flag;
    }

    /**
     * The receiver is registered before TAuthView starts, so the broadcast with action
     * com.tencent.auth.BROWSER is received by QQAuthHelper.
     */
    private void qqOauth() {

        if (mQqOauthReceiver == null) {
            registerQQReceivers(); // 注册广播接收器给QQ登陆用
        }

        Intent intent = new Intent(this, TAuthView.class);
        intent.putExtra("client_id", Config22.QQ_APP_KEY);
        intent.putExtra("scope", "get_info,get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album");
        intent.putExtra("target", "_self");
        intent.putExtra("callback", Config22.QQ_CALLBACK_URI);
        startActivity(intent);
    }

    private void registerQQReceivers() {
        mQqOauthReceiver = new QQAuthHelper();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.auth.BROWSER");
        registerReceiver(mQqOauthReceiver, intentFilter);
    }

    /**
     * Safe to call repeatedly: it does nothing when no receiver is registered, which is why
     * onClick and onDestroy can both call it.
     */
    public void unRegisterQQReceivers() {
        if (mQqOauthReceiver != null) {
            unregisterReceiver(mQqOauthReceiver);
            mQqOauthReceiver = null;
        }
    }

    /**
     * Logs the login type to both analytics agents, configures the shared Weibo instance with the
     * app key, secret and redirect URL, and hands the authorization result to SinaOauthListener.
     */
    private void sinaOauth() {
        AnalyticsAgent.onEvent(this, AnalyticsConst.STA_USER_LOGIN_TYPE.toString(), "新浪用户");
        MobclickAgent.onEvent(this, "USER_LOGIN_SINA");
        Weibo weibo = Weibo.getInstance();
        weibo.setupConsumerConfig(Config22.SINA_WEIBO_APP_KEY, Config22.SINA_WEIBO_APP_SECRET);
        weibo.setRedirectUrl(Config22.SINA_CALLBACK_URI);
        weibo.authorize(this, new SinaOauthListener(this));
    }

    /* 游客登录 */
    private void guestLogin() {
        // The Handler is created on the calling thread, so after 1500 ms the toast and navigation
        // run on that thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ToastHelper.toast(BaseRegisterActivity.this, getString(R.string.login_as_guest));
                navi2Home();
            }
        }, 1500);
    }

    /**
     * Clears the logout flag first, then sends guests through the delayed guest route and everyone
     * else straight home.
     */
    protected void branchLogin() {
        User.UserInfo.changeLogout(BaseRegisterActivity.this, false);
        if (User.isGuest()) {
            guestLogin();
        } else {
            navi2Home();
        }
    }

    protected abstract void navi2Bind();

    protected abstract void navi2Home();

    /**
     * Both outcomes lead home, so a failed course check never keeps the user on this screen.
     */
    protected TaskCallBack mCourseVerifyCallBack = new TaskCallBack() {
        @Override
        public void doAfterLoadedSuccess(Object... params) {
            navi2Home();
        }

        @Override
        public void doAfterLoadedFail(Object... params) {
            navi2Home(); //失败时也进入主界面
        }
    };

    @Override
    protected void onDestroy() {
        unRegisterQQReceivers();
        super.onDestroy();
    }

    /**
     * A single progress dialog is created lazily and shared by every request here; it is never
     * shown twice, so one dismissDialog closes it for all of them.
     */
    public void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(BaseRegisterActivity.this, "USER_REGISTER_ROLLBACK");
        super.onBackPressed();
    }

    /**
     * Shows a placeholder image when the code image could not be loaded.
     */
    public void setLoadVerifyCodeFailureImg(){
        mIvImage.setImageResource(R.drawable.ic_pic_none_light);
    }

    /**
     * Setting userMapping and userKey before the request means a later register() uses the
     * third-party bind path even if the nickname lookup fails.
     */
    public void getQQThirdNickName(String accessToken,String userKey){
        userMapping = QQAuthHelper.QQ_SOURCE;
        this.userKey = userKey;
        showDialog();
        final Activity activity = this;
        TencentOpenAPI.userInfo(accessToken, Config22.QQ_APP_KEY, userKey, new com.tencent.tauth.http.Callback() {
            @Override
            public void onSuccess(final Object obj) {

                // The callback may arrive on another thread, so the UI updates are posted to the
                // main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The nickname is the text after the first colon of the response's
                            // first line; for a first line "name:Tom" it is "Tom", but for
                            // "name:a:b" only "a" is kept. If the parse fails the nickname becomes
                            // "" and afterGetNickName is not called, so the screen stays in
                            // register mode.
                            String[] infos = obj.toString().split("\n");
                            mNickName = infos[0].split(":")[1];
                            afterGetNickName();

                        } catch (Exception e) {
                            L.d("","获得昵称错误");
                            mNickName = "";
                        }

                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                // Failure is logged and the progress dialog closed; the nickname keeps its old value.
                L.d("","获得昵称失败");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        });
    }

    protected void getSinaThirdNickName(String accessToken,String userKey){
        this.userMapping = SinaOauthListener.SINA_SOURCE;
        this.userKey = userKey;
        showDialog();
        final Weibo weibo = Weibo.getInstance();
        final WeiboParameters bundle = new WeiboParameters();
        bundle.add("access_token", accessToken);
        bundle.add("uid", userKey);

        // weibo.request blocks on the network, so it runs on a worker thread and hands its result
        // to the main thread through the info field and handler.
        Thread thread = new Thread() {
            public void run() {
                try {
                    info = weibo.request(
                            BaseRegisterActivity.this,
                            "https://api.weibo.com/2/users/show.json",
                            bundle, "GET",
                            weibo.getAccessToken());
                } catch (WeiboException e) {
                    // On failure info keeps whatever it held before; the handler still runs
                    // because the message is sent in every case.
                    mNickName = "";
                    ToastHelper.toast(BaseRegisterActivity.this, "新浪用户昵称解析异常");
                }
                // Message 0 is sent on success and failure alike; handleMessage closes the
                // progress dialog either way.
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    /**
     * Written by the worker thread in getSinaThirdNickName and read by handler after message 0.
     */
    String info;
    /**
     * Created as a field initializer, so it is bound to the thread that builds the activity, and
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissDialog();
                    // optString gives "" when screen_name is missing, so the nickname is still
                    // non-null and bind mode is applied with an empty name; only a JSON parse
                    // error keeps register mode.
                    if (info != null) {
                        try {
                            dismissDialog();
                            JSONObject sinaObject = new JSONObject(info);
                            mNickName = sinaObject.optString("screen_name");
                            afterGetNickName();

                        } catch (JSONException e) {
                            mNickName = "";
                            ToastHelper.toast(BaseRegisterActivity.this, "新浪用户昵称解析异常");
                        }
                    }
                    break;
                default:
                    break;
            }

        };
    };

    /**
     * Closes the progress dialog, then applies the same bind-mode changes as onAfterCreate; a null
     * nickname leaves the screen in register mode.
     */
    public void afterGetNickName(){
        dismissDialog();
        if(mNickName != null) {
            mEdtNickName.getEditText().setText(mNickName);
            mBtnRegister.setText(getString(R.string.register_regist_bind));
            mTvOauthInfo.setVisibility(View.GONE);
            mOauthArea.setVisibility(View.GONE);
            mBindArea.setVisibility(View.VISIBLE);
            mFgHeader.setCenterText("成为91帐号用户");
        }
    }
}
