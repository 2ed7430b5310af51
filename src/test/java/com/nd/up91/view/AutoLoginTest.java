/*
 * Checks sign-in at startup without typing. It covers three cases: a stored account from an
 * earlier run, a StudentPadInit extra on the launcher, and a callFrom91U sid on SplashActivity22.
 * Each launch waits three seconds for the splash, then expects Home with the demo id 10001.
 */
package com.nd.up91.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nd.up91.host.AppHost;
import com.nd.up91.view.home.HomeActivity;
import com.up91.android.domain.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J02 a stored account logs in at the start; J03 a host app's single sign-on, in both splash screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @After
    public void endTheProcesssSignOn() {
        // A new process starts without it; this one goes on into the next test.
        User.UserInfo.setIsOapLogin(false);
    }

    @Test
    public void theNextStartLogsTheStoredAccountIn() {
        AppHost host = AccountSteps.logInAsDemo(AccountSteps.start());
        // quit leaves the app a guest, so any login after the next launch can only come from the
        // stored account.
        AccountSteps.quit(host);
        assertTrue(User.isGuest());

        AppHost again = AppHost.launch().advance(Duration.ofSeconds(3));

        again.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
        assertEquals("demo_user", User.getUser().getNickName());
    }

    @Test
    public void theStudentPadInitExtraSignsTheHandedAccountIn() {
        // The extra is loose JSON holding the passport id, the credentials and the cookie values.
        // The app signs in with them and marks the login as OAP.
        AppHost host = AppHost.launch(new Intent().putExtra("StudentPadInit", "{passport91id:'10001',"
                + "username:'demo@exam.test',password:'demo12345',cookieordernumbermaster:'m',"
                + "cookieordernumberslave:'s',cookiecheckcode:'c',cookiesiteflag:'f'}"));
        host.advance(Duration.ofSeconds(3));

        host.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
        assertTrue(User.UserInfo.getIsOapLogin());
        // The handed account is not saved as the stored user info, unlike a typed login.
        assertNull(User.UserInfo.loadUserInfo(AccountSteps.app()));
    }

    @Test
    public void theOlderSplashSignsInWithTheSidOfItsCallFrom91UExtra() {
        // new AppHost().start runs the older splash directly instead of the manifest's launcher.
        // Its extra carries only a sid, and that sid must lead to the demo account.
        AppHost host = new AppHost().start(new Intent(AccountSteps.app(), SplashActivity22.class)
                .putExtra("callFrom91U", "{sid:'demo-oap-sid'}"));
        host.advance(Duration.ofSeconds(3));

        host.current(HomeActivity.class);
        assertEquals(10001, User.getUser().getUserId());
    }
}
