/*
 * Logs the demo account in, then logs out through the account button's confirmation dialog. It
 * checks that a guest is left on the login screen with the username still shown and the logout
 * flag stored. A fresh start must then stay a guest and show the guest toast.
 */
package com.nd.up91.view;

import static com.nd.up91.view.AccountSteps.DEMO;
import static com.nd.up91.view.AccountSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.up91.android.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J09 log out through More; the next start then comes as a guest (J02).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreLogoutTest {

    @Test
    public void loggingOutLeavesAGuestOnTheLoginScreenAndTheNextStartStaysAGuest() {
        AppHost host = AccountSteps.logInAsDemo(AccountSteps.start());

        AccountSteps.moreAccountButton(host);
        assertTrue(host.texts().contains("您确定要注销吗？"));
        // btn_dlg_1 answers the logout question shown just above.
        host.click(R.id.btn_dlg_1);

        host.current(LoginActivity.class);
        assertTrue(User.isGuest());
        assertTrue(User.UserInfo.isLogout(app()));
        assertTrue(host.texts().contains(DEMO));

        // A second start with the stored logout flag must not log the remembered account back in.
        AppHost again = AccountSteps.start();
        assertTrue(User.isGuest());
        assertEquals(app().getString(R.string.login_as_guest), again.lastToast());
    }
}
