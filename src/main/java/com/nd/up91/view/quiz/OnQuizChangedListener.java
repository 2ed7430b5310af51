package com.nd.up91.view.quiz;

/**
 * Told when the quiz shown changes.
 */
public interface OnQuizChangedListener {
    void onQuizChanged(int currIndex, int quizId);
}
