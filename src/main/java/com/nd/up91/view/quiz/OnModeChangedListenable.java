package com.nd.up91.view.quiz;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class OnModeChangedListenable {
    /**
     * Listeners are notified in registration order. A listener registered again is kept once, so
     * it is told once.
     */
    private Set<OnModeChangedListener> mOnModeChangedListeners = new LinkedHashSet<OnModeChangedListener>();

    public void registerOnModeChangedListener(OnModeChangedListener listener) {
        mOnModeChangedListeners.add(listener);
    }

    public void unregisterOnModeChangedListener(OnModeChangedListener listener) {
        mOnModeChangedListeners.remove(listener);
    }

    public void notifyOnModeChanged(QuizMode quizMode) {
        // A copy is walked, so a listener may register or unregister while being told.
        for (OnModeChangedListener listener : new ArrayList<OnModeChangedListener>(mOnModeChangedListeners)) {
            if (listener != null) {
                listener.onModeChanged(quizMode);
            }
        }
    }

    public void clearListener() {
        mOnModeChangedListeners.clear();
    }
}
