/*
 * Holds a question id and an integer result that Gson reads from the QuestionId and Result keys;
 * both stay fixed after construction.
 */
package com.up91.android.domain.favor;

import com.google.gson.annotations.SerializedName;

public class FavorState {

    @SerializedName("QuestionId")
    private int quizId;
    @SerializedName("Result")
    private int state;

    public FavorState(int quizId, int state) {
        this.quizId = quizId;
        this.state = state;
    }

    public int getQuizId() {
        return quizId;
    }

    public int getState() {
        return state;
    }
}
