/*
 * Opens the recommendation page from the home tile after dismissing the update offer and choosing
 * a course. It then calls the page's "platform" bridge by reflection, as the page's script would.
 * The test checks the URL loaded, that a download message opens its link in a browsable view
 * intent, and that after "ready" the Back key goes to the page. Finally, an "exit" message must
 * close the screen and return to Home.
 */
package com.nd.up91.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

/** J40: the recommendation page from the home tile, and its "platform" bridge. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void thePageLoadsAndItsBridgeDownloadsAndCloses() throws Exception {
        // Three seconds cover the splash and the update check; the dialog's update_app_dlg_btn_n
        // button clears it before a course is chosen.
        AppHost host = AppHost.launch().advance(Duration.ofSeconds(3));
        host.clickText(RuntimeEnvironment.getApplication().getString(R.string.update_app_dlg_btn_n));
        host.clickText("会计基础").advance(Duration.ofSeconds(1));
        host.click(R.id.area_dashboard_course_recommend);

        host.current(RecommendActivity.class);
        WebView web = host.find(R.id.wb_recommend);
        assertEquals("http://api.exam.example/web/recommend?appid=c3001&source=400130021000",
                shadowOf(web).getLastLoadedUrl());
        // The page's script reaches a bridge that holds only receiveMessage, not the activity.
        Object platform = shadowOf(web).getJavascriptInterface("platform");
        assertFalse(platform instanceof Activity);
        // receiveMessage takes a message name and a JSON payload; for "download" the link is in
        // the url field.
        Method receiveMessage = platform.getClass().getMethod("receiveMessage", String.class, String.class);
        receiveMessage.invoke(platform, "download", "{\"url\":\"http://apps.example/p12.apk\"}");
        // settle runs the pending work so that the resulting intent has been sent before the last
        // one is read.
        host.settle();
        Intent view = host.outside().get(host.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://apps.example/p12.apk", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Once the page is ready, Back is the page's to handle; it answers with "exit".
        receiveMessage.invoke(platform, "ready", "");
        // Back no longer closes the screen; it loads a javascript: URL calling
        // sendMessage('back'), and RecommendActivity stays open.
        host.back();
        assertEquals("javascript:sendMessage('back');", shadowOf(web).getLastLoadedUrl());
        host.current(RecommendActivity.class);
        receiveMessage.invoke(platform, "exit", "");
        host.settle().current(HomeActivity.class);
    }
}
