/*
 * Tests the More screen's own rows, each reached through more(). The update test follows one check
 * from its start toast and dialog, through the download's notification, to the install intent. It
 * then raises the installed versionCode so a second check reports that no newer version exists.
 * The About test checks the version label and both ways out. The analytics test reads the messages
 * ShadowLog captured under the MobclickAgent tag.
 */
package com.nd.up91.view;

import static com.nd.up91.view.AccountSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The More screen's own rows: J42 check for an update and download it, J43 About, and J46 the
 * analytics calls reaching the Umeng stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * Shared entry point: starts the app, taps Home's More button and fails at once unless
     * MoreActivity is showing.
     */
    private static AppHost more() {
        AppHost host = AccountSteps.start();
        host.click(R.id.btn_home_more);
        host.current(MoreActivity.class);
        return host;
    }

    @Test
    public void updateFromMoreDownloadsTheNewVersionThenFindsNoneNewer() throws Exception {
        AppHost host = more();
        // The check answers asynchronously, so a second passes before the latest toast and the
        // update dialog are read.
        host.click(R.id.tv_setting_update).advance(Duration.ofSeconds(1));
        assertEquals(app().getString(R.string.update_app_begining), host.toasts().get(host.toasts().size() - 1));
        assertTrue(host.texts().contains(app().getString(R.string.update_app_dlg_title1)));
        host.clickText(app().getString(R.string.update_app_dlg_btn_update)).advance(Duration.ofSeconds(2));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished download's notification is taken under id 0, and its custom view is
        // inflated to read the status line.
        Notification done = shadowOf(nm).getNotification(0);
        TextView state = (TextView) done.contentView.apply(app(), null).findViewById(R.id.text);
        assertEquals("下载完成，请点击安装", state.getText().toString());
        // The last intent sent outside the app must be an install request for the downloaded file,
        // which is named after the new version and begins with the package's text.
        Intent install = host.outside().get(host.outside().size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("p11-1.2.apk", apk.getName());
        assertTrue(FileUtils.readFileToString(apk, "UTF-8").startsWith("P11 update package p11-1.2.apk"));

        // Once the installed app is the server's version, the check says it is the newest.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 12;
        // With versionCode set to 12, the same check must show the no-newer-version message
        // instead of the update dialog.
        host.click(R.id.tv_setting_update).advance(Duration.ofSeconds(1));
        assertTrue(host.texts().contains(app().getString(R.string.update_app_dlg_msg2)));
    }

    @Test
    public void aboutShowsTheVersionAndBackReturnsToMore() {
        AppHost host = more();
        host.click(R.id.tv_setting_about);

        host.current(AboutActivity.class);
        assertEquals("v1.0", host.text(R.id.tv_about_version));
        host.back();
        host.current(MoreActivity.class);
        // The header's right button on About goes straight to Home rather than back to More.
        host.click(R.id.tv_setting_about).click(R.id.tv_header_right);
        host.current(HomeActivity.class);
    }

    @Test
    public void goingToMoreReportsTheTapTheTimeAndTheScreen() {
        more();

        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            calls.add(item.msg);
        }
        assertTrue(calls.toString(), calls.contains("onEvent MAIN_SELECT_MORE"));
        assertTrue(calls.toString(), calls.contains("onResume " + MoreActivity.class.getName()));
        // The duration call ends in a varying value, so only its prefix with the event name and a
        // null label is matched.
        boolean timed = false;
        for (String call : calls) {
            timed |= call.startsWith("onEventDuration HOME_2_MORE null ");
        }
        assertTrue(calls.toString(), timed);
    }
}
