package com.nd.up91.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.widget.ListView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.up91.android.domain.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The home dashboard over stubs/server's seed: courses 12 "会计基础" (chapter, simulate and race
 * modules) and 13 "财经法规" (chapter only).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Launches as a guest, waits out the splash and closes the update offer. */
    private static AppHost home() {
        AppHost host = AppHost.launch().advance(Duration.ofSeconds(3));
        host.clickText(RuntimeEnvironment.getApplication().getString(R.string.update_app_dlg_btn_n));
        host.current(HomeActivity.class);
        return host;
    }

    /** J12: the course list and the module tiles come from the server. */
    @Test
    public void theDashboardShowsTheServersCoursesAndModules() {
        AppHost host = home();

        ListView courses = host.find(R.id.test_home_lv);
        assertEquals(2, courses.getCount());
        assertEquals("会计基础", ((Course) courses.getItemAtPosition(0)).getTitle());
        assertEquals("财经法规", ((Course) courses.getItemAtPosition(1)).getTitle());
        // With no course saved the first one is chosen.
        assertEquals("会计基础", host.text(R.id.tv_header_center));
        assertEquals("章节练习", host.text(R.id.area_dashboard_spec));
        assertEquals("真题模拟", host.text(R.id.area_dashboard_exam));
        assertEquals("在线竞赛", host.text(R.id.tv_dashboard_competition));
        assertTrue(host.find(R.id.area_dashboard_exam).isEnabled());
    }

    /** J13: the second course takes its tiles along, and the next start keeps it. */
    @Test
    public void choosingTheSecondCourseChangesTheTilesAndIsKept() {
        AppHost host = home();

        host.clickText("财经法规").advance(Duration.ofSeconds(1));

        assertEquals(13, Course.getCurrID());
        assertEquals("财经法规", host.text(R.id.tv_header_center));
        assertTrue(host.find(R.id.area_dashboard_spec).isEnabled());
        assertFalse(host.find(R.id.area_dashboard_exam).isEnabled());
        assertFalse(host.find(R.id.tv_dashboard_competition).isEnabled());

        // The update offer came once today, so this start goes straight to the dashboard.
        AppHost again = AppHost.launch().advance(Duration.ofSeconds(3));
        assertEquals("财经法规", again.text(R.id.tv_header_center));
    }

    /** J10: Back closes the course panel, then asks, and OK ends the app. */
    @Test
    public void backThenOkQuitsTheApp() {
        AppHost host = home();

        host.back().advance(Duration.ofSeconds(1)).back();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_quit),
                host.text(R.id.tv_dlg_content));
        host.click(R.id.btn_dlg_1);

        assertNull(host.current());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
