package com.nd.up91.view.quiz.dao;

import java.util.List;

/**
 * Where the ids of the quizzes of one way of practising come from. A recent record keeps it, so
 * a launch can fetch them again.
 */
public interface QuizIdsDAO {

    List<Integer> getIds();
}
