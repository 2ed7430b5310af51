/*
 * Drives the login screen through three journeys: a guest reaching it from a tile that needs an
 * account, the password shape that enables the login button, and a QQ sign-in for an identity with
 * no account. Each test starts the app through AccountSteps and acts with AppHost taps and typing.
 * It then checks toasts, the current activity, and what User and User.UserInfo hold, so the
 * results depend on the demo account the test server seeds.
 */
package com.nd.up91.view;

import static com.nd.up91.view.AccountSteps.DEMO;
import static com.nd.up91.view.AccountSteps.DEMO_PASSWORD;
import static com.nd.up91.view.AccountSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;
import com.up91.android.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J04 log in with a 91 account, J05 sign in with QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aGuestLogsInAfterAnEmptyAndAWrongPasswordAndIsRemembered() {
        AppHost host = AccountSteps.start();
        // A guest's tap on a tile that needs an account asks to log in first.
        host.click(R.id.area_dashboard_spec);
        assertTrue(host.texts().contains(app().getString(R.string.please_login)));
        host.click(R.id.btn_dlg_login);
        host.current(LoginActivity.class);

        // Submitting with only a username fails before login with the empty-password toast; the
        // wrong password gets the server's refusal and leaves LoginActivity open.
        host.type(R.id.login_input_username, DEMO).click(R.id.login_btn_login);
        assertEquals("请输入密码", host.lastToast());
        host.type(R.id.login_input_password, "wrong1234").click(R.id.login_btn_login);
        assertEquals("91平台登录失败，密码不正确", host.lastToast());
        host.current(LoginActivity.class);
        host.type(R.id.login_input_password, DEMO_PASSWORD).click(R.id.login_btn_login);
        // Login finishes asynchronously, so two seconds pass on the app's clock before
        // HomeActivity is expected.
        host.advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
        assertEquals("demo_user", User.getUser().getNickName());
        // The remembered username and password with auto-login set, and both the logout and
        // third-party flags cleared, are the stored state a later start reads.
        User.UserInfo stored = User.UserInfo.loadUserInfo(app());
        assertEquals(DEMO, stored.username);
        assertEquals(DEMO_PASSWORD, stored.password);
        assertTrue(stored.isAutoLogin);
        assertFalse(User.UserInfo.isLogout(app()));
        assertFalse(User.UserInfo.isThirdLogin(app()));
    }

    @Test
    public void theLoginButtonWaitsForAPasswordOfTheAllowedShape() {
        AppHost host = AccountSteps.moreAccountButton(AccountSteps.start());
        View login = host.find(R.id.login_btn_login);

        // "abc" keeps the button disabled and "abc1234" enables it; only these two inputs are
        // pinned, not the exact rule.
        host.type(R.id.login_input_password, "abc");
        assertFalse(login.isEnabled());
        host.type(R.id.login_input_password, "abc1234");
        assertTrue(login.isEnabled());
    }

    @Test
    public void anUnboundQqSignInOpensRegistrationForThatIdentity() {
        AppHost host = AccountSteps.moreAccountButton(AccountSteps.start());

        host.click(R.id.login_tv_qq_oauth);

        assertEquals("该第三方账号尚未绑定", host.lastToast());
        host.current(RegisterActivity.class);
        assertTrue(host.texts().contains("成为91帐号用户"));
        // The nickname is the text that follows the "昵称" label, a generated "qq" plus eight
        // lowercase hex digits.
        String nick = host.texts().get(host.texts().indexOf("昵称") + 1);
        assertTrue(nick, nick.matches("qq[0-9a-f]{8}"));
        assertEquals(View.GONE, host.find(R.id.oauth_area).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.bind_area).getVisibility());
        assertEquals(20, User.UserInfo.loadThidOauthInfos(app()).source);
    }
}
