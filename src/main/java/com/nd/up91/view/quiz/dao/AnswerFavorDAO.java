/*
 * Handles answers for favorited quizzes without a local cache: save submits the answer directly,
 * both restore methods fetch from Answer.getAnswers on every call, and clear has nothing to
 * remove.
 */
package com.nd.up91.view.quiz.dao;

import android.util.SparseArray;

import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.exception.IllegalAnswerException;

import java.util.Arrays;
import java.util.List;

/**
 * 收藏的题目的提交数据直接通过原有的方式提交。
 * <p/>
 */
@Deprecated
public class AnswerFavorDAO implements AnswerDAO {

    @Override
    public void save(Answer answer) throws IllegalAnswerException {
        // 此调用不需要关心提交结果，所以即使提交失败也不会做处理
        answer.submit();
    }

    @Override
    public SparseArray<Answer> restore(List<Integer> quizIds) {
        // The capacity is sized to the request, but keys come from the ids of the answers
        // returned, not from the requested list.
        SparseArray<Answer> result = new SparseArray<Answer>(quizIds.size());
        List<Answer> answers = Answer.getAnswers(quizIds);
        for (Answer answer : answers) {
            result.append(answer.getId(), answer);
        }
        return result;
    }

    @Override
    public Answer restore(int quizId) {
        List<Answer> answers = Answer.getAnswers(Arrays.asList(quizId));
        // Relies on getAnswers returning at least one answer for the single id; the first element
        // is taken as the result.
        return answers.get(0);
    }

    @Override
    public void clear(List<Integer> quizIds) {
        // nothing need be done here
    }
}
