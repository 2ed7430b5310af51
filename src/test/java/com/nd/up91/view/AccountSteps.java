package com.nd.up91.view;

import android.content.Context;

import com.nd.up91.biz.data.entity.VerifyImgEntity;
import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The steps the tests share to start and sign up, taken as a user takes them.
 */
public final class AccountSteps {

    static final String DEMO = "demo@exam.test";
    static final String DEMO_PASSWORD = "demo12345";

    private AccountSteps() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app and waits out the splash to Home; an update offer is declined and the course
     * panel closed.
     */
    public static AppHost start() {
        AppHost host = AppHost.launch().advance(Duration.ofSeconds(3));
        if (host.findText(app().getString(R.string.update_app_dlg_btn_n)) != null) {
            host.clickText(app().getString(R.string.update_app_dlg_btn_n));
        }
        if (!host.current(HomeActivity.class).isShowMainContent()) {
            host.back().advance(Duration.ofSeconds(1));
        }
        return host;
    }

    /** From Home: opens More and taps its account button (log in, or log out). */
    public static AppHost moreAccountButton(AppHost host) {
        host.click(R.id.btn_home_more);
        host.current(MoreActivity.class);
        return host.click(R.id.btn_more_logout);
    }

    /** The code of the verify-code image on the register screen, read as a person would read it. */
    static String verifyCode(AppHost host) {
        VerifyImgEntity image = ReflectionHelpers.getField(host.current(), "mVerifyImgEntity");
        return AppHost.server().verifyCode(image.getSessionId());
    }

    /** Logs in as the seeded account from a guest's Home. */
    static AppHost logInAsDemo(AppHost host) {
        moreAccountButton(host);
        host.type(R.id.login_input_username, DEMO).type(R.id.login_input_password, DEMO_PASSWORD);
        host.click(R.id.login_btn_login).advance(Duration.ofSeconds(2));
        host.current(HomeActivity.class);
        return host;
    }

    /** Back on Home, then OK: the app ends its process. */
    static void quit(AppHost host) {
        host.back();
        host.click(R.id.btn_dlg_1);
    }

    /** Registers a new 91 account from a guest's Home, as a new user does, and arrives Home logged in. */
    static AppHost registerNewUser(AppHost host, String name) {
        return register(moreAccountButton(host), name);
    }

    /** From the login screen: signs up name@exam.test, reading the verify code off its image; ends on Home. */
    public static AppHost register(AppHost host, String name) {
        host.current(LoginActivity.class);
        host.click(R.id.tv_header_right);
        host.type(R.id.register_input_username, name + "@exam.test").type(R.id.register_input_password, name + "pass")
                .type(R.id.register_input_nickname, name);
        host.click(R.id.register_btn_register);
        host.type(R.id.register_input_verify_code, verifyCode(host)).click(R.id.btn_submit);
        host.click(R.id.register_dlg_confirm).advance(Duration.ofSeconds(2));
        host.current(HomeActivity.class);
        return host;
    }
}
