package com.nd.up91.view.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.answer.SubAnswer;
import com.up91.android.domain.answer.SubAnswerFactory;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.up91.android.domain.quiz.Quiz;
import com.up91.android.domain.quiz.SubQuiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Answers judged against the expected option letters, as the quiz screens check and judge them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswerManagerTest {

    private static Quiz quiz(int id, int type, String answer) {
        String options = 30 == type ? "\"对\",\"错\"" : "\"o1\",\"o2\",\"o3\",\"o4\"";
        return new Gson().fromJson("{\"Id\":" + id + ",\"BaseQuestionType\":" + type + ",\"SubQuestions\":[{\"Type\":"
                + type + ",\"Options\":[" + options + "],\"Answer\":\"" + answer + "\"}]}", Quiz.class);
    }

    /** Checks the options as the option list does, then judges like a submit. */
    private static boolean answerAndJudge(Quiz quiz, int... checked) throws IllegalAnswerException {
        Answer answer = AnswerManager.Instance.prepareAnswer(quiz);
        SubAnswer sub = AnswerManager.Instance.getSubAnswer(quiz, quiz.getSubQuizzes().get(0));
        for (int i : checked) {
            sub.check(i, true);
        }
        answer.genActualAnswer();
        return answer.judge(AnswerManager.Instance, quiz);
    }

    @Test
    public void singleMultipleAndTrueFalseAreJudgedFromTheTickedOptions() throws Exception {
        AnswerManager.Instance.init(null);
        // Single choice keeps only the last option checked.
        assertTrue(answerAndJudge(quiz(1, 10, "B"), 0, 1));
        // Multiple choice takes every option checked.
        assertTrue(answerAndJudge(quiz(3, 15, "AC"), 0, 2));
        // True or false: A is 对, B is 错.
        Quiz torf = quiz(6, 30, "B");
        assertTrue(answerAndJudge(torf, 1));
        assertEquals("错", torf.getSubQuizzes().get(0).getExpectedAnswerDisp());
    }

    @Test
    public void answersRestoredFromTheServerFormAreJudged() {
        SubQuiz multi = quiz(9, 15, "AC").getSubQuizzes().get(0);
        SubAnswer restored = SubAnswerFactory.newInstance(multi, "AC");
        assertEquals("AC", restored.prepareAnswerForServer());
        assertTrue(AnswerManager.Instance.judgeSub(restored, multi));
        // An empty stored answer stays unanswered.
        assertFalse(SubAnswerFactory.newInstance(multi, "").hasActualAnswer());

        SubQuiz torf = quiz(10, 30, "A").getSubQuizzes().get(0);
        SubAnswer torfAnswer = SubAnswerFactory.newInstance(torf, "A");
        assertEquals("对", torfAnswer.getActualAnswerDisp());
        assertTrue(AnswerManager.Instance.judgeSub(torfAnswer, torf));
    }
}
