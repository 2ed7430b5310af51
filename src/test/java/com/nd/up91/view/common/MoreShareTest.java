/*
 * Reaches More as a guest after dismissing the update offer and choosing a course. It then checks
 * the share and market rows by the intents they send outside the app. Share must send a chooser
 * titled "选择分享方式" that wraps a plain-text send mentioning the app's label, and it must leave More
 * open. The market row must send a view intent for the store page and leave Home as the current
 * screen.
 */
package com.nd.up91.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.MoreActivity;
import com.nd.up91.view.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The More screen's sharing (J41) and market link (J44) rows. */
@RunWith(RobolectricTestRunner.class)
public class MoreShareTest {

    @Test
    public void shareOffersTheAppsTextAndTheMarketRowOpensItsPage() {
        AppHost host = AppHost.launch().advance(Duration.ofSeconds(3));
        // The update offer must be dismissed first, or the course list under it cannot be tapped.
        host.clickText(RuntimeEnvironment.getApplication().getString(R.string.update_app_dlg_btn_n));
        host.clickText("会计基础").advance(Duration.ofSeconds(1));
        host.click(R.id.btn_home_more);
        host.current(MoreActivity.class);

        host.click(R.id.more_setting_recommend);
        List<Intent> outside = host.outside();
        Intent chooser = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("选择分享方式", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String label = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // Only a fragment of the share text is pinned: the app label between a space and the
        // client phrase.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(" " + label + " Android客户端学习"));
        host.current(MoreActivity.class);

        host.click(R.id.tv_setting_market);
        // The same outside list is indexed again, and its last entry is now the market row's
        // intent.
        Intent market = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("http://sc.hiapk.com/Download.aspx?aid=51&sc=1", market.getDataString());
        // After the market link opens, Home is the current screen rather than More.
        host.current(HomeActivity.class);
    }
}
