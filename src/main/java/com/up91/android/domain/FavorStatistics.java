/*
 * Fetches how many favourites the user has in each catalog. load sends one GET for
 * GET_FAVOR_STATISTICS, and Gson maps the reply, a JSON array of objects with CatalogId,
 * CatalogTitle and Count, onto these fields. The getters only read them.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.config.Protocol;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * How many quizzes the user has favoured in each catalog.
 */
public class FavorStatistics implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("CatalogId")
    private int id;

    @SerializedName("CatalogTitle")
    private String title;

    @SerializedName("Count")
    private int count;

    public static List<FavorStatistics> load() {
        String result = UPServer.getServer().doGet(Protocol.Commands.GET_FAVOR_STATISTICS, null);
        // Arrays.asList returns a fixed-size list backed by the parsed array, so callers cannot
        // add or remove entries.
        return Arrays.asList(new Gson().fromJson(result, FavorStatistics[].class));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
