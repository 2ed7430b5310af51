/*
 * Covers two registration journeys, both opened from the account button. One goes through the
 * login header's link with a username, password and nickname; the other starts from an unbound QQ
 * sign-in. Both read the code through AccountSteps.verifyCode, submit it, confirm the success
 * dialog and expect Home with a new user. The first also tries a wrong code and a rotation. The
 * second quits and starts again, showing that the stored third-party token logs in to the same
 * account.
 */
package com.nd.up91.view;

import static com.nd.up91.view.AccountSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;
import com.up91.android.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J06 register a 91 account, J07 register one for an unbound QQ identity.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void aNewUserRegistersPastAWrongVerifyCodeAndArrivesHome() {
        AppHost host = AccountSteps.moreAccountButton(AccountSteps.start());
        host.click(R.id.tv_header_right);
        host.current(RegisterActivity.class);
        host.type(R.id.register_input_username, "reg06@exam.test").type(R.id.register_input_password, "reg06pass")
                .type(R.id.register_input_nickname, "reg06");
        host.click(R.id.register_btn_register);

        String first = AccountSteps.verifyCode(host);
        // The wrong code is whichever of "0000" and "1111" differs from the real one, so the
        // failure is certain whatever code was issued; if the code is "0000", "1111" is typed.
        host.type(R.id.register_input_verify_code, first.equals("0000") ? "1111" : "0000").click(R.id.btn_submit);
        assertEquals("验证码错误", host.lastToast());
        // The code is read again after the failure rather than reused from the first attempt.
        host.type(R.id.register_input_verify_code, AccountSteps.verifyCode(host)).click(R.id.btn_submit);

        assertEquals("注册成功!您的帐号为：reg06@exam.test", host.lastToast());
        assertTrue(host.texts().contains("您的账号为reg06@exam.test，请牢记。"));
        // Turned while the dialog shows, the screen confirms as the one the user sees.
        RegisterActivity screen = host.current(RegisterActivity.class);
        host.rotate();
        // assertSame proves that the rotation kept the same activity instance while the
        // confirmation dialog was showing.
        assertSame(screen, host.current(RegisterActivity.class));
        host.click(R.id.register_dlg_confirm).advance(Duration.ofSeconds(2));
        host.current(HomeActivity.class);
        assertEquals("reg06", User.getUser().getNickName());
        // The new account must not get the demo account's id.
        assertNotEquals(10001, User.getUser().getUserId());
        assertEquals("reg06pass", User.UserInfo.loadUserInfo(app()).password);
        assertFalse(User.UserInfo.isThirdLogin(app()));
    }

    @Test
    public void anUnboundQqIdentityBecomesAnAccountThatTheNextStartLogsInto() {
        AppHost host = AccountSteps.moreAccountButton(AccountSteps.start());
        host.click(R.id.login_tv_qq_oauth);
        host.current(RegisterActivity.class);
        host.type(R.id.register_input_username, "reg07@exam.test").type(R.id.register_input_password, "reg07pass");
        host.click(R.id.register_btn_register);
        host.type(R.id.register_input_verify_code, AccountSteps.verifyCode(host)).click(R.id.btn_submit);
        host.click(R.id.register_dlg_confirm).advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        // Kept to compare with the id that the restart's automatic sign-in produces.
        long id = User.getUser().getUserId();
        assertNotEquals(10001, id);
        assertTrue(User.getUser().getNickName().startsWith("qq"));
        assertTrue(User.UserInfo.isThirdLogin(app()));

        // J02: the next start signs in with the stored QQ token, which the server now maps to the account.
        AccountSteps.quit(host);
        AccountSteps.start();
        assertEquals(id, User.getUser().getUserId());
    }
}
