/*
 * SubQuiz variant with two fixed options, knowing the answer or not; its expected answer marks
 * only the first option.
 */
package com.up91.android.domain.quiz;

import java.util.Arrays;
import java.util.List;

public class SubQuizBrief extends SubQuiz {

    private static final long serialVersionUID = 1L;

    public static final String RIGHT = "1";
    public static final String WRONG = "2";

    /**
     * The same array instance is returned on every call.
     */
    private static final boolean[] CHECK_LIST = { true, false };

    public static List<String> OPTIONS = Arrays.asList("这题我会,对下答案",
            "这题不会,看下答案");

    @Override
    public boolean[] getExpectedAnswer() {
        return CHECK_LIST;
    }

    @Override
    public List<String> getOptions() {
        return OPTIONS;
    }
}
