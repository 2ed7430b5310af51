package com.nd.up91.view.quiz.launcher;

import java.io.Serializable;
import java.util.List;

/**
 * Readies the favourite states of the quizzes about to be shown. Runs off the UI thread, after
 * the ids are loaded.
 */
public interface FavorPrepareHandler extends Serializable
{
    void onFavorPrepare(List<Integer> ids);
}
