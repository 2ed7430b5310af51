/*
 * Carries the figures the server reports for a finished paper or race. It holds the user's score,
 * time and position beside the averages across everyone who joined, plus a per-catalog breakdown.
 * PaperStatistics and RaceStatistics extend it and add their own identifying field and loader. All
 * values arrive from Gson, and this class computes none of them. The only setter is for
 * userCostSeconds, which callers may overwrite after loading.
 */
package com.up91.android.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Statistics implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One entry per catalog section, in the order the server lists them; null if the key is
     * absent.
     */
    @SerializedName("CatalogStats")
    private List<CatalogStat> catalogStats;

    @SerializedName("JoinedCount")
    private int joinedCount;

    @SerializedName("AvgScore")
    private float avgScore;

    @SerializedName("AvgCostSeconds")
    private int avgCostSeconds;

    /**
     * The user's place among joinedCount participants as the server ranks them.
     */
    @SerializedName("UserPosition")
    private int userPosition;

    @SerializedName("UserScore")
    private float userScore;

    @SerializedName("UserCostSeconds")
    private int userCostSeconds;

    public Statistics() {
    }

    public List<CatalogStat> getCatalogStats() {
        return catalogStats;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getAvgCostSeconds() {
        return avgCostSeconds;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public float getUserScore() {
        return userScore;
    }

    public int getUserCostSeconds() {
        return userCostSeconds;
    }

    /**
     * Lets a caller replace the time taken by the user after parsing. No other field here can be
     * changed once loaded.
     */
    public void setUserCostSeconds(int userCostSeconds) {
        this.userCostSeconds = userCostSeconds;
    }

    /**
     * Per-catalog breakdown comparing the user's answer scores and correct counts with the totals
     * and averages for that catalog. Every rate is read from the server as sent, and none is
     * derived from the counts here.
     */
    public static class CatalogStat implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Holds the CatalogId value even though the field is named userPosition; getUserPosition
         * returns it.
         */
        @SerializedName("CatalogId")
        private int userPosition;

        @SerializedName("CatalogTitle")
        private String catalogTitle;

        @SerializedName("UserAnswerScore")
        private float userAnswerScore;

        @SerializedName("TotalAnswerScore")
        private float totalAnswerScore;

        @SerializedName("TotalSubQuestionCount")
        private int totalSubQuestionCount;

        @SerializedName("UserSubAnswerCount")
        private int userSubAnswerCount;

        @SerializedName("UserCorrectCount")
        private int userCorrectCount;

        @SerializedName("TotalScore")
        private float totalScore;

        @SerializedName("TotalCorrectCount")
        private int totalCorrectCount;

        /**
         * UserScoreRate, UserCorrectRate, AverageScoreRate and AverageCorrectRate are taken from
         * the reply unchanged, with no scaling applied here.
         */
        @SerializedName("UserScoreRate")
        private float userScoreRate;

        @SerializedName("UserCorrectRate")
        private float userCorrectRate;

        @SerializedName("AverageScoreRate")
        private float averageScoreRate;

        @SerializedName("AverageCorrectRate")
        private float averageCorrectRate;

        public CatalogStat() {
        }

        public int getUserPosition() {
            return userPosition;
        }

        public String getCatalogTitle() {
            return catalogTitle;
        }

        public float getUserAnswerScore() {
            return userAnswerScore;
        }

        public float getTotalAnswerScore() {
            return totalAnswerScore;
        }

        public int getTotalSubQuestionCount() {
            return totalSubQuestionCount;
        }

        public int getUserSubAnswerCount() {
            return userSubAnswerCount;
        }

        public int getUserCorrectCount() {
            return userCorrectCount;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public int getTotalCorrectCount() {
            return totalCorrectCount;
        }

        public float getUserScoreRate() {
            return userScoreRate;
        }

        public float getUserCorrectRate() {
            return userCorrectRate;
        }

        public float getAverageScoreRate() {
            return averageScoreRate;
        }

        public float getAverageCorrectRate() {
            return averageCorrectRate;
        }

    }

}
