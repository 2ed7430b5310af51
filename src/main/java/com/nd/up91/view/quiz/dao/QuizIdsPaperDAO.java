package com.nd.up91.view.quiz.dao;

import java.util.List;

/**
 * The quizzes of a paper: the ids the paper came with, so no request is made.
 */
public class QuizIdsPaperDAO implements QuizIdsDAO {

    private List<Integer> mQuizIds;

    public QuizIdsPaperDAO(List<Integer> quizIds) {
        mQuizIds = quizIds;
    }

    @Override
    public List<Integer> getIds() {
        return mQuizIds;
    }
}
