package com.nd.up91.view.quiz;

import java.util.List;

/**
 * Told when a quiz screen gets its list of quiz ids, and at which index it starts.
 */
public interface OnQuizIdsLoadedListener {
    void onQuizIdsLoaded(List<Integer> quizIds, int currIndex);
}
