/*
 * Caches answers for one race and one user, and posts each saved answer to the race save endpoint.
 * Save caches through the parent first and posts second, so a failed post raises
 * OperationFailException after the answer is already cached. onHandleMiss does nothing, so
 * restoring a list returns only cache hits, with null for the other ids.
 */
package com.nd.up91.view.quiz.dao;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.User;
import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.answer.ServerUserAnswer;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.up91.android.domain.util.ResultExtractor;
import com.up91.common.android.exception.OperationFailException;

import java.util.List;

public class AnswerRaceDAO extends AnswerCachedDAO {

    /**
     * Race 3 and user 7 give "Answer_Race_3_7".
     */
    private static final String PATTERN = "Answer_Race_%d_%d";

    private int raceId;

    public AnswerRaceDAO(int raceId) {
        this.raceId = raceId;
        initCache(String.format(PATTERN, raceId, User.getUser().getUserId()));
    }

    @Override
    public void save(Answer answer) throws IllegalAnswerException {
        super.save(answer);
        saveOnRemote(answer);
    }

    @Override
    protected void onHandleMiss(SparseArray<Answer> result, List<Integer> missList) {
    }

    private void saveOnRemote(Answer... answers) {
        List<ServerUserAnswer> serverAnswers = ServerUserAnswer.list(answers);

        ServerAnswerWrapper serverAnswerWrapper = new ServerAnswerWrapper();
        serverAnswerWrapper.raceId = raceId;
        serverAnswerWrapper.userAnswers = serverAnswers;

        String jsonAnswer = new Gson().toJson(serverAnswerWrapper);
        String result = UPServer.getServer().doPostJson("/%d/race/save", jsonAnswer);
        // The reply is read by ResultExtractor.extractRealBoolResult, and false is turned into
        // OperationFailException.
        boolean isSucc = ResultExtractor.extractRealBoolResult(result);
        if (!isSucc)
            throw new OperationFailException("答案提交操作失败");
    }

    /**
     * Gson request body; it carries raceId where the paper version carries paperId.
     */
    private static class ServerAnswerWrapper {
        private static final Long sPlatCode = new Long(Config22.ORIGIN);
        final long platCode = sPlatCode;

        List<ServerUserAnswer> userAnswers;
        int raceId;
    }
}
