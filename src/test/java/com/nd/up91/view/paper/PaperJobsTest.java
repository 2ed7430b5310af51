package com.nd.up91.view.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.AccountSteps;
import com.nd.up91.view.home.HomeActivity;
import com.nd.up91.view.quiz.Practice;
import com.nd.up91.view.quiz.QuizGeneralReadingActivity;
import com.nd.up91.view.quiz.QuizPaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * J27–J33 over stubs/server's seed: course 会计基础 has paper 1 "2013年会计基础真题" (2013, 北京; seven
 * questions, 16 points, 60 minutes) and paper 2 "2012年会计基础真题" (2012, 上海). Each test starts the
 * app as a new user who registers first, so each meets the papers unstarted. The screen is tall
 * enough for a question's submit button under its options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PaperJobsTest {

    private static final String PAPER_2013 = "2013年会计基础真题";
    private static final String PAPER_2012 = "2012年会计基础真题";

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** From Home: the papers tile opens the paper list. */
    private static AppHost papers(AppHost host) {
        host.click(R.id.area_dashboard_exam).advance(Duration.ofSeconds(1));
        host.current(PaperInfosActivity.class);
        return Practice.dismissGuides(host);
    }

    /** Starts the app as a guest, taps the papers tile, registers from the login prompt and opens the paper list. */
    private static AppHost newUserAtPapers(String name) {
        AppHost host = AccountSteps.start();
        host.click(R.id.area_dashboard_exam).click(R.id.btn_dlg_login);
        return papers(AccountSteps.register(host, name));
    }

    /** From the paper list: opens an unstarted paper and starts it in exam mode. */
    private static AppHost startInExamMode(AppHost host, String paper) {
        Practice.dismissGuides(host.clickText(paper));
        host.current(PracticePrepareActivity.class);
        Practice.dismissGuides(host.click(R.id.btn_prepare_test).advance(Duration.ofSeconds(1)));
        host.current(QuizPaperActivity.class);
        return host;
    }

    /** Taps an option of a single-choice question, which hands it in and turns the page in exam mode. */
    private static AppHost answer(AppHost host, String option) {
        return Practice.dismissGuides(host.clickText(option).advance(Duration.ofSeconds(2)));
    }

    private static AppHost handIn(AppHost host) {
        host.click(R.id.tv_header_right).click(R.id.btn_quiz_commit).advance(Duration.ofSeconds(1));
        host.current(GradeStatisticsActivity.class);
        return host;
    }

    /** The seconds the paper's clock shows (mm:ss). */
    private static int clock(AppHost host) {
        View decor = host.current().getWindow().getDecorView();
        String[] t = Practice.first(decor, Chronometer.class).getText().toString().split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    /** J27: a filter that no paper meets, back to all papers, then one year. */
    @Test
    public void filteringFindsThePapersOfAYearAreaAndBank() {
        AppHost host = newUserAtPapers("paper27");
        ListView list = host.find(R.id.lv_paper_infos);
        assertEquals(2, list.getAdapter().getCount());

        host.click(R.id.filter_year).clickText("2013");
        host.click(R.id.filter_area).clickText("上海");
        host.click(R.id.filter_confirm);
        assertEquals("没有2013年份、上海地区、全部类型的试卷", host.text(R.id.tv_paperinfos_msg));
        assertEquals(View.GONE, list.getVisibility());

        host.clickText(string(R.string.paper_all_papers));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(string(R.string.paper_all), host.text(R.id.filter_year_text));

        host.click(R.id.filter_year).clickText("2012");
        host.click(R.id.filter_type).clickText("历年真题");
        host.click(R.id.filter_confirm);
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(host.findText(PAPER_2012));
        host.click(R.id.filter_confirm);
        assertEquals(string(R.string.paper_filter_info), host.lastToast());
    }

    /** J28: the prepare screen, then exam mode: the clock runs and no answer is shown. */
    @Test
    public void aPaperStartsInExamModeAgainstTheClock() {
        AppHost host = newUserAtPapers("paper28");
        host.clickText(PAPER_2013);
        Practice.dismissGuides(host).current(PracticePrepareActivity.class);
        assertEquals("7", host.text(R.id.tv_prepare_setting_questions_number));
        assertEquals("16", host.text(R.id.tv_prepare_setting_score));
        assertEquals("60", host.text(R.id.tv_prepare_setting_test_time));
        Practice.dismissGuides(host.click(R.id.btn_prepare_test).advance(Duration.ofSeconds(1)));
        host.current(QuizPaperActivity.class);
        assertTrue(host.texts().contains("1/7"));
        assertEquals(0, clock(host));

        answer(host, "A.核算和监督");
        assertTrue(host.texts().contains("2/7"));
        assertFalse(host.texts().toString().contains("参考答案"));
        assertTrue(clock(host) > 0);
    }

    /** J29: leaving part-way, the list marks the paper, and it opens again where it stopped. */
    @Test
    public void anUnfinishedPaperGoesOnWhereItStopped() {
        AppHost host = startInExamMode(newUserAtPapers("paper29"), PAPER_2013);
        answer(host, "A.核算和监督");
        answer(host, "A.某一特定日期");
        int spent = clock(host);
        host.back();
        assertEquals(string(R.string.paper_out_detail, 5), host.text(R.id.tv_dlg_content));
        host.clickText(string(R.string.dlg_btn_OK)).advance(Duration.ofSeconds(1));

        host.current(PaperInfosActivity.class);
        assertNotNull(((TextView) host.findText(PAPER_2013)).getCompoundDrawables()[0]);
        assertNull(((TextView) host.findText(PAPER_2012)).getCompoundDrawables()[0]);
        Practice.dismissGuides(host.clickText(PAPER_2013).advance(Duration.ofSeconds(1)));
        host.current(QuizPaperActivity.class);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("3/7"));
        assertTrue(clock(host) >= spent);
        assertFalse(texts.toString(), texts.toString().contains("参考答案"));
    }

    /** J30: no hand-in before an answer; the counts, then the score. */
    @Test
    public void aPaperIsHandedInOnceAnswered() {
        AppHost host = startInExamMode(newUserAtPapers("paper30"), PAPER_2013);
        host.click(R.id.tv_header_right);
        assertEquals("您还没有作答，不能交卷哦!", host.lastToast());
        answer(host, "A.核算和监督");
        answer(host, "B.一定会计期间");
        host.click(R.id.tv_header_right);
        assertEquals(string(R.string.paper_stat_detail, 7, 2, 5), host.text(R.id.tv_dlg_content));
        host.click(R.id.btn_quiz_commit).advance(Duration.ofSeconds(1));

        host.current(GradeStatisticsActivity.class);
        assertEquals("2.0", host.text(R.id.tv_paper_score));
        assertEquals("16", host.text(R.id.tv_paper_total_score));
    }

    /** J31: score, chapters and ranking, computed from this and another account's hand-in. */
    @Test
    public void resultsRankTheUserAmongEveryoneWhoHandedIn() {
        AppHost host = startInExamMode(newUserAtPapers("paper31a"), PAPER_2012);
        answer(host, "A.核算和监督");
        answer(host, "A.某一特定日期");
        assertEquals("10.0", handIn(host).text(R.id.tv_paper_score));
        host.back().back();
        AccountSteps.moreAccountButton(host).click(R.id.btn_dlg_1);

        startInExamMode(papers(AccountSteps.register(host, "paper31b")), PAPER_2012);
        answer(host, "B.预测和决策");
        answer(host, "A.某一特定日期");
        handIn(host);
        assertEquals("5.0", host.text(R.id.tv_paper_score));
        assertEquals("7.5", host.text(R.id.tv_paper_avg_score));
        assertEquals(string(R.string.paper_grade_result_user_position, 2), host.text(R.id.tv_paper_user_position));
        assertEquals(string(R.string.paper_grade_result_user_joinedcount, 2), host.text(R.id.tv_paper_user_joinedcount));

        host.clickText(string(R.string.paper_grade_capability_analysis));
        List<String> chapters = host.texts();
        assertEquals(string(R.string.paper_capability_analysis_catalog_detail, 0f, 50f),
                chapters.get(chapters.indexOf("第一章 总论") + 1));
        assertEquals(string(R.string.paper_capability_analysis_catalog_detail, 100f / 3, 100f / 3),
                chapters.get(chapters.indexOf("第二章 会计科目与记账方法") + 1));

        host.clickText(string(R.string.paper_grade_ranking_list));
        ListView ranking = host.find(android.R.id.list);
        assertEquals(2, ranking.getAdapter().getCount());
        List<String> rows = host.texts();
        assertEquals("paper31a", rows.get(rows.indexOf("1") + 1));
        assertEquals("10.0", rows.get(rows.indexOf("1") + 3));
        assertEquals("paper31b", rows.get(rows.indexOf("2") + 1));
        assertEquals("5.0", rows.get(rows.indexOf("2") + 3));
    }

    /** J32: a finished paper opens on its results from the list, and its answers are read there. */
    @Test
    public void aFinishedPapersAnswersAreReadFromItsResults() {
        AppHost host = startInExamMode(newUserAtPapers("paper32"), PAPER_2013);
        answer(host, "A.核算和监督");
        answer(host, "B.一定会计期间");
        handIn(host).back();
        host.current(PaperInfosActivity.class);
        host.clickText(PAPER_2013).advance(Duration.ofSeconds(1));
        host.current(GradeStatisticsActivity.class);
        assertEquals("2.0", host.text(R.id.tv_paper_score));

        Practice.dismissGuides(host.click(R.id.btn_prepare_reading).advance(Duration.ofSeconds(1)));
        host.current(QuizGeneralReadingActivity.class);
        assertTrue(host.texts().contains("参考答案: A\n我的答案: A"));
        Practice.dismissGuides(host.click(R.id.btn_quiz_next).advance(Duration.ofSeconds(1)));
        assertTrue(host.texts().toString(), host.texts().contains("参考答案: A\n我的答案: B"));
    }

    /** J33: redo clears the paper; it starts again with no answer. */
    @Test
    public void aRedonePaperStartsAfresh() {
        AppHost host = startInExamMode(newUserAtPapers("paper33"), PAPER_2013);
        answer(host, "A.核算和监督");
        handIn(host).click(R.id.btn_prepare_redo);
        assertEquals(string(R.string.paper_reset_confirm), host.text(R.id.tv_dlg_content));
        host.click(R.id.btn_dlg_1).advance(Duration.ofSeconds(1));
        Practice.dismissGuides(host).current(PracticePrepareActivity.class);

        Practice.dismissGuides(host.click(R.id.btn_prepare_test).advance(Duration.ofSeconds(1)));
        host.current(QuizPaperActivity.class);
        assertTrue(host.texts().contains("1/7"));
        host.click(R.id.tv_header_right);
        assertEquals("您还没有作答，不能交卷哦!", host.lastToast());
        host.back();
        assertEquals(string(R.string.paper_out_finish_confirm), host.text(R.id.tv_dlg_content));
    }

    /** J26 for a paper: once handed in, continuing it from Home opens its results, then the paper list. */
    @Test
    public void aHandedInPaperContinuedFromHomeShowsItsResults() {
        AppHost host = startInExamMode(newUserAtPapers("paper26"), PAPER_2013);
        answer(host, "A.核算和监督");
        handIn(host).back().back();
        host.current(HomeActivity.class);

        host.click(R.id.tv_dashboard_recentrec).advance(Duration.ofSeconds(1));
        host.current(GradeStatisticsActivity.class);
        assertEquals("2.0", host.text(R.id.tv_paper_score));
        host.back();
        host.current(PaperInfosActivity.class);
    }
}
