/*
 * Walks a user through the race prepare screen using the RaceSteps helpers and the AppHost driver.
 * The first test opens race 7 from today's list, checks the stated terms, enters the race, and
 * checks the quiz screen's count-down and the RaceMemo record. The second test answers one
 * question, leaves to Home and relaunches the app. It then checks that the prepare screen offers a
 * resume line and that entering again keeps the memo's begin time.
 */
package com.nd.up91.view.competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.QuizRaceActivity;
import com.nd.up91.view.quiz.RaceMemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RacePrepareActivityTest {

    /** J35: the prepare screen tells the race's terms; entering starts the count-down and the memo. */
    @Test
    public void enteringTodaysRaceStartsItsCountDown() {
        AppHost host = RaceSteps.competitions(RaceSteps.newUser("j35"));
        RaceSteps.tapRace(host, R.id.competition_today_list, RaceSteps.RACE_7);
        host.current(RacePrepareActivity.class);
        assertTrue(host.text(R.id.race_title).endsWith(RaceSteps.RACE_7));
        assertEquals("限时：120分钟", host.text(R.id.race_time_limit));
        assertEquals("题数：4", host.text(R.id.race_quiz_count));
        // A race never begun has nothing to resume, so the resume line stays hidden.
        assertEquals(View.GONE, host.find(R.id.race_resume).getVisibility());

        host.click(R.id.btn_prepare_enter).advance(Duration.ofSeconds(2));
        host.current(QuizRaceActivity.class);
        assertTrue(host.texts().contains("1/4"));
        assertEquals("交卷", host.text(R.id.tv_header_right));
        assertEquals(View.INVISIBLE, host.find(R.id.btn_quiz_note).getVisibility());
        // The 120-minute limit, after the two seconds advanced, reads as 1:59 and some seconds;
        // the full text list is the failure message.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.matches("1:59:\\d\\d")));
        RaceMemo memo = new RaceMemo();
        assertEquals(RaceSteps.RACE_7, memo.getRaceInfo().getTitle());
        // Entering the race sets the begin time, so it is above zero.
        assertTrue(memo.getLastBeginTime() > 0);
    }

    /**
     * J36: left after one answer, the race comes back from the home tile with the time left and the
     * count answered, at the question it was left on; the memo keeps the time it was begun.
     */
    @Test
    public void aRunningRaceResumesFromTheHomeTile() {
        AppHost host = RaceSteps.enterRace7(RaceSteps.newUser("j36"));
        host.clickText("A.核算和监督").advance(Duration.ofSeconds(1));
        assertTrue(host.texts().contains("2/4"));
        long begun = new RaceMemo().getLastBeginTime();
        host.home();

        // A fresh launch: the three seconds wait out the splash before the dashboard tile can be
        // tapped.
        AppHost again = AppHost.launch().advance(Duration.ofSeconds(3));
        again.click(R.id.tv_dashboard_competition).advance(Duration.ofSeconds(1));
        again.current(RacePrepareActivity.class);
        String resume = again.text(R.id.race_resume);
        // Time spent running the test takes the 120 minutes below 120, so the pattern allows 110
        // to 119 minutes; of 4 questions, 1 is done and 3 remain.
        assertTrue(resume, resume.matches("本竞赛将在11\\d分\\d\\d秒后结束，你已经做了1题，还有3题未做！"));

        again.click(R.id.btn_prepare_enter).advance(Duration.ofSeconds(2));
        again.current(QuizRaceActivity.class);
        // The race resumes at question 2, the one after the answer given.
        assertTrue(again.texts().contains("2/4"));
        assertEquals(begun, new RaceMemo().getLastBeginTime());
    }
}
