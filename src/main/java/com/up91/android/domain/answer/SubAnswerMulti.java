/*
 * Multiple-choice answer with independent option checks. The second constructor checks the letters
 * given: "AC" checks options 0 and 2.
 */
package com.up91.android.domain.answer;

/**
 * Multiple choice (types 15, 18): any set of options.
 */
public class SubAnswerMulti extends SubAnswerChoice {
    private static final long serialVersionUID = 1L;

    public SubAnswerMulti(int optionCount) {
        super(optionCount);
    }

    public SubAnswerMulti(int optionCount, String actual) {
        super(optionCount);
        restore(actual);
    }
}
