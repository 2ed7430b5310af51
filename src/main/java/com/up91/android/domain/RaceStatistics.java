/*
 * Adds an IsFormal flag to the shared statistics and loads one race's figures by posting raceId.
 * An empty reply makes load return null.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.up91.android.connect.UPServer;
import com.nd.up91.core.rest.Params;

public class RaceStatistics extends Statistics {

    @SerializedName("IsFormal")
    private boolean isFormal;

    public boolean isFormal() {
        return isFormal;
    }

    public static RaceStatistics load(int raceId) {
        final Params params = new Params();
        params.put("raceId", raceId);
        final String result = UPServer.getServer().doPost("/%d/race/statistics", params);
        final Gson gson = new Gson();
        return gson.fromJson(result, RaceStatistics.class);
    }
}
