/*
 * Base for one sub-question's answer: selections are edited in a boolean draft with one flag per
 * option, then genActualAnswer validates the draft and copies it into the actual answer, which
 * prepareAnswerForServer turns into option letters. Subclasses supply the display form and may
 * tighten validation by overriding validateDraftAnswer.
 */
package com.up91.android.domain.answer;

import com.up91.android.domain.exception.IllegalAnswerException;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

public abstract class SubAnswer implements Serializable {
    private static final String NON_ANSWER_CHECKED_TIP = "未作答";
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves this null, so check would throw and the default
     * validation reports 未作答.
     */
    private boolean[] draftAnswer;
    private boolean[] actualAnswer;

    public SubAnswer() {
        super();
    }

    public SubAnswer(int optionCount) {
        draftAnswer = new boolean[optionCount];
    }

    public final boolean[] getDraftAnswer() {
        return draftAnswer;
    }

    public final boolean[] getActualAnswer() {
        return actualAnswer;
    }

    public final boolean hasActualAnswer() {
        return null != actualAnswer;
    }

    public final void genActualAnswer() throws IllegalAnswerException {
        // Validation runs first, so a rejected draft leaves any earlier actual answer unchanged;
        // the copy keeps later draft edits out of the actual answer.
        validateDraftAnswer();
        // 复制草稿答案作为实际答案
        this.actualAnswer = ArrayUtils.clone(draftAnswer);
    }

    protected void validateDraftAnswer() throws IllegalAnswerException {
        if (!ArrayUtils.contains(draftAnswer, true)) {
            throw new IllegalAnswerException(NON_ANSWER_CHECKED_TIP);
        }
    }

    public abstract String getActualAnswerDisp();

    public String prepareAnswerForServer() {
        StringBuilder sb = new StringBuilder();
        boolean[] actualAnswer = getActualAnswer();
        // Maps each checked index to a letter counting from A, e.g. [true, false, true] gives
        // "AC"; with no actual answer, actualAnswer.length throws NullPointerException.
        for (int i = 0; i < actualAnswer.length; i++) {
            if (actualAnswer[i]) {
                sb.append((char) ('A' + i));
            }
        }

        return sb.toString();
    }

    public void check(int idxChecked, boolean isChecked) {
        getDraftAnswer()[idxChecked] = isChecked;
    }
}
