/*
 * Fetches one page of papers from the list endpoint, together with the user's per-paper status and
 * the total count. load simply delegates to loadFromRemote. That method parses the reply, records
 * it as the current result and turns any parse failure into NullDataException. Two pieces of
 * static state live beside it: curPaperInfos, holding the last parsed page, and the public
 * paperInfos list, which callers grow with addInfos and replace with resetPaperInfos.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.NullDataException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaperInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Items")
    private List<Paper> items;

    @SerializedName("UserStatus")
    private List<UserStatus> userStatus;

    @SerializedName("TotalCount")
    private int totalCount;

    /**
     * Null until loadFromRemote first parses a reply; after that it holds the latest parse, which
     * may itself be null.
     */
    private static PaperInfos curPaperInfos;

    public static final int USER_STATE_UNDONE = 0;

    public static final int USER_STATE_DOING = 1;

    public static final int USER_STATE_FINISH = 2;

    /**
     * Public and mutable; nothing in this class adds to it except addInfos.
     */
    public static List<PaperInfos> paperInfos = new ArrayList<PaperInfos>();

    public static void resetPaperInfos() {
        // Swaps in a new list rather than clearing the old one, so references taken earlier keep
        // their old contents.
        paperInfos = new ArrayList<PaperInfos>();
    }

    public static void addInfos(PaperInfos infos) {
        paperInfos.add(infos);
    }

    /**
     * 获取试卷
     */
    public static PaperInfos load(int areaId, int year, int bankId, int pageIndex, int pageSize) {
        return loadFromRemote(areaId, year, bankId, pageIndex, pageSize);
    }

    private static PaperInfos loadFromRemote(int areaId, int year, int bankId, int pageIndex, int pageSize) {
        final Params params = new Params();
        params.put("areaId", areaId);
        params.put("year", year);
        params.put("bankId", bankId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        final String result = UPServer.getServer().doGet("/%d/paper/list", params);

        Type etype = new TypeToken<PaperInfos>() {
        }.getType();

        // This local shadows the static paperInfos list, so the assignment below does not touch
        // that list.
        PaperInfos paperInfos;
        try {
            Gson gson = new Gson();
            // An empty reply parses to null, which is then stored and returned as is.
            paperInfos = gson.fromJson(result, etype);

            curPaperInfos = paperInfos;

            return paperInfos;
        } catch (Exception e) {
            e.printStackTrace();
            throw new NullDataException();
        }
    }

    public static PaperInfos getCurPaperInfos() {
        return curPaperInfos;
    }

    public List<Paper> getItems() {
        return items;
    }

    public List<UserStatus> getUserStatus() {
        return userStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Pairs a paper id, read from the PaperId key, with a status value; setStatus lets callers
     * change it locally after loading.
     */
    public static class UserStatus implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("PaperId")
        private int statusId;

        @SerializedName("Status")
        private int status;

        public UserStatus(int paperId, int status) {
            this.statusId = paperId;
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public int getPaperId() {
            return statusId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
