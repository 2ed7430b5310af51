package com.nd.up91.view.quiz;

import android.view.View;
import android.view.ViewGroup;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.up91.android.domain.User;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The way into chapter practice that the practice tests share: a new user whose login the app
 * keeps, the course 会计基础 opened for that user, the chapter screen of its one bank.
 */
public final class Practice {

    private static int sUsers;

    private Practice() {
    }

    /** A user of its own for each test, so the server's counts start from nothing. */
    public static String newUser() {
        AppHost.ensureServer();
        String name = "learner" + (++sUsers) + "-" + System.nanoTime() + "@exam.test";
        User.register(name, "pass1234", "学员" + sUsers);
        return name;
    }

    /** From the launcher, as that user, to the chapter list of 会计基础's bank, then into chapter. */
    public static AppHost atChapter(String chapter) {
        User.UserInfo.write(RuntimeEnvironment.getApplication(), newUser(), "pass1234", true, true);
        AppHost host = AppHost.launch().advance(Duration.ofSeconds(3));
        host.clickText(RuntimeEnvironment.getApplication().getString(R.string.update_app_dlg_btn_n));
        // The first course is only preselected for a new user; choosing courses opens them.
        host.clickText("财经法规").advance(Duration.ofSeconds(1));
        host.click(R.id.home_header_lefttv).advance(Duration.ofSeconds(1));
        host.clickText("会计基础").advance(Duration.ofSeconds(1));
        host.click(R.id.area_dashboard_spec).advance(Duration.ofSeconds(1));
        host.clickText(chapter).advance(Duration.ofSeconds(1));
        return host;
    }

    /** Opens a section's row and starts practising one of its scopes (未做, 错题, 对题). */
    public static AppHost practise(AppHost host, String section, String scope) {
        host.clickText(section).advance(Duration.ofSeconds(1));
        host.clickText(scope).advance(Duration.ofSeconds(1));
        return dismissGuides(host);
    }

    /** Taps away the one-time guide pictures that cover the screen. */
    public static AppHost dismissGuides(AppHost host) {
        while (host.topDialog() != null && host.topDialog().findViewById(R.id.iv_guide_element) != null) {
            host.click(R.id.iv_guide_element);
        }
        return host;
    }

    /** The first view of this type under v, depth first. */
    public static <V extends View> V first(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id on the current screen (lists repeat ids in hidden rows). */
    public static <V extends View> V shown(AppHost host, int id) {
        View v = shown(host.current().getWindow().getDecorView(), id);
        if (v == null) {
            throw new AssertionError("no shown view " + id + " on " + host.texts());
        }
        @SuppressWarnings("unchecked")
        V view = (V) v;
        return view;
    }

    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
