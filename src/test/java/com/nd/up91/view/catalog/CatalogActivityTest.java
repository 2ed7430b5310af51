package com.nd.up91.view.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.up91.host.AppHost;
import com.nd.up91.view.quiz.Practice;
import com.nd.up91.view.quiz.QuizSpecActivity;
import com.nd.up91.view.quiz.QuizSpecReadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Chapter practice from the chapter list (stubs/server's seed: 第一章 总论 holds 第一节 with a single
 * choice, a true-or-false and a subjective question, and 第二节 with a multiple and a single choice).
 * A tall screen, so each question's submit button shows without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CatalogActivityTest {

    /** The counts under a section's open row: undone, wrong, right. */
    private static List<String> counts(AppHost host, String section) {
        List<String> texts = host.texts();
        int at = texts.indexOf(section);
        return texts.subList(at + 2, at + 8);
    }

    /** J16: the new questions answered go to the server, which counts them again for the row. */
    @Test
    public void practisedQuestionsMoveFromUndoneToRightAndWrong() {
        AppHost host = Practice.atChapter("第一章 总论");
        host.clickText("第一节 会计的概念与职能");
        assertEquals(Arrays.asList("3", "未做", "0", "错题", "0", "对题"), counts(host, "第一节 会计的概念与职能"));

        Practice.practise(host, "第一节 会计的概念与职能", "未做");
        host.current(QuizSpecActivity.class);
        host.clickText("A.核算和监督").advance(Duration.ofSeconds(2));
        host.click(com.nd.up91.p11.R.id.btn_quiz_next).advance(Duration.ofSeconds(1));
        Practice.dismissGuides(host);
        // 会计主体一定是法律主体 is false.
        host.clickText("正确").advance(Duration.ofSeconds(2));
        host.back().clickText("结束作答").advance(Duration.ofSeconds(1));

        host.current(CatalogActivity.class);
        assertEquals(Arrays.asList("1", "未做", "1", "错题", "1", "对题"), counts(host, "第一节 会计的概念与职能"));
        // The wrong one alone comes back for another try.
        host.clickText("错题").advance(Duration.ofSeconds(1));
        Practice.dismissGuides(host);
        assertTrue(host.texts().contains("1/1"));
        assertTrue(host.texts().contains("会计主体一定是法律主体。"));
    }

    /** J17: reading mode shows the reference and the user's own answers, and takes none. */
    @Test
    public void readingShowsAnswersAndTakesNone() {
        AppHost host = Practice.atChapter("第一章 总论");
        Practice.practise(host, "第二节 会计要素", "未做");
        host.click(com.nd.up91.p11.R.id.btn_quiz_next).advance(Duration.ofSeconds(1));
        host.clickText("B.短期借款").advance(Duration.ofSeconds(1));
        host.back().clickText("结束作答").advance(Duration.ofSeconds(1));

        Practice.shown(host, com.nd.up91.p11.R.id.iv_detail_togglebutton).performClick();
        Practice.practise(host, "第二节 会计要素", "错题");

        host.current(QuizSpecReadingActivity.class);
        List<String> texts = host.texts();
        assertTrue(texts.contains("参考答案: A\n我的答案: B"));
        assertTrue(texts.contains("短期借款、应付账款和预收账款都属于负债。"));
        assertTrue(!texts.contains("提交"));
        host.back().clickText("离开");
        host.current(CatalogActivity.class);
    }
}
