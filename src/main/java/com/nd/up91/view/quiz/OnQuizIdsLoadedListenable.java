/*
 * Keeps a list of listeners for loaded quiz id lists. Each load, with its current index, is
 * forwarded to every non-null registered listener in registration order.
 */
package com.nd.up91.view.quiz;

import java.util.ArrayList;
import java.util.List;

public class OnQuizIdsLoadedListenable {
    /**
     * An ArrayList, so a listener registered twice is notified twice, and each unregister call
     * removes only one of those entries.
     */
    private List<OnQuizIdsLoadedListener> mOnQuizIdsLoadedListeners = new ArrayList<OnQuizIdsLoadedListener>();

    public void registerOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListeners.add(listener);
    }

    public void unregisterOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListeners.remove(listener);
    }

    public void notifyOnQuizIdsLoaded(List<Integer> quizIds, int currIndex) {
        for (OnQuizIdsLoadedListener listener : mOnQuizIdsLoadedListeners) {
            if (listener != null) {
                listener.onQuizIdsLoaded(quizIds, currIndex);
            }
        }
    }
}
