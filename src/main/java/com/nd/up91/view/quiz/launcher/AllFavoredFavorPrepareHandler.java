package com.nd.up91.view.quiz.launcher;

import com.nd.up91.view.quiz.FavorStateManager;

import java.util.List;

/**
 * The ids come from the favourites, so each is known to be favoured without asking the server.
 */
public class AllFavoredFavorPrepareHandler implements FavorPrepareHandler
{
    private static final long serialVersionUID = 1L;

    @Override
    public void onFavorPrepare(List<Integer> ids)
    {
        FavorStateManager.Instance.allFavor(ids);
    }
}
