/*
 * Checks what race 7 shows after hand-in. The first test has a rival hand in blank and a second
 * account hand in one right answer in the same running app, then reads the ranking adapter to
 * compare their positions. The second test hands in one answer and opens the reading screen to see
 * the key beside that answer.
 */
package com.nd.up91.view.competition;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.AccountSteps;
import com.nd.up91.view.paper.GradeStatisticsActivity;
import com.nd.up91.view.quiz.QuizGeneralReadingActivity;
import com.up91.android.domain.RankingItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RaceResultsTest {

    /** J31: a rival hands in blank, I hand in one right answer: the ranking puts me above the rival. */
    @Test
    public void theRankingHoldsBothPlayersBestFirst() {
        AppHost host = RaceSteps.handIn(RaceSteps.enterRace7(RaceSteps.newUser("rival31")));
        host.back().back();
        // Switches to a second account registered in the same running app, so the rival's sitting
        // stays on the server.
        AccountSteps.register(AccountSteps.moreAccountButton(host).click(R.id.btn_dlg_1), "me31");
        RaceSteps.enterRace7(host).clickText("A.核算和监督").advance(Duration.ofSeconds(1));
        RaceSteps.handIn(host).current(GradeStatisticsActivity.class);

        host.click(R.id.rb_grade_capability_analysis).advance(Duration.ofSeconds(1));
        assertTrue(host.texts().contains("第一章 总论"));
        host.click(R.id.rb_grade_ranking_list).advance(Duration.ofSeconds(1));
        ListView ranking = host.find(android.R.id.list);
        List<String> names = new ArrayList<String>();
        // Reading items from the adapter rather than its child views also counts rows that are
        // scrolled out of view.
        for (int i = 0; i < ranking.getAdapter().getCount(); i++) {
            names.add(((RankingItemInfo) ranking.getAdapter().getItem(i)).getNickName());
        }
        // The >= 0 check keeps a missing me31, whose index is -1, from passing the "lower index
        // ranks higher" comparison.
        assertTrue(names.toString(), names.contains("rival31") && names.indexOf("me31") >= 0
                && names.indexOf("me31") < names.indexOf("rival31"));
    }

    /** J32: a handed-in race reads back with my answer beside the key. */
    @Test
    public void theAnswersOfAHandedInRaceReadBack() {
        AppHost host = RaceSteps.enterRace7(RaceSteps.newUser("j32"));
        host.clickText("A.核算和监督").advance(Duration.ofSeconds(1));
        RaceSteps.handIn(host).click(R.id.btn_prepare_reading).advance(Duration.ofSeconds(2));
        host.current(QuizGeneralReadingActivity.class);
        // Whitespace is collapsed to single spaces, so a line break between the key and my answer
        // compares as a space.
        assertTrue(host.texts().stream().anyMatch(t -> t.replaceAll("\\s+", " ").equals("参考答案: A 我的答案: A")));
    }
}
