/*
 * A newly registered user favours the first two questions of a section while practising. The user
 * then finds them on the favourites screen under their chapter and opens them in both modes.
 * openQuiz clicks an entry, waits, clears the guide overlays and checks that the quiz screen is
 * current. endQuiz backs out and confirms the exit dialog by its button label.
 */
package com.nd.up91.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.Practice;
import com.nd.up91.view.quiz.QuizSpecActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * J21: questions favoured while practising are listed by chapter, then practised and read again.
 */
@RunWith(RobolectricTestRunner.class)
public class FavorActivityTest {

    private static void openQuiz(AppHost host, String text) {
        host.clickText(text).advance(Duration.ofSeconds(2));
        Practice.dismissGuides(host);
        host.current(QuizSpecActivity.class);
    }

    private static void endQuiz(AppHost host, String confirm) {
        // The exit dialog's confirm label depends on the mode: 结束 after practising, 离开 after
        // reading.
        host.back().clickText(confirm).advance(Duration.ofSeconds(1));
    }

    @Test
    public void twoFavouredQuestionsAreCountedUnderTheirChapterAndPractisedAndRead() {
        AppHost host = AccountSteps.registerNewUser(AccountSteps.start(), "favor21");
        host.click(R.id.area_dashboard_spec).advance(Duration.ofSeconds(1));
        host.clickText("第一章 总论").advance(Duration.ofSeconds(1));
        host.clickText("第一节 会计的概念与职能").advance(Duration.ofSeconds(1));
        // 未做 opens the section's unanswered questions.
        openQuiz(host, "未做");
        host.click(R.id.ib_favor).advance(Duration.ofSeconds(1));
        // The next question can bring up another guide, which is cleared before the second favour.
        host.click(R.id.btn_quiz_next).advance(Duration.ofSeconds(2));
        Practice.dismissGuides(host);
        host.click(R.id.ib_favor).advance(Duration.ofSeconds(1));
        // Each favour shows the same toast, so two of them among the recorded toasts mean both
        // questions were added.
        assertEquals(2, Collections.frequency(host.toasts(), "已经加入我的收藏"));
        endQuiz(host, "结束");
        // Two backs return through the section and chapter lists to Home's dashboard.
        host.back().advance(Duration.ofSeconds(1)).back().advance(Duration.ofSeconds(1));

        host.click(R.id.area_dashboard_favor).advance(Duration.ofSeconds(1));
        host.current(FavorActivity.class);
        // Only chapter one has favourites, so the screen shows its title and one chapter row with
        // the count and its two actions.
        assertEquals(Arrays.asList("收藏夹", "第一章 总论", "2题", "练习", "看题"), host.texts());

        openQuiz(host, "练习");
        // Practice mode covers both favoured questions and hides the reference answer.
        assertTrue(host.texts().contains("1/2"));
        assertTrue(!host.texts().contains("参考答案: A"));
        endQuiz(host, "结束");
        openQuiz(host, "看题");
        // Reading mode covers the same two questions and shows the answer.
        assertTrue(host.texts().contains("1/2"));
        assertTrue(host.texts().contains("参考答案: A"));
        endQuiz(host, "离开");
        host.current(FavorActivity.class);
    }
}
