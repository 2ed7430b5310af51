package com.nd.up91.view.quiz.dao;

import android.util.SparseArray;

import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.exception.IllegalAnswerException;

import java.util.List;

/**
 * Where the answers of one way of practising are kept.
 */
public interface AnswerDAO {

    void save(Answer answer) throws IllegalAnswerException;

    /**
     * The kept answers of these quizzes by quiz id; may be null.
     */
    SparseArray<Answer> restore(List<Integer> quizIds);

    Answer restore(int quizId);

    void clear(List<Integer> quizIds);
}
