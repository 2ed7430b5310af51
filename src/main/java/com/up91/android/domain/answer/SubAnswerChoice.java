package com.up91.android.domain.answer;

import com.up91.android.domain.exception.IllegalAnswerException;

/**
 * Base of the option answers: the server form is the letters of the checked options ("A", "AC"),
 * and a restored answer is checked back from those letters.
 */
abstract class SubAnswerChoice extends SubAnswer {
    private static final long serialVersionUID = 1L;

    SubAnswerChoice(int optionCount) {
        super(optionCount);
    }

    /**
     * Checks the options the letters name, then takes them as the actual answer. An empty or
     * unreadable answer leaves the sub-answer unanswered.
     */
    final void restore(String actual) {
        if (actual == null) {
            return;
        }
        for (char c : actual.trim().toUpperCase().toCharArray()) {
            int idx = c - 'A';
            if (idx >= 0 && idx < getDraftAnswer().length) {
                check(idx, true);
            }
        }
        try {
            genActualAnswer();
        } catch (IllegalAnswerException e) {
            // 未作答: stays without an actual answer
        }
    }

    /**
     * The letters of the checked options.
     */
    @Override
    public String getActualAnswerDisp() {
        return hasActualAnswer() ? prepareAnswerForServer() : "";
    }
}
