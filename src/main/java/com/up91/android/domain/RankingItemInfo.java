/*
 * One row of a ranking: nickname, time spent, score, race mode and correct sub-question count. The
 * two static loaders differ only in endpoint and parameter. One fetches a paper's ranking and the
 * other a race's, and each parses the reply as a JSON list of rows.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.nd.up91.core.rest.Params;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 排名信息
 */
public class RankingItemInfo {
    @SerializedName("NickName")
    private String nickName;

    @SerializedName("CostSeconds")
    private int costSeconds;

    @SerializedName("Score")
    private float score;

    @SerializedName("RaceMode")
    private int raceMode;

    @SerializedName("SubCorrectCount")
    private int subCorrectCount;

    public String getNickName() {
        return nickName;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public float getScore() {
        return score;
    }

    public int getRaceMode() {
        return raceMode;
    }

    public int getSubCorrectCount() {
        return subCorrectCount;
    }

    /**
     * Gets the paperId ranking; an empty reply gives null rather than an empty list.
     */
    public static List<RankingItemInfo> loadPaper(int paperId) {
        final Params params = new Params();
        params.put("paperId", paperId);
        final String json = UPServer.getServer().doGet("/%d/paper/rank", params);
        // The anonymous TypeToken subclass keeps the List element type, so Gson builds
        // RankingItemInfo objects instead of maps.
        final Type type = new TypeToken<List<RankingItemInfo>>() {
        }.getType();
        final Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * Same as loadPaper, but sends raceId to the race ranking endpoint.
     */
    public static List<RankingItemInfo> loadRace(int raceId) {
        final Params params = new Params();
        params.put("raceId", raceId);
        final String json = UPServer.getServer().doGet("/%d/race/rank", params);
        final Type type = new TypeToken<List<RankingItemInfo>>() {
        }.getType();
        final Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

}
