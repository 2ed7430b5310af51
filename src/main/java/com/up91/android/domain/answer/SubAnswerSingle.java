/*
 * Keeps at most one option checked. check clears the whole draft first, then lets the base class
 * apply the chosen option.
 */
package com.up91.android.domain.answer;

import java.util.Arrays;

/**
 * Single choice (type 10): checking an option unchecks the others.
 */
public class SubAnswerSingle extends SubAnswerChoice {
    private static final long serialVersionUID = 1L;

    public SubAnswerSingle(int optionCount) {
        super(optionCount);
    }

    public SubAnswerSingle(int optionCount, String actual) {
        super(optionCount);
        restore(actual);
    }

    @Override
    public void check(int idxChecked, boolean isChecked) {
        if (isChecked) {
            // Unchecking skips the clear. restore with "AC" checks A, then the clear drops A
            // before C is checked.
            Arrays.fill(getDraftAnswer(), false);
        }
        super.check(idxChecked, isChecked);
    }
}
