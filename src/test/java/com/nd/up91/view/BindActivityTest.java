/*
 * Walks the Weibo bind flow. From Login, a Weibo sign-in with an unbound identity lands on
 * RegisterActivity, whose bind area opens BindActivity. There the demo account's password attaches
 * the identity. One test then signs out and back in with Weibo to show the binding holds. The
 * other plants a conflicting mapping in the server's account table by reflection, to get a
 * refusal.
 */
package com.nd.up91.view;

import static com.nd.up91.view.AccountSteps.DEMO;
import static com.nd.up91.view.AccountSteps.DEMO_PASSWORD;
import static com.nd.up91.view.AccountSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;
import com.up91.android.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/**
 * J08 bind a Weibo identity to an existing 91 account, then sign in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    @Test
    public void anUnboundWeiboIdentityIsBoundToTheAccountWhosePasswordIsRight() {
        // moreAccountButton on a guest's Home opens Login.
        AppHost host = AccountSteps.moreAccountButton(AccountSteps.start());
        host.click(R.id.login_tv_sina_oauth);
        host.current(RegisterActivity.class);
        host.click(R.id.bind_area);
        host.current(BindActivity.class);

        // A password of spaces only is empty once trimmed, and is not sent.
        host.type(R.id.bind_input_username, DEMO).type(R.id.bind_input_password, "   ").click(R.id.bind_btn_bind);
        assertEquals("请输入密码", host.lastToast());
        // A wrong password keeps the user on BindActivity with the server's refusal as a toast, so
        // the right password can be tried on the same screen.
        host.type(R.id.bind_input_password, "wrong1234").click(R.id.bind_btn_bind);
        assertEquals("91平台登录失败，密码不正确", host.lastToast());
        host.current(BindActivity.class);
        host.type(R.id.bind_input_password, DEMO_PASSWORD).click(R.id.bind_btn_bind).advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
        assertEquals("demo_user", User.getUser().getNickName());
        assertTrue(User.UserInfo.isThirdLogin(app()));
        // isThirdLogin and source 10 record that the session came from the Weibo identity and not
        // from a typed password.
        assertEquals(10, User.UserInfo.loadThidOauthInfos(app()).source);

        // Once bound, signing in with the same identity (a fresh token) comes back to the same account.
        AccountSteps.moreAccountButton(host).click(R.id.btn_dlg_1);
        host.current(LoginActivity.class);
        // No bind screen this time: the identity is already mapped, so the sign-in goes straight
        // through to the demo account.
        host.click(R.id.login_tv_sina_oauth).advance(Duration.ofSeconds(2));
        assertEquals(10001, User.getUser().getUserId());
    }

    @Test
    public void anIdentityThatTheServerBoundElsewhereIsNotTakenForBound() {
        // A second account is registered first, to give another id the identity can be bound to
        // behind the app's back. Registering signs it in, so it is signed out before the Weibo
        // sign-in.
        AppHost host = AccountSteps.registerNewUser(AccountSteps.start(), "j08other");
        long other = User.getUser().getUserId();
        AccountSteps.moreAccountButton(host).click(R.id.btn_dlg_1);
        host.click(R.id.login_tv_sina_oauth);
        host.current(RegisterActivity.class);
        host.click(R.id.bind_area);

        // Meanwhile the same Weibo identity is bound to the other account, so the server refuses this bind.
        User.UserInfo weibo = User.UserInfo.loadThidOauthInfos(app());
        // The server's mapping table is keyed by the identity's source and user key joined by a
        // colon, taken from the stored third-party info. After this put, the bind meets an
        // existing mapping.
        Map<String, Long> mappings = ReflectionHelpers.getField(
                ReflectionHelpers.getField(AppHost.server(), "accounts"), "mappings");
        mappings.put(weibo.source + ":" + weibo.userKey, other);
        host.type(R.id.bind_input_username, DEMO).type(R.id.bind_input_password, DEMO_PASSWORD)
                .click(R.id.bind_btn_bind).advance(Duration.ofSeconds(2));
        assertEquals("账号映射已存在", host.lastToast());
        // The refusal leaves the user on BindActivity.
        host.current(BindActivity.class);
    }
}
