/*
 * Shows the splash animation, checks connectivity, picks a login route and sends the user to
 * HomeActivity. getData reads the launch extras; when the StudentPadInit JSON parses fully it
 * fills oapLoginInfo and messageInfo and sets isOapLogin. bindView either shows a network dialog,
 * whose listener calls getStart again, or calls getStart directly; getStart sends the OAP request
 * or goes through prepareLogin, which picks an account type from stored user state and hands it to
 * doLogin. Results arrive in onRequestSuccess and onRequestFailure, which install the token and
 * user, may verify the current course, and end in navi2Home or the delayed guest path.
 */
package com.nd.up91.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.biz.login.MessageInfo;
import com.nd.up91.common.BaseActivity;
import com.nd.up91.common.LoginAccountType;
import com.nd.up91.common.UPApp;
import com.nd.up91.data.connect.AppClient;
import com.nd.up91.data.operation.BaseOperation;
import com.nd.up91.data.operation.LoginOperation;
import com.nd.up91.data.operation.OapLoginOperation;
import com.nd.up91.data.operation.ThirdOauthLoginOperation;
import com.nd.up91.p11.R;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.helper.VersionChecker;
import com.nd.up91.view.home.HomeActivity;
import com.nd.up91.view.task.CourseVerifyTask;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.connect.OAuthAdapter;
import com.up91.android.connect.OauthThirdAdapter;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.User.UserInfo;
import com.up91.common.AnalyticsModule.ReportConfig;
import com.up91.common.android.connect.NetStateManager;
import com.up91.common.android.connect.OAuthBaseAdapter;
import com.up91.common.android.helper.L;
import com.nd.up91.core.util.SPrefHelper;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    private final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Preference file name and key that updateCurrVersion writes the current version number under.
     */
    private static final String PREF_APP_INFO = "app_info";
    private static final String PREF_VERSION_KEY = "Version";

    // 指明登录类型的枚举常量
    private LoginAccountType mAccountType;
    // 动画对象
    private AnimationDrawable mAnimation;
    // 动画对象的ImageView控件
    private ImageView mAnimView;

    /**
     * Set to true only when getData parses every field of the StudentPadInit extra; getStart then
     * takes the OAP route instead of the stored-user checks.
     */
    private boolean isOapLogin = false;

    // 重连网络监听器
    private NetStateAlarmDlgFragment.RenewLoginListener mRenewLoginListener = new NetStateAlarmDlgFragment.RenewLoginListener() {
        @Override
        public void renewLogin() {
            // Called by the network dialog shown in bindView; it restarts from getStart, so the
            // route is chosen again from the current fields.
            getStart();
        }
    };

    /**
     * Both stay null unless getData parses the StudentPadInit extra; they are read only when
     * building the OAP login request.
     */
    private LoginInfo oapLoginInfo;
    private MessageInfo messageInfo;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        UPApp app = (UPApp) getApplication();
        app.registerActivity(this);

        mLoading = initLoading();

        setContentView(R.layout.splash_layout);

        // Parses the launch extras into the OAP fields that getStart checks.
        getData();
    }

    /**
     * window获取焦点时，调用动画播放
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so this runs on both gaining and losing focus; stopping a
        // running animation first makes start() replay it from the first frame.
        mAnimation = (AnimationDrawable) mAnimView.getBackground();
        if (mAnimation != null) {
            if (mAnimation.isRunning()) {
                mAnimation.stop();
            }
            mAnimation.start();
        }
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // View初始化
        mAnimView = (ImageView) this.findViewById(R.id.splash_frame_anim);
        // The cast requires the background of splash_frame_anim to be an AnimationDrawable.
        mAnimation = (AnimationDrawable) mAnimView.getBackground();

        // 初始化集成友盟的Api, 配置参数
        ReportConfig.initReportConfigOnStart(getApplicationContext());
        // 60 * 1000 = 60000 ms, one minute, is passed as the session continuation time.
        ReportConfig.setSessionContinueMillis(60 * 1000);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.onError(this);

        // 获取当前联网类型和网络状态
        NetStateManager.initCurrConnectionType(getApplicationContext());
        // Without a connection the dialog gets mRenewLoginListener so login can start later; with
        // one, login starts at once.
        if (!NetStateManager.onNet()) {
            NetStateAlarmDlgFragment newFragment = NetStateAlarmDlgFragment
                    .newInstance(mRenewLoginListener);
            newFragment.show(getSupportFragmentManager(), null);
        } else {
            getStart();
        }
    }

    /**
     * 通过intent获取数据
     */
    protected void getData() {
        // getExtras() returns null when the intent has no extras, so both blocks below test b
        // first.
        Bundle b = getIntent().getExtras();
        L.e("Init", "Init time ");

        if (b != null) {
            L.e("Init", "Got bundle ");
            Set<String> sets = b.keySet();

            for (String str : sets) {
                L.e("Init", "Key: " + str);
            }
        }

        // getString throws JSONException for any missing key, so isOapLogin becomes true only when
        // all seven fields exist. If the key is absent nothing is reset, so values from an earlier
        // intent stay in place.
        if (b != null && b.containsKey("StudentPadInit")) {
            String jsonStr = b.getString("StudentPadInit");
            L.e("Init", "json received");
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                String passport91Id = jobj.getString("passport91id");
                String userName = jobj.getString("username");
                String password = jobj.getString("password");

                String cookieOrderNumberMaster = jobj.getString("cookieordernumbermaster");
                String cookieOrderNumberSlave = jobj.getString("cookieordernumberslave");
                String cookieCheckCode = jobj.getString("cookiecheckcode");
                String cookieSiteFlag = jobj.getString("cookiesiteflag");

                // The app entity comes from the AppClient singleton, not from the extras.
                oapLoginInfo = new LoginInfo(userName, password, AppClient.getInstance().getAppEntity());
                messageInfo = new MessageInfo(passport91Id,
                                              cookieOrderNumberMaster, cookieOrderNumberSlave,
                                              cookieSiteFlag, cookieCheckCode);
                isOapLogin = true;

                L.e("Init ", "isOapLogin = " + isOapLogin);
            }
            catch (JSONException e) {
                // The exception is thrown before either OAP object is assigned, so they keep
                // whatever they held before.
                isOapLogin = false;

                L.e("Init ", "isOapLogin error ");
                e.printStackTrace();
            }
        }
    }

    /**
     * 重写onNewIntent() 是使获取关闭后跳转打开以重取数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent inside getData return this new intent instead of the one that
        // first launched the activity; no login is started from here.
        setIntent(intent);
        getData();
    }

    /**
     * 检查是否有版本更新, 判断登陆用户的类型, 再对应登录.
     */
    private void getStart() {
        // The OAP route skips the version check, so the stored version is not updated on that
        // path.
        if (isOapLogin) {
            mAccountType = LoginAccountType.OAP;
            sendRequest(OapLoginOperation.createRequest(messageInfo, oapLoginInfo));
        } else if (VersionChecker.isNewVersion()) {
            // On a new version the current version number is stored first; login then proceeds as
            // in the else branch.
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
        SPrefHelper spHelper = new SPrefHelper(getApplication(),
                                               PREF_APP_INFO);
        spHelper.put(PREF_VERSION_KEY, curVersion);
    }

    /**
     * 检查用户状态, 执行登录.
     */
    private void prepareLogin() {

        UserInfo userInfo = User.read(this);
        TimeDuration.onEventBegin(this, "AUTO_LOGIN");

        // Order matters: an explicit logout wins over any auto-login flag, and third-party
        // auto-login is tested before the stored account. userInfo may be null, which is why only
        // the ND_UP test checks it.
        if (UserInfo.isLogout(this)) {
            mAccountType = LoginAccountType.GUEST;
            L.d(TAG, "GUEST");
        } else if (UserInfo.isAutoLogin(this) && UserInfo.isThirdLogin(this)) {
            mAccountType = LoginAccountType.THIRD_PARTY_LOGIN;
            L.d(TAG, "THIRD_PARTY_LOGIN");
        } else if (userInfo != null && UserInfo.isAutoLogin(this)) {
            mAccountType = LoginAccountType.ND_UP;
            L.d(TAG, "ND_UP");
        } else {
            mAccountType = LoginAccountType.GUEST;
            L.d(TAG, "GUEST");
        }

        doLogin(mAccountType, userInfo);

    }

    /**
     * 根据用户类型及用户自动登陆设置实现自动登陆,游客登陆和免登陆.
     */
    private void doLogin(LoginAccountType loginAccountType, UserInfo userInfo) {

        // prepareLogin never chooses OAP; that route is normally sent directly from getStart.
        switch (loginAccountType) {
            case THIRD_PARTY_LOGIN:
                // Third-party login uses its own stored user key, source and access token, not the
                // userInfo argument.
                UserInfo thirdUserInfo = UserInfo.loadThidOauthInfos(this);
                sendRequest(ThirdOauthLoginOperation
                                    .createRequest(thirdUserInfo.userKey, thirdUserInfo.source, thirdUserInfo.accessToken));
                break;
            case OAP:
                sendRequest(OapLoginOperation.createRequest(messageInfo,
                                                            oapLoginInfo));
                break;
            case ND_UP:
                // Credentials are reloaded through loadUserInfo; the userInfo argument is not used
                // here.
                UserInfo aUserInfo = UserInfo.loadUserInfo(this);
                sendRequest(LoginOperation.createRequest(aUserInfo.username,
                                                         aUserInfo.password));
                break;
            case GUEST:
                // A guest user is created before the delayed guest navigation starts.
                User.generateGuestUser();
                guestLogin();
                break;
            default:
                break;
        }
    }

    /**
     * override BaseActivity
     */
    @Override
    public void onRequestFailure(Request request, Bundle resultData) {
        super.onRequestFailure(request, resultData);
        int requestType = request.getRequestType();
        // Every failure ends in branchLogin below; a null result gets a generic toast, and only
        // OAP and third-party failures show the server message.
        if (resultData == null) {
            ToastHelper.toast(this, "连接失败，请重试");
        } else {
            String msg = resultData.getString("message");

            // 失败后, 给出失败提示.
            if (msg != null) {
                if (requestType == BaseOperation.OAPLOGIN) {
                    ToastHelper.toast(this, msg);
                    // For OAP the activity is finished here, and branchLogin still runs
                    // afterwards.
                    finish();
                } else if (requestType == BaseOperation.THIRDOAUTH_LOGIN) {
                    ToastHelper.toast(this, msg);
                }
            }
        }
        branchLogin();
    }

    /**
     * override BaseActivity 登录后, Token保存在OAuthAdapter.
     */
    @Override
    public void onRequestSuccess(Request request, Bundle resultData) {
        super.onRequestSuccess(request, resultData);
        int requestType = request.getRequestType();
        switch (requestType) {
            case BaseOperation.LOGIN:
                // 目前服务器返回的token, 形式是"uid,access_token,nickname"
                // 解析这个token, 得到token, uid, nickname.
                UserInfo.setIsThirdLogin(this, Boolean.FALSE);
                UserInfo.changeLogout(this, Boolean.FALSE);

                // The token has the form "uid,access_token,nickname"; for example "42,abc,Tom"
                // gives user id 42, access token "abc" and nickname "Tom". Fewer than three parts
                // throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
                // NumberFormatException.
                String[] strs = resultData.getString("token").split(",");
                // The new adapter is registered with the response listener and passed to init
                // before setAccessToken, which is applied to the adapter the server returns
                // afterwards.
                OAuthBaseAdapter oAdapter = new OAuthAdapter(UPServer.getServer(),
                        UPServer.getServer().getmOnResponseEntityObtainedListenerImpl(),
                        "", "");
                UPServer.getServer().getmOnResponseEntityObtainedListenerImpl().setOAuthAdapter(oAdapter);
                UPServer.getServer().init(oAdapter);
                UPServer
                        .getServer().getOAuthAdapter().setAccessToken(strs[1]);
                User user = new User();
                user.setUserId(Long.parseLong(strs[0]));
                user.setNickName(strs[2]);
                User.setUser(user);

                // Guests and users whose current course ID is 0 skip verification; otherwise
                // CourseVerifyTask runs, and both of its outcomes lead to navi2Home.
                if (User.isGuest() || Course.getCurrID() == 0) {
                    branchLogin();
                } else {
                    //登录时需要验证一下所有考试合法性
                    CourseVerifyTask courseVerifyTask = new CourseVerifyTask(this, true, mCourseVerifyCallBack);
                    courseVerifyTask.execute();
                }
                break;
            case BaseOperation.OAPLOGIN:
                // 目前服务器返回的token, 形式是"uid,access_token,nickname"
                // 解析这个token, 得到token, uid, nickname.
                UserInfo.setIsThirdLogin(this, Boolean.FALSE);
                // Differs from LOGIN only in also setting the OAP flag; the token handling is the
                // same.
                UserInfo.setIsOapLogin(Boolean.TRUE);
                UserInfo.changeLogout(this, Boolean.FALSE);

                String[] mstrs = resultData.getString("token").split(",");
                OAuthBaseAdapter mAdapter = new OAuthAdapter(UPServer.getServer(),
                        UPServer.getServer().getmOnResponseEntityObtainedListenerImpl(),
                        "", "");
                UPServer.getServer().getmOnResponseEntityObtainedListenerImpl().setOAuthAdapter(mAdapter);
                UPServer.getServer().init(mAdapter);
                UPServer
                        .getServer().getOAuthAdapter().setAccessToken(mstrs[1]);
                User mUser = new User();
                mUser.setUserId(Long.parseLong(mstrs[0]));
                mUser.setNickName(mstrs[2]);
                User.setUser(mUser);

                if (User.isGuest() || Course.getCurrID() == 0) {
                    branchLogin();
                } else {
                    //登录时需要验证一下所有考试合法性
                    CourseVerifyTask courseVerifyTask = new CourseVerifyTask(this, true, mCourseVerifyCallBack);
                    courseVerifyTask.execute();
                }
                break;
            case BaseOperation.THIRDOAUTH_LOGIN:
                // 目前服务器返回的token, 形式是"uid,access_token,nickname"
                // 解析这个token, 得到token, uid, nickname.
                UserInfo.changeLogout(this, Boolean.FALSE);
                UserInfo.setIsThirdLogin(this, Boolean.TRUE);

                String[] strt = resultData.getString("token").split(",");
                // Third-party login installs an OauthThirdAdapter built with 0 and nulls, and sets
                // the third-party flag to true so a later prepareLogin can pick THIRD_PARTY_LOGIN
                // when auto-login is on.
                OauthThirdAdapter oauthThirdAdapter = new OauthThirdAdapter(UPServer.getServer(),
                        UPServer.getServer().getmOnResponseEntityObtainedListenerImpl(),
                        0, null, null);
                UPServer.getServer().getmOnResponseEntityObtainedListenerImpl().setOAuthAdapter(oauthThirdAdapter);
                UPServer.getServer().init(oauthThirdAdapter);
                UPServer
                        .getServer().getOAuthAdapter().setAccessToken(strt[1]);
                User mtUser = new User();
                mtUser.setUserId(Long.parseLong(strt[0]));
                mtUser.setNickName(strt[2]);
                User.setUser(mtUser);
                if (User.isGuest() || Course.getCurrID() == 0) {
                    branchLogin();
                } else {
                    //登录时需要验证一下所有考试合法性
                    CourseVerifyTask courseVerifyTask = new CourseVerifyTask(this, true, mCourseVerifyCallBack);
                    courseVerifyTask.execute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Home is reached whether course verification succeeds or fails.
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
        // finish() removes the splash from the back stack, so Back from home does not return here.
        startActivity(intent);
        finish();
    }

    /**
     * 游客登录
     */
    private void guestLogin() {
        // 延时显示登录提示
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The toast and navigation run 1500 ms after guestLogin is called, on the looper
                // of the thread that created the Handler.
                ToastHelper.toast(SplashActivity.this, getString(R.string.login_as_guest));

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
