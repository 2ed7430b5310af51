/*
 * Shows the splash animation, checks connectivity, runs a login task and then opens HomeActivity.
 * getData reads an sid from the callFrom91U extra; a non-empty sid makes getStart run
 * NdOapLoginTask with it, otherwise the version check and prepareLogin pick a guest, third-party
 * or stored-account route. NdOapLoginTask and NdAccountLoginTask report to mNdAccountCallBack, and
 * ThirdOauthLoginTask reports to mThirdLoginCallBack. On success they may run CourseVerifyTask;
 * the routes then end in navi2Home or, through branchLogin, in the delayed guest path.
 */
package com.nd.up91.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.common.LoginAccountType;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.helper.VersionChecker;
import com.nd.up91.view.home.HomeActivity;
import com.nd.up91.view.task.CourseVerifyTask;
import com.nd.up91.view.task.NdAccountLoginTask;
import com.nd.up91.view.task.NdOapLoginTask;
import com.nd.up91.view.task.ThirdOauthLoginTask;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.User.UserInfo;
import com.up91.common.AnalyticsModule.ReportConfig;
import com.up91.common.android.App;
import com.up91.common.android.connect.NetStateManager;
import com.up91.common.android.helper.L;
import com.nd.up91.core.util.SPrefHelper;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity22 extends BaseActivity22 {

    private static final String PREF_APP_INFO = "app_info";
    private static final String PREF_VERSION_KEY = "Version";
    /**
     * Filled from the callFrom91U extra; a non-empty value selects the OAP task. An intent without
     * the key leaves the old value in place.
     */
    private String mSid;

    // 指明登录类型的枚举常量
    private LoginAccountType mAccountType;
    // 动画对象
    private AnimationDrawable mAnimation;
    // 动画对象的ImageView控件
    private ImageView mAnimView;

    // 重连网络监听器
    private NetStateAlarmDlgFragment.RenewLoginListener mRenewLoginListener = new NetStateAlarmDlgFragment.RenewLoginListener() {
        @Override
        public void renewLogin() {
            // Called by the network dialog; it restarts from getStart, so the route is chosen
            // again.
            getStart();
        }
    };

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.splash_layout);

        getData();

    }

    /**
     * window获取焦点时，调用动画播放
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so this runs on both gaining and losing focus; stopping first
        // makes start() replay from the first frame.
        mAnimation = (AnimationDrawable) mAnimView.getBackground();
        if (mAnimation != null) {
            if (mAnimation.isRunning()) {
                mAnimation.stop();
            }
            mAnimation.start();
        }
    }

    @Override
    protected void initViews() {
        // View初始化
        mAnimView = (ImageView) this.findViewById(R.id.splash_frame_anim);
        mAnimation = (AnimationDrawable) mAnimView.getBackground();

        // 初始化集成友盟的Api, 配置参数
        ReportConfig.initReportConfigOnStart(getApplicationContext());
        ReportConfig.setSessionContinueMillis(60 * 1000);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.onError(this);

        // 获取当前联网类型和网络状态
        NetStateManager.initCurrConnectionType(getApplicationContext());
        // Debug mode skips the connectivity check; otherwise only the NOWAY state shows the retry
        // dialog.
        if (App.isDebugMode()) {
            getStart();
        } else if (NetStateManager.CUR_NETSTATE.equals(NetStateManager.NetState.NOWAY)) {
            NetStateAlarmDlgFragment newFragment = NetStateAlarmDlgFragment.newInstance(mRenewLoginListener);
            newFragment.show(getSupportFragmentManager(), null);
        } else {
            getStart();
        }
    }

    /**
     * 通过intent获取数据
     */
    protected void getData() {
        // getExtras() returns null without extras, so both blocks below test b first.
        Bundle b = getIntent().getExtras();
        L.e("Init 91Yun", "Init time ");
        L.e("Init 91Yun", "Bundle is " + (b == null));

        if (b != null) {
            L.e("Init 91Yun", "Got bundle ");
            Set<String> sets = b.keySet();

            for (String str : sets) {
                L.e("Init 91Yun", "Key: " + str);
            }
        }

        if (b != null && b.containsKey("callFrom91U")) {
            String jsonStr = b.getString("callFrom91U");
            L.e("Init 91Yun", "json received");
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                // A missing sid throws JSONException before assignment, so mSid keeps its earlier
                // value.
                mSid = jobj.getString("sid");

                L.e("Init 91Yun", "sid received");
            }
            catch (JSONException e) {
                L.e("Init 91Yun", "sid error ");
                e.printStackTrace();
            }
        }
    }

    /**
     * 重写onNewIntent() 是使获取关闭后跳转打开以重取数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getData read this new intent; login is not restarted from here.
        setIntent(intent);
        getData();
    }

    /**
     * 检查是否有版本更新, 判断登陆用户的类型, 再对应登录.
     */
    private void getStart() {
        // isNotEmpty treats null and "" alike, so only a real sid takes the OAP route, which also
        // skips the version check.
        if (StringUtils.isNotEmpty(mSid)) {
            mAccountType = LoginAccountType.OAP;
            new NdOapLoginTask(this, false, mNdAccountCallBack).execute(mSid);
        } else if (VersionChecker.isNewVersion()) {
            updateCurrVersion();
            prepareLogin();
        } else {
            prepareLogin();
        }
    }

    /**
     * 更新版本
     */
    private void updateCurrVersion() {
        int curVersion = VersionChecker.getCurrVersion();
        SPrefHelper spHelper = new SPrefHelper(getApplication(), PREF_APP_INFO);
        spHelper.put(PREF_VERSION_KEY, curVersion);
    }

    /**
     * 检查用户状态, 执行登录.
     */
    private void prepareLogin() {

        UserInfo userInfo = User.read(this);
        TimeDuration.onEventBegin(this, "AUTO_LOGIN");

        // Logout wins over auto-login, and third-party auto-login is tested before the stored
        // account.
        if (UserInfo.isLogout(this)) {
            mAccountType = LoginAccountType.GUEST;
        } else if (UserInfo.isAutoLogin(this) && UserInfo.isThirdLogin(this)) {
            mAccountType = LoginAccountType.THIRD_PARTY_LOGIN;
        } else if (userInfo != null && UserInfo.isAutoLogin(this)) {
            mAccountType = LoginAccountType.ND_UP;
        } else {
            mAccountType = LoginAccountType.GUEST;
        }

        doLogin(mAccountType, userInfo);

    }

    /**
     * 根据用户类型及用户自动登陆设置实现自动登陆,游客登陆和免登陆.
     */
    private void doLogin(LoginAccountType loginAccountType, UserInfo userInfo) {
        // prepareLogin never yields OAP here, so only these three cases act.
        switch (loginAccountType) {
            case THIRD_PARTY_LOGIN:
                new ThirdOauthLoginTask(this, false, mThirdLoginCallBack).execute();
                break;
            case ND_UP:
                if (userInfo != null) {
                    // Null user info stops login with a toast and no navigation.
                    new NdAccountLoginTask(this, false, mNdAccountCallBack).execute(userInfo.username, userInfo.password);
                } else {
                    ToastHelper.toast(this, "用户信息异常");
                }
                break;
            case GUEST:
                User.generateGuestUser();
                guestLogin();
                break;
            default:
                break;
        }
    }

    /**
     * On success, guests and users whose current course ID is 0 go straight to branchLogin;
     * otherwise the course is verified first. Failure also goes through branchLogin.
     */
    private TaskCallBack mThirdLoginCallBack = new TaskCallBack() {
        @Override
        public void doAfterLoadedSuccess(Object... result) {
            if (User.isGuest() || Course.getCurrID() == 0) {
                branchLogin();
            } else {
                //验证当前考试合法性
                new CourseVerifyTask(SplashActivity22.this, false, mCourseVerifyCallBack).execute();
            }
        }

        @Override
        public void doAfterLoadedFail(Object... result) {
            branchLogin();
        }
    };

    /**
     * Shared by the OAP and stored-account tasks, with the same rules as the third-party callback.
     */
    private TaskCallBack mNdAccountCallBack = new TaskCallBack() {
        @Override
        public void doAfterLoadedSuccess(Object... result) {
            if (User.isGuest() || Course.getCurrID() == 0) {
                branchLogin();
            } else {
                //验证当前考试合法性
                new CourseVerifyTask(SplashActivity22.this, false, mCourseVerifyCallBack).execute();
            }
        }

        @Override
        public void doAfterLoadedFail(Object... result) {
            branchLogin();
        }
    };

    /**
     * Home is reached whether verification succeeds or fails.
     */
    private TaskCallBack mCourseVerifyCallBack = new TaskCallBack() {
        @Override
        public void doAfterLoadedSuccess(Object... result) {
            navi2Home();
        }

        @Override
        public void doAfterLoadedFail(Object... result) {
            navi2Home();
        }
    };

    private void navi2Home() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish() removes the splash from the back stack, so Back from home does not return here.
        finish();
    }

    /**
     * 游客登录
     */
    private void guestLogin() {
        // 延时显示登录提示
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 1500 ms after guestLogin is called, on the looper of the thread that
                // created the Handler.
                ToastHelper.toast(SplashActivity22.this, getString(R.string.login_as_guest));

                navi2Home();
            }
        }, 1500);
    }

    /**
     * 登陆后的分支
     */
    private void branchLogin() {

        // The logout flag is cleared before branching, for guests and signed-in users alike.
        UserInfo.changeLogout(this, Boolean.FALSE);
        // 游客走游客登录, 否则直接跳转到主页.
        if (User.isGuest()) {
            guestLogin();
        } else {
            navi2Home();
        }
    }


}
