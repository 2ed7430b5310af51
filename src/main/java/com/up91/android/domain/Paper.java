/*
 * Describes an exam paper as sent by the server and offers static calls against the paper
 * endpoints. A paper splits into parts, each carrying its own summary and question ids. getQuizIds
 * and getSummaryAll walk those parts in list order. reset and commit post to the same save
 * endpoint and differ only in their flag, isBegin or isCommit. getSubmittedQuizIds reads which
 * questions the user has already answered.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.config.Config22;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.OperationFailException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Paper implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Id")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("CompletionSeconds")
    private int completionSeconds;

    @SerializedName("QuestionCount")
    private int quizCount;

    @SerializedName("PaperPart")
    private List<PaperPart> paperPart;

    @SerializedName("TotalScore")
    private float totalScore;

    @SerializedName("CreateTime")
    private String createTime;

    @SerializedName("AreaIds")
    private List<Integer> areaIds;

    @SerializedName("SubQuestionCount")
    private int subQuizCount;

    @SerializedName("BankId")
    private int bankId;

    @SerializedName("Year")
    private int year;

    /**
     * Sends the id as paperIds and parses the reply as an array of papers. It expects at least one
     * element and returns the first.
     */
    @Deprecated
    public static Paper loadDetail(int id) {
        final Params params = new Params();
        params.put("paperIds", id);
        final String json = UPServer.getServer().doGet("/%d/paper/detail", params);
        final Gson gson = new Gson();

        final Paper[] papers = gson.fromJson(json, Paper[].class);
        return papers[0];
    }

    /**
     * Joins the question ids of every part in part order, sizing the list from quizCount. Parts
     * whose id list is null are skipped. For example, parts with [1,2], then null, then [3] give
     * [1,2,3].
     */
    public List<Integer> getQuizIds() {
        final List<Integer> result = new ArrayList<Integer>(getQuizCount());

        final List<PaperPart> paperParts = getPaperPart();

        for (PaperPart paperPart : paperParts) {
            if (paperPart.getPartQuizIds() != null) {
                result.addAll(paperPart.getPartQuizIds());
            }
        }

        return result;
    }

    /**
     * 重置试卷答题记录
     *
     * @throws OperationFailException 操作失败
     */
    public static void reset(int paperId) throws OperationFailException {
        final Params params = new Params();
        params.put("platCode", Config22.ORIGIN);
        params.put("paperId", paperId);
        params.put("isBegin", true);
        final String result = UPServer.getServer().doPost("/%d/paper/save", params);
        final Gson gson = new Gson();
        final Boolean isSucc = gson.fromJson(result, boolean.class);
        // Any parse other than true throws, including a null parse from an empty reply.
        if (Boolean.TRUE != isSucc) {
            throw new OperationFailException("重置作答记录操作失败");
        }
    }

    /**
     * 提交试卷
     */
    public static PaperStatistics commit(int paperId) {
        final Params params = new Params();
        params.put("platCode", Config22.ORIGIN);
        params.put("paperId", paperId);
        params.put("isCommit", true);
        final String result = UPServer.getServer().doPost("/%d/paper/save", params);
        final Gson gson = new Gson();
        final PaperStatistics paperStatistics = gson.fromJson(result, PaperStatistics.class);
        return paperStatistics;
    }

    /**
     * 获取用户当前已经提交的题目
     *
     * @return 返回当前用户已经提交过的题目
     */
    public static int[] getSubmittedQuizIds(int paperId) {
        final Params params = new Params();
        params.put("paperId", paperId);
        final String json = UPServer.getServer().doGet("/%d/paper/useranswer", params);
        final Gson gson = new Gson();
        return gson.fromJson(json, int[].class);
    }

    /**
     * 获取试卷ID
     */
    public int getId() {
        return id;
    }

    /**
     * 获取试卷题目
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取试卷题目总数
     */
    public int getQuizCount() {
        return quizCount;
    }

    /**
     * 获取试卷总分
     */
    public float getTotalScore() {
        return totalScore;
    }

    /**
     * 获取试卷完成时间
     */
    public int getCompletionSeconds() {
        return completionSeconds;
    }

    /**
     * 得到组信息
     */
    public List<PaperPart> getPaperPart() {
        return paperPart;
    }

    /**
     * 该试卷的摘要信息
     */
    public String getSummaryAll() {
        StringBuffer sb = new StringBuffer();
        List<PaperPart> list = getPaperPart();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PaperPart p = list.get(i);
            sb.append(p.getPartSummary()).append("\n");
        }

        return sb.toString();
    }

    /**
     * One section of the paper, holding its own title, summary, counts and question ids.
     */
    public class PaperPart implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("Title")
        private String partTitle;

        @SerializedName("Summary")
        private String partSummary;

        @SerializedName("QuestionCount")
        private int partQuizCount;

        @SerializedName("QuestionIds")
        private List<Integer> partQuizIds;

        @SerializedName("TotalScore")
        private float partTotalScore;

        @SerializedName("CompletionSeconds")
        private int partcompletionSeconds;

        @SerializedName("SubQuestionCount")
        private int partSubQuizCount;

        public PaperPart() {
        }

        public List<Integer> getPartQuizIds() {
            return partQuizIds;
        }

        public String getPartSummary() {
            return partSummary;
        }
    }

    /**
     * The same numbers as the USER_STATE_* constants in PaperInfos.
     */
    public static final class Status {
        public static final int NOT_YET = 0;
        public static final int UNFINISHED = 1;
        public static final int FINISHED = 2;
    }
}
