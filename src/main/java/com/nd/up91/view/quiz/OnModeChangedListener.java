package com.nd.up91.view.quiz;

/**
 * Told when the quiz mode switches.
 */
public interface OnModeChangedListener {
    void onModeChanged(QuizMode currQuizMode);
}
