package com.nd.up91.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.catalog.CatalogActivity;
import com.nd.up91.view.quiz.Practice;
import com.nd.up91.view.quiz.QuizSpecActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The home screen's recent record over chapter practice (stubs/server's seed: 第一节 holds three
 * questions, the first a single choice).
 */
@RunWith(RobolectricTestRunner.class)
public class RecentRecFragmentTest {

    /** J26: the last practice goes on from the home screen, and ends back at its chapter. */
    @Test
    public void theLastPracticeGoesOnFromHome() {
        AppHost host = Practice.practise(Practice.atChapter("第一章 总论"), "第一节 会计的概念与职能", "未做");
        host.clickText("A.核算和监督").advance(Duration.ofSeconds(1));
        host.back().clickText("结束作答").advance(Duration.ofSeconds(1));
        host.back().back().current(HomeActivity.class);

        TextView recent = host.find(R.id.tv_dashboard_recentrec);
        assertTrue(recent.getText().toString().endsWith("第一节 会计的..."));
        host.click(R.id.tv_dashboard_recentrec).advance(Duration.ofSeconds(1));
        Practice.dismissGuides(host).current(QuizSpecActivity.class);
        // The serial is built again, from the two questions still undone.
        assertTrue(host.texts().contains("1/2"));

        host.back().clickText("结束").advance(Duration.ofSeconds(1));
        host.current(CatalogActivity.class);
        assertEquals("第一节 会计的概念与职能", host.text(R.id.tv_header_center));
    }
}
