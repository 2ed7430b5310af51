/*
 * Starts the app from its launcher. With a network, the splash moves to Home within two seconds as
 * a guest and shows the guest toast. With no active network, a retry from the dialog keeps the
 * splash open until the shadow ConnectivityManager gets the saved network back, and the next retry
 * then reaches Home.
 */
package com.nd.up91.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;
import com.up91.android.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app started from its launcher (J01) goes on as a guest (J02), or first asks for a network.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aGuestGoesFromTheSplashToHomeWithTheGuestToast() {
        AppHost host = AppHost.launch();
        host.current(SplashActivity.class);

        host.advance(Duration.ofSeconds(2));

        host.current(HomeActivity.class);
        assertTrue(User.isGuest());
        assertTrue(host.toasts().contains(RuntimeEnvironment.getApplication().getString(R.string.login_as_guest)));
    }

    @Test
    public void withoutANetworkTheSplashWaitsUntilRetryFindsOne() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is saved so it can be restored for the retry that must
        // succeed.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        AppHost host = AppHost.launch().advance(Duration.ofSeconds(2));
        // The retry button uses the id btn_dlg_login; tapped while still offline, it leaves
        // SplashActivity in place.
        host.click(R.id.btn_dlg_login).advance(Duration.ofSeconds(2));
        host.current(SplashActivity.class);

        shadowOf(cm).setActiveNetworkInfo(online);
        host.click(R.id.btn_dlg_login).advance(Duration.ofSeconds(2));
        host.current(HomeActivity.class);
    }
}
