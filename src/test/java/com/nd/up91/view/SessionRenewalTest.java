/*
 * Logs in as the demo user, then ages the session by reflection. Every token the test server holds
 * is made two hours and one second older, and the OAuth adapter's lastRenewTokenTime is moved two
 * hours back. Choosing another course then sends calls with the stale token. The test passes if
 * the course switch completes and at least one server token was created within the last minute.
 */
package com.nd.up91.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/**
 * J11: a call refused with code 10000 renews the session's token and is sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRenewalTest {

    /**
     * Two hours in seconds, matching the server tokens' created field; lastRenewTokenTime is in
     * milliseconds, hence the factor of 1000 when it is moved back.
     */
    private static final long TWO_HOURS = 2 * 3600;

    @Test
    public void aCallWithAnExpiredTokenRenewsItAndGoesThrough() {
        AppHost host = AccountSteps.logInAsDemo(AccountSteps.start());

        // Two hours pass: the server's tokens expire, and the app set its token as long ago.
        Object accounts = ReflectionHelpers.getField(AppHost.server(), "accounts");
        Map<String, Object> tokens = ReflectionHelpers.getField(accounts, "tokens");
        for (Object token : tokens.values()) {
            long created = ReflectionHelpers.<Long>getField(token, "created");
            ReflectionHelpers.setField(token, "created", created - TWO_HOURS - 1);
        }
        Object adapter = UPServer.getServer().getOAuthAdapter();
        long set = ReflectionHelpers.<Long>getField(adapter, "lastRenewTokenTime");
        ReflectionHelpers.setField(adapter, "lastRenewTokenTime", set - TWO_HOURS * 1000);

        host.clickText(AccountSteps.app().getString(R.string.bookshelf_home_header_select)).advance(Duration.ofSeconds(1));
        host.clickText("财经法规").advance(Duration.ofSeconds(2));

        // The current course, the header and the tiles' enabled states show that the switch
        // finished even though the first call was refused.
        assertEquals(13, Course.getCurrID());
        assertEquals("财经法规", host.text(R.id.tv_header_center));
        assertTrue(host.find(R.id.area_dashboard_spec).isEnabled());
        assertFalse(host.find(R.id.area_dashboard_exam).isEnabled());
        boolean renewed = false;
        for (Object token : tokens.values()) {
            // A token counts as renewed when its created time in seconds falls within 60 seconds
            // of the current wall-clock time.
            renewed |= ReflectionHelpers.<Long>getField(token, "created") > System.currentTimeMillis() / 1000 - 60;
        }
        assertTrue(renewed);
    }
}
