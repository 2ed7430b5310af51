package com.nd.up91.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.up91.android.domain.Msg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J38: a new user's three notifications; reading two of them drops the badge on Home to one.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static List<Boolean> readFlags(AppHost host) {
        ListView list = host.find(R.id.lv_msg);
        List<Boolean> flags = new ArrayList<Boolean>();
        for (int i = 0; i < list.getCount(); i++) {
            flags.add(((Msg) list.getItemAtPosition(i)).isHasRead());
        }
        return flags;
    }

    @Test
    public void readingTwoMessagesDropsTheHomeBadgeFromThreeToOne() {
        AppHost host = AccountSteps.registerNewUser(AccountSteps.start(), "msg38");
        assertEquals("3", host.text(R.id.tv_home_msg_counter));

        host.click(R.id.btn_home_message);
        host.current(MessageActivity.class);
        // A bracket outside a [url=...|name=...] link stays as it is; the link shows its name.
        assertTrue(host.texts().contains("[会计基础]题库新增了综合题，详见更新说明。"));
        host.clickText("欢迎");
        host.clickText("竞赛通知");
        host.back();
        assertEquals("1", host.text(R.id.tv_home_msg_counter));

        // The server kept them read: the list opened again shows only the newest one unread.
        host.click(R.id.btn_home_message);
        assertEquals(Arrays.asList(false, true, true), readFlags(host));
    }
}
