/*
 * Fetches the quiz ids of one race with a GET to the race question list, sending raceId as a
 * parameter, and extracts the ids with ResultExtractor.
 */
package com.nd.up91.view.quiz.dao;

import com.up91.android.connect.UPServer;
import com.up91.android.domain.util.ResultExtractor;
import com.nd.up91.core.rest.Params;

import java.util.List;

public class QuizIdsRaceDAO implements QuizIdsDAO {

    private int mRaceId;

    public QuizIdsRaceDAO(int raceId) {
        mRaceId = raceId;
    }

    @Override
    public List<Integer> getIds() {
        Params params = new Params();
        params.put("raceId", mRaceId);
        String json = UPServer.getServer().doGet("/%d/race/questionlist", params);
        return ResultExtractor.extractQuestionIds(json);
    }
}
