package com.up91.android.domain.quiz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sub-question of a Quiz. Type: 10 single choice, 15/18 multiple choice, 20/25 subjective,
 * 30 true or false. The expected answer comes from the server as option letters, e.g. "AC".
 */
public class SubQuiz implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Type")
    private int type;

    @SerializedName("Body")
    private String body;

    @SerializedName("Options")
    private List<String> options;

    @SerializedName("Answer")
    private String answer;

    @SerializedName("Explanation")
    private String explanation;

    public int getType() {
        return type;
    }

    public String getTypeName(SubQuiz subQuiz) {
        switch (subQuiz.getType()) {
            case 10:
                return "单选题";
            case 15:
                return "多选题";
            case 18:
                return "不定项选择题";
            case 30:
                return "判断题";
            default:
                return "主观题";
        }
    }

    public String getBody() {
        return body;
    }

    public List<String> getOptions() {
        return options == null ? new ArrayList<String>() : options;
    }

    /**
     * One flag per option, true where the option belongs to the expected answer.
     */
    public boolean[] getExpectedAnswer() {
        boolean[] expected = new boolean[getOptions().size()];
        if (answer != null) {
            for (char c : answer.trim().toUpperCase().toCharArray()) {
                int idx = c - 'A';
                if (idx >= 0 && idx < expected.length) {
                    expected[idx] = true;
                }
            }
        }
        return expected;
    }

    /**
     * The expected answer for display: letters for choices, 对 or 错 for true or false, the
     * server's answer text for subjective ones.
     */
    public String getExpectedAnswerDisp() {
        if (30 == type) {
            boolean[] expected = getExpectedAnswer();
            return expected.length > 0 && expected[0] ? "对" : "错";
        }
        return answer == null ? "" : answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public boolean isObjective() {
        return 20 != type && 25 != type;
    }

    /**
     * Single choice, true or false, and subjective sub-questions take one option; multiple
     * choice takes any.
     */
    public boolean isSingleChoice() {
        return 15 != type && 18 != type;
    }
}
