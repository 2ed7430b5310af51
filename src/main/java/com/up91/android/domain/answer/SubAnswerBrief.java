package com.up91.android.domain.answer;

import com.up91.android.domain.quiz.SubQuizBrief;

/**
 * Subjective answer (types 20, 25): the user says whether they knew it. Option 0 is "这题我会",
 * sent as SubQuizBrief.RIGHT; option 1 is "这题不会", sent as SubQuizBrief.WRONG.
 */
public class SubAnswerBrief extends SubAnswerSingle {
    private static final long serialVersionUID = 1L;

    public SubAnswerBrief() {
        super(2);
    }

    public SubAnswerBrief(String actual) {
        super(2, SubQuizBrief.RIGHT.equals(actual) ? "A" : SubQuizBrief.WRONG.equals(actual) ? "B" : null);
    }

    @Override
    public String prepareAnswerForServer() {
        return getActualAnswer()[0] ? SubQuizBrief.RIGHT : SubQuizBrief.WRONG;
    }

    @Override
    public String getActualAnswerDisp() {
        if (!hasActualAnswer()) {
            return "";
        }
        return SubQuizBrief.OPTIONS.get(getActualAnswer()[0] ? 0 : 1);
    }
}
