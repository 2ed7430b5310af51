/*
 * Caches answers per user for serial practice and posts each saved answer's chosen content as form
 * parameters. The serial id comes from setSerialId, which QuizIdsSpecDAO calls after building a
 * serial; until then mSerialId is null.
 */
package com.nd.up91.view.quiz.dao;

import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.User;
import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.up91.android.domain.util.Preconditions;
import com.nd.up91.core.rest.Params;

import java.util.List;

/**
 * Default spec introduce answer mode.
 * <p/>
 */
public class AnswerSpecDAO extends AnswerCachedDAO {

    private static final String PATTERN = "Serial_%d";
    private String mSerialId;

    public AnswerSpecDAO() {
        // Only the user id goes into the cache name, so all serials of one user share one cache,
        // for example "Serial_7".
        initCache(String.format(PATTERN, User.getUser().getUserId()));
    }


    /**
     * 提交的是用户选择的答案内容
     */
    @Override
    public void save(Answer answer) throws IllegalAnswerException {
        super.save(answer);

        List<String> answers = answer.getGeneralActualAnswer();
        // Runs after super.save, so the answer is already cached when this check is made.
        Preconditions.validateNullList("答案没有内容", answers);

        Params params = new Params();
        params.put("platCode", Config22.ORIGIN);
        params.put("serialId", mSerialId);
        params.put("questionId", answer.getId());
        params.put("costSeconds", answer.getCostTimeInSecond());

        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.answer);
        headerParams.put("Action", HeaderParams.Action.save);
        headerParams.put("value", answer.getId());

        // One put per chosen answer, all under the same key "answers".
        for (String strAnswer : answers) {
            params.put("answers", strAnswer);
        }

        // 没有返回值
        UPServer.getServer().doPost("/%d/serial/save", params, headerParams);
    }

    public void setSerialId(String serialId) {
        mSerialId = serialId;
    }
}
