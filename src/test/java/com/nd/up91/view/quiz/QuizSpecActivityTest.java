package com.nd.up91.view.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.up91.host.AppHost;
import com.nd.up91.p11.R;
import com.nd.up91.view.catalog.CatalogActivity;
import com.nd.up91.view.widget.CustomWebView;
import com.up91.android.domain.Favor;
import com.up91.android.domain.Note;
import com.up91.android.domain.User;
import com.up91.android.domain.answer.Answer;
import com.up91.common.android.sdcard.SdCardStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Answering in chapter practice (stubs/server's seed: 第一节 holds 1001 single choice A, 1003
 * true-or-false 错误 and 1004 subjective; 第二节 1002 multiple choice ABC and 1010 single choice A;
 * 第二章's 第一节 starts with 1005, whose body holds a picture). A tall screen, so each question's
 * submit button shows without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QuizSpecActivityTest {

    private static AppHost practise(String section) {
        return Practice.practise(Practice.atChapter("第一章 总论"), section, "未做");
    }

    /** J18: an empty answer is refused, a given one judged here, shown and saved at the server. */
    @Test
    public void answersAreJudgedShownAndSaved() {
        AppHost host = practise("第二节 会计要素");
        host.clickText("提交");
        assertEquals("作答后才可提交", host.lastToast());

        host.clickText("A.资产").clickText("提交").advance(Duration.ofSeconds(1));
        assertTrue(host.texts().contains("参考答案: ABC\n我的答案: A"));
        host.click(R.id.btn_quiz_next).advance(Duration.ofSeconds(1));
        // A single choice is judged as soon as it is ticked.
        host.clickText("A.实收资本").advance(Duration.ofSeconds(1));
        assertTrue(host.texts().contains("参考答案: A\n我的答案: A"));

        List<Answer> saved = Answer.getAnswers(Arrays.asList(1002, 1010));
        assertEquals(2, saved.size());
    }

    /** J19: the sheet marks the answered question right and jumps to the one tapped. */
    @Test
    public void theAnswerSheetMarksAndJumps() {
        AppHost host = practise("第一节 会计的概念与职能");
        host.clickText("A.核算和监督").advance(Duration.ofSeconds(1));

        host.clickText("1/3");
        GridView sheet = host.find(R.id.gv_answer_sheet);
        assertEquals(3, sheet.getCount());
        ImageView first = (ImageView) sheet.getChildAt(0);
        assertEquals(R.drawable.answer_sheet_right, shadowOf(first.getDrawable()).getCreatedFromResId());
        sheet.performItemClick(sheet.getChildAt(2), 2, 2);
        // The subjective question there brings its own guide.
        Practice.dismissGuides(host.advance(Duration.ofSeconds(1)));

        assertNull(host.topDialog());
        assertTrue(host.texts().contains("3/3"));
    }

    /** J20: the star favours the question at the server, and a second tap takes it back. */
    @Test
    public void theStarFavoursAndUnfavours() {
        AppHost host = practise("第一节 会计的概念与职能");
        host.click(R.id.ib_favor);
        assertEquals("已经加入我的收藏", host.lastToast());
        assertTrue(Favor.isFavored(1001));

        host.click(R.id.ib_favor);
        assertEquals("已经从我的收藏中删除", host.lastToast());
        assertFalse(Favor.isFavored(1001));
    }

    /** J22: others' notes are listed; an empty note is refused and a written one saved. */
    @Test
    public void notesAreReadAndWritten() {
        User.login(Practice.newUser(), "pass1234");
        Note.submit(1001, "同学的笔记：核算和监督");
        AppHost host = practise("第一节 会计的概念与职能");

        host.clickText("笔记");
        host.current(QuizNoteActivity.class);
        assertTrue(host.texts().contains("同学的笔记：核算和监督"));
        host.click(R.id.tv_header_right);
        assertEquals("请填写笔记内容再提交", host.lastToast());
        host.type(R.id.et_quiz_note_input, "基本职能是核算和监督").click(R.id.tv_header_right);
        assertEquals("笔记已提交", host.lastToast());
        assertEquals("基本职能是核算和监督", Note.getMyNote(1001).getContent());
    }

    /** J23: the timer pauses with a summary; at the end the wrong ones are redone alone. */
    @Test
    public void pauseThenFinishAndRedoTheWrongOnes() {
        AppHost host = practise("第一节 会计的概念与职能");
        Chronometer timer = Practice.first(host.find(R.id.area_header_center), Chronometer.class);
        timer.performClick();
        host.settle();
        assertTrue(host.texts().contains("共3题，已答0题，未答3题"));
        host.clickText("继续作答");
        assertNull(host.topDialog());

        host.clickText("B.预测和决策").advance(Duration.ofSeconds(1));
        host.back();
        assertTrue(host.texts().contains("共3题，已答1题，答对0题，正确率0.0%"));
        host.clickText("错题重做").advance(Duration.ofSeconds(1));
        assertTrue(host.texts().contains("1/1"));

        host.back().clickText("结束").advance(Duration.ofSeconds(1));
        host.current(CatalogActivity.class);
    }

    /** J24: night mode and full screen hold on the next screen; brightness opens the settings. */
    @Test
    public void nightModeFullScreenAndBrightness() {
        AppHost host = practise("第一节 会计的概念与职能");
        host.clickText("设置").click(R.id.quiz_setting_theme);
        host.clickText("设置").click(R.id.quiz_setting_fullscreen);
        host.clickText("设置").click(R.id.quiz_setting_brightness);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, host.outside().get(host.outside().size() - 1).getAction());

        host.back().clickText("结束").advance(Duration.ofSeconds(1));
        WindowManager.LayoutParams window = host.current(CatalogActivity.class).getWindow().getAttributes();
        assertTrue(window.screenBrightness > 0 && window.screenBrightness < 0.5f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    /** J25: a tapped picture opens large, is saved to the card once, and closes. */
    @Test
    public void aPictureOpensLargeAndIsSaved() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost host = Practice.practise(Practice.atChapter("第二章 会计科目与记账方法"), "第一节 会计科目", "未做");
        String picture = "http://api.exam.example/img/balance-sheet.png";
        CustomWebView body = Practice.first(host.current().getWindow().getDecorView(), CustomWebView.class);
        shadowOf(body).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        host.settle();

        host.clickText("保存").advance(Duration.ofSeconds(1));
        assertEquals("图片下载成功!", host.lastToast());
        assertTrue(new File(SdCardStatus.getDefaulstCacheDirInSdCard(), "balance-sheet.png").length() > 0);
        host.clickText("保存");
        assertEquals("图片已经保存！", host.lastToast());
        host.clickText("关闭");
        assertNull(host.topDialog());
    }

    /** J45: the single-choice guide covers the first practice once, and not the next. */
    @Test
    public void theGuideShowsOnce() {
        AppHost host = Practice.atChapter("第一章 总论");
        host.clickText("第一节 会计的概念与职能").clickText("未做").advance(Duration.ofSeconds(1));
        assertTrue(host.topDialog().findViewById(R.id.iv_guide_element).isShown());
        host.click(R.id.iv_guide_element);
        host.back().clickText("结束").advance(Duration.ofSeconds(1));

        host.clickText("第二节 会计要素").clickText("未做").advance(Duration.ofSeconds(1));
        host.current(QuizSpecActivity.class);
        assertNull(host.topDialog());
    }
}
