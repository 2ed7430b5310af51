package com.up91.android.domain.answer;

import com.up91.android.domain.quiz.Quiz;

/**
 * Judges an answer to a quiz.
 */
public interface AnswerJudge {
    boolean judge(Answer answer, Quiz quiz);
}
