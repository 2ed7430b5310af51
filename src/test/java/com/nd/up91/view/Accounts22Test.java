/*
 * Drives the older login, register and bind screens. Each test starts the app as a guest through
 * AccountSteps.start and opens one screen by its intent. It then types and clicks as a user would,
 * and checks the toasts and which user User holds at the end. The id 10001 belongs to the seeded
 * demo account that DEMO and DEMO_PASSWORD sign in to. The QQ and Weibo tests also check that
 * User.UserInfo records a third-party login.
 */
package com.nd.up91.view;

import static com.nd.up91.view.AccountSteps.DEMO;
import static com.nd.up91.view.AccountSteps.DEMO_PASSWORD;
import static com.nd.up91.view.AccountSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.common.LoginAccountType;
import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;
import com.up91.android.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The same account jobs through the older screens, started by their intents from a guest's Home.
 */
@RunWith(RobolectricTestRunner.class)
public class Accounts22Test {

    /**
     * Starting from a guest's Home puts the splash, update offer and course panel behind the test
     * before the screen is opened.
     */
    private static AppHost open(Class<? extends Activity> screen) {
        AppHost host = AccountSteps.start();
        // The login_account_type extra hands the screen LoginAccountType.ND_UP.
        host.start(new Intent(app(), screen).putExtra("login_account_type", LoginAccountType.ND_UP));
        host.current(screen);
        return host;
    }

    @Test
    public void loginLogsInAfterAnEmptyAndAWrongPassword() {
        AppHost host = open(LoginActivity22.class);

        // With the password left empty the screen answers with a toast. The same screen then takes
        // a wrong password, and finally the demo one.
        host.type(R.id.login_input_username, DEMO).click(R.id.login_btn_login);
        assertEquals("请输入密码", host.lastToast());
        host.type(R.id.login_input_password, "wrong1234").click(R.id.login_btn_login);
        assertEquals("用户名或密码错误", host.lastToast());
        // The two-second advance gives the sign-in time to finish and move on to Home.
        host.type(R.id.login_input_password, DEMO_PASSWORD).click(R.id.login_btn_login).advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
    }

    @Test
    public void registerRegistersAndLogsTheNewAccountIn() {
        AppHost host = open(RegisterActivity22.class);
        host.type(R.id.register_input_username, "reg22@exam.test").type(R.id.register_input_password, "reg22pass")
                .type(R.id.register_input_nickname, "reg22");

        // This older screen registers without the verify-code step that register in AccountSteps
        // goes through. Its success toast names the new account.
        host.click(R.id.register_btn_register);
        assertEquals("注册成功!您的帐号为：reg22@exam.test", host.lastToast());
        host.click(R.id.register_dlg_confirm).advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        // The new account gets an id other than the demo's, and its username is stored as the
        // signed-in user's info.
        assertNotEquals(10001, User.getUser().getUserId());
        assertEquals("reg22@exam.test", User.UserInfo.loadUserInfo(app()).username);
    }

    @Test
    public void anUnboundQqIdentityFromLoginIsRegisteredAndBound() {
        AppHost host = open(LoginActivity22.class);
        // A QQ sign-in with an identity that is not yet bound lands on RegisterActivity.
        // Registering there still needs the code read off the verify image.
        host.click(R.id.login_tv_qq_oauth);
        host.current(RegisterActivity.class);
        host.type(R.id.register_input_username, "qq22@exam.test").type(R.id.register_input_password, "qq22pass1");
        host.click(R.id.register_btn_register);
        host.type(R.id.register_input_verify_code, AccountSteps.verifyCode(host)).click(R.id.btn_submit);
        host.click(R.id.register_dlg_confirm).advance(Duration.ofSeconds(2));
        host.current(HomeActivity.class);
        // Kept so the id can be compared after a restart.
        long id = User.getUser().getUserId();

        // The identity is bound: the next start signs in with it to the new account.
        AccountSteps.quit(host);
        // quit ended the process from Home. This fresh start has to sign in with the stored QQ
        // identity to get the same id, with isThirdLogin set.
        AccountSteps.start();
        assertEquals(id, User.getUser().getUserId());
        assertTrue(User.UserInfo.isThirdLogin(app()));
    }

    @Test
    public void aWeiboSignInFromRegisterGoesOnToBinding() {
        AppHost host = open(RegisterActivity22.class);
        // The Weibo link on the older register screen leads to the same RegisterActivity. Its bind
        // area then attaches the identity to the demo account by its password.
        host.click(R.id.register_tv_sina_oauth);
        host.current(RegisterActivity.class);
        host.click(R.id.bind_area);
        host.type(R.id.bind_input_username, DEMO).type(R.id.bind_input_password, DEMO_PASSWORD);
        host.click(R.id.bind_btn_bind).advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
        // Source 10 is what the stored third-party info holds after the Weibo sign-in, as
        // BindActivityTest also checks.
        assertEquals(10, User.UserInfo.loadThidOauthInfos(app()).source);
    }

    @Test
    public void bindBindsTheSignedInIdentityAndSignsInWithIt() {
        AppHost host = open(LoginActivity22.class);
        host.click(R.id.login_tv_qq_oauth);
        // BindActivity22 is started directly by intent after the QQ sign-in, instead of through
        // the register screen's bind area.
        host.start(new Intent(app(), BindActivity22.class));
        host.type(R.id.bind_input_username, DEMO).type(R.id.bind_input_password, DEMO_PASSWORD);
        host.click(R.id.bind_btn_bind).advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
        assertTrue(User.UserInfo.isThirdLogin(app()));
    }
}
