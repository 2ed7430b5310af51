/*
 * Checks feedback for a newly registered user. More's communicate entry must load a WebView URL
 * carrying that account's id and fixed app parameters. The page is not run, so the native
 * CommunicateActivity form is started by intent, and its required fields are checked through
 * toasts. After a submit, the list page's URL is fetched to find the posted text.
 */
package com.nd.up91.view;

import static com.nd.up91.view.AccountSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.communicate.CommunicateActivity;
import com.nd.up91.view.communicate.CommunicateWapActivity;
import com.up91.android.domain.User;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

/**
 * J39: More opens the feedback page; its form, posted through the form screen, is checked first
 * and then listed by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicateTest {

    @Test
    public void feedbackNeedsAContactAndContentThenTheServerListsIt() throws Exception {
        AppHost host = AccountSteps.registerNewUser(AccountSteps.start(), "comm39");
        // The id has to appear as the account parameter in both page URLs.
        long userId = User.getUser().getUserId();
        host.click(R.id.btn_home_more).click(R.id.tv_setting_communicate);
        WebView page = host.current(CommunicateWapActivity.class).findViewById(R.id.wv_communicate_container);
        // The shadow reports the URL the view was told to load.
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith("http://api.exam.example/web/communicate?pc="));
        assertTrue(pageUrl, pageUrl.contains("&account=" + userId + "&app=c3001&c=12&"));

        // No engine runs the page here, so its form goes through the form screen the app holds.
        host.start(new Intent(app(), CommunicateActivity.class));
        // An empty submit is refused for the missing contact first. Once a QQ number is typed, the
        // missing content is refused next, so the checks run in that order.
        host.click(R.id.btn_communicate_submit);
        assertEquals(app().getString(R.string.communicate_contact_is_empty), host.lastToast());
        host.type(R.id.cet_communicate_qq, "12345").click(R.id.btn_communicate_submit);
        assertEquals(app().getString(R.string.communicate_content_is_empty), host.lastToast());
        host.type(R.id.et_textarea_content, "希望增加更多综合题").click(R.id.btn_communicate_submit);

        WebView list = host.find(R.id.wb_communicate_list);
        String listUrl = shadowOf(list).getLastLoadedUrl();
        // After a submit, the form shows the server's list page for this account, starting at page
        // 1.
        assertTrue(listUrl, listUrl.startsWith("http://api.exam.example/web/MPQuestionList.aspx?pc=1&account=" + userId));
        // Fetching the listed URL shows that the server keeps the posted text as a list item.
        assertTrue(IOUtils.toString(new URL(listUrl), "UTF-8").contains("<li>希望增加更多综合题</li>"));
    }
}
