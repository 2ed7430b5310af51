/*
 * Converts Answer objects into a compact form whose JSON keys q, a and c carry the quiz id, the
 * per-sub-question answer strings and the cost in whole seconds, in the order the answers are
 * given.
 */
package com.up91.android.domain.answer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class ServerUserAnswer {
    @SerializedName("q")
    public int quizId;

    @SerializedName("a")
    public List<String> answers;

    @SerializedName("c")
    public int costTime;

    public ServerUserAnswer() {}

    public ServerUserAnswer(Answer answer) {
        this();
        // Throws IllegalStateException for an answer that is not yet answered, because
        // getGeneralActualAnswer requires it.
        this.answers = answer.getGeneralActualAnswer();
        this.quizId = answer.getId();
        this.costTime = answer.getCostTimeInSecond();
    }

    /**
     * 将answer按照传入的顺序形成列表
     */
    public static List<ServerUserAnswer> list(Answer... answers) {
        // Only the first element is checked for null; a later null fails in the constructor with
        // NullPointerException.
        if (ArrayUtils.isEmpty(answers) || answers[0] == null) {
            throw new IllegalArgumentException("不能提交空答案");
        }

        ArrayList<ServerUserAnswer> serverAnswers = new ArrayList<ServerUserAnswer>(answers.length);
        for (Answer answer : answers) {
            ServerUserAnswer serverAnswer = new ServerUserAnswer(answer);
            serverAnswers.add(serverAnswer);
        }

        return serverAnswers;
    }
}
