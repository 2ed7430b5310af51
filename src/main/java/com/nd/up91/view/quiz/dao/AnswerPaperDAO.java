/*
 * Caches and submits answers for one paper and one user. Each save first caches the answer through
 * the parent, then posts it to the server as JSON. An id that fails to post is recorded in
 * mFailSubmitSet and leaves it on a later successful save of that quiz, so callers can read
 * getFailedSubmitQuizIds and resend with retryFailedSubmit. Restoring works only for paper status
 * 1 or 2, and a cache miss is fetched from the server only when the paper lists that quiz as
 * submitted.
 */
package com.nd.up91.view.quiz.dao;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;
import com.up91.android.domain.User;
import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.answer.ServerUserAnswer;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.OperationFailException;
import com.up91.common.android.helper.L;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.ArrayUtils;

public class AnswerPaperDAO extends AnswerCachedDAO {
    private static final String TAG = "AnswerPaperDAO";
    /**
     * Filled with the paper id and then the user id, so paper 12 and user 7 give
     * "Answer_Paper_12_7".
     */
    private static final String PATTERN = "Answer_Paper_%d_%d";
    private static final String COMMIT_ERROR = "答案提交操作失败";

    private PaperInfos.UserStatus mStatus;
    /**
     * A TreeSet keeps the failed ids sorted and free of duplicates.
     */
    private Set<Integer> mFailSubmitSet;

    public AnswerPaperDAO(PaperInfos.UserStatus paperStatus) {
        mFailSubmitSet = new TreeSet<Integer>();
        mStatus = paperStatus;
        // mStatus must be assigned before this call because the cache name reads its paper id.
        initCache(String.format(PATTERN, mStatus.getPaperId(), User.getUser().getUserId()));
    }

    public Set<Integer> getFailedSubmitQuizIds() {
        return mFailSubmitSet;
    }

    public void retryFailedSubmit(Answer[] answers) {
        if (null != answers && answers.length > 0)
            submit(answers);
        // Reached only after submit returns; if submit throws, the set keeps its ids.
        mFailSubmitSet.clear();
    }

    /**
     * Sends all given answers in one request, wrapped with the paper id and platCode; the reply is
     * parsed as a JSON boolean, and anything but true raises OperationFailException.
     */
    public void submit(Answer... answers) throws OperationFailException {
        List<ServerUserAnswer> serverAnswers = ServerUserAnswer.list(answers);
        int paperId = mStatus.getPaperId();

        ServerAnswerWrapper serverAnswerWrapper = new ServerAnswerWrapper();
        serverAnswerWrapper.paperId = paperId;
        serverAnswerWrapper.userAnswers = serverAnswers;

        String jsonAnswer = new Gson().toJson(serverAnswerWrapper);
        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.answer);
        headerParams.put("Action", HeaderParams.Action.save);
        headerParams.put("value", paperId);
        String result = UPServer.getServer().doPostJson("/%d/paper/save", jsonAnswer, headerParams);
        Boolean isSucc = new Gson().fromJson(result, boolean.class);
        // 这里需要判断一下解析出来的值是否为true
        if (Boolean.TRUE != isSucc)
            throw new OperationFailException(COMMIT_ERROR);
    }

    @Override
    public void save(Answer answer) throws IllegalAnswerException {
        // The parent throws IllegalAnswerException for an unanswered answer before any network
        // call, so nothing is posted or recorded as failed in that case.
        super.save(answer);

        try {
            submit(answer);
            // Removes the id in case an earlier save of the same quiz had failed.
            mFailSubmitSet.remove(answer.getId());
        } catch (OperationFailException e) {
            failCommitDo(answer);
            throw e;
        } catch (Exception e) {
            failCommitDo(answer);
            throw new IllegalAnswerException(COMMIT_ERROR);
        }
    }

    private void failCommitDo(Answer answer) {
        // 提交失败后，保存id
        mFailSubmitSet.add(answer.getId());
    }

    @Override
    public SparseArray<Answer> restore(List<Integer> quizIds) {
        SparseArray<Answer> result;
        // Any status other than 1 or 2 returns null instead of an array.
        switch (mStatus.getStatus()) {
            case 1:
            case 2:

                result = new SparseArray<Answer>(quizIds.size());

                List<Integer> missList = new LinkedList<Integer>();
                Answer answer;
                for (Integer quizId : quizIds) {
                    answer = getCache().get(quizId);
                    result.put(quizId, answer);
                    if (null == answer)
                        missList.add(quizId);
                }

                // 获取提交过的题目集合并与未命中缓存的数据取交集
                int[] submittedQuizIds = Paper.getSubmittedQuizIds(mStatus.getPaperId());
                if (!ArrayUtils.isEmpty(submittedQuizIds)) {
                    L.i(TAG, Arrays.toString(submittedQuizIds));
                    List<Integer> list = new LinkedList<Integer>();
                    for (int quizId : submittedQuizIds) {
                        // Submitted ids are compared by absolute value, so a submitted id of -15
                        // matches missed quiz 15.
                        list.add(Math.abs(quizId));
                    }
                    L.i(TAG, missList.toString());
                    // Only misses the server lists as submitted are fetched; other misses stay
                    // null. When the submitted array is empty, nothing is fetched at all.
                    missList.retainAll(list);
                    L.i(TAG, missList.toString());
                    if (!missList.isEmpty()) {
                        try {
                            onHandleMiss(result, missList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                result = null;
        }
        return result;
    }

    @Override
    protected void onHandleMiss(SparseArray<Answer> result, List<Integer> missList) {
        List<Answer> answers = Answer.getAnswers(missList);
        for (Answer answer : answers) {
            result.put(answer.getId(), answer);
            getCache().put(answer.getId(), answer);
        }
    }

    /**
     * Serialized by Gson as the request body, with platCode taken from Config22.ORIGIN.
     */
    private static class ServerAnswerWrapper {
        private static final Long sPlatCode = new Long(Config22.ORIGIN);
        final long platCode = sPlatCode;

        List<ServerUserAnswer> userAnswers;
        int paperId;
    }
}
