package com.nd.up91.view.competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.AccountSteps;
import com.nd.up91.view.paper.GradeStatisticsActivity;
import com.nd.up91.view.quiz.QuizRaceActivity;
import com.nd.up91.view.quiz.RaceMemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizRaceActivityTest {

    /**
     * J37: the header's button hands in after the counts; the results show, the memo is cleared, and
     * the race, now under my competitions, opens its results rather than the prepare screen.
     */
    @Test
    public void handingInShowsTheResultsAndTheRaceUnderMyCompetitions() {
        AppHost host = RaceSteps.enterRace7(RaceSteps.newUser("j37"));
        host.clickText("A.核算和监督").advance(Duration.ofSeconds(1));
        host.click(R.id.tv_header_right);
        assertTrue(host.texts().contains("共4题，已答1题，未答3题，确定交卷吗？"));
        host.click(R.id.btn_quiz_commit).advance(Duration.ofSeconds(2));
        host.current(GradeStatisticsActivity.class);
        assertEquals("25.0", host.text(R.id.tv_paper_score));
        assertEquals(0, new RaceMemo().getLastBeginTime());

        host.back().current(CompetitionActivity.class);
        host.click(R.id.my_competition);
        RaceSteps.tapRace(host, R.id.competition_my_list, RaceSteps.RACE_7);
        host.current(GradeStatisticsActivity.class);
    }

    /**
     * J37: turned while the hand-in dialog shows, the system builds the screen and its dialog again
     * from saved state, and the app, as it does for any screen made again so, starts anew.
     */
    @Test
    public void turningTheDeviceOverTheHandInDialogRestartsTheApp() {
        AppHost host = RaceSteps.enterRace7(RaceSteps.newUser("j37r"));
        host.click(R.id.tv_header_right);
        host.rotate();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** J37: the count-down warns three minutes before the end, then hands the race in by itself. */
    @Test
    public void timeUpHandsTheRaceIn() {
        AppHost host = RaceSteps.enterRace7(RaceSteps.newUser("j37t"));
        // Nearly two hours on the app's clock at once (only the count-down's ticks fall due), then
        // the last seconds step by step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2 * 3600 - 10));
        assertEquals(AccountSteps.app().getString(R.string.race_time_up_tip), host.lastToast());
        host.current(QuizRaceActivity.class);

        host.advance(Duration.ofSeconds(15));
        host.current(GradeStatisticsActivity.class);
        assertEquals(0, new RaceMemo().getLastBeginTime());
    }
}
