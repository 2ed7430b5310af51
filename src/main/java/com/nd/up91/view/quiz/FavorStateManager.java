/*
 * Caches each quiz's favorite state in a SparseBooleanArray, loading a missing entry from Favor on
 * first request. Toggling calls Favor.favor or Favor.disFavor and updates the cache only when the
 * call succeeds. A separate set records quizzes whose state now differs from when tracking began,
 * so callers can ask whether anything changed; clear resets both.
 */
package com.nd.up91.view.quiz;

import android.util.SparseBooleanArray;

import com.up91.android.domain.Favor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理收藏状态
 */
public enum FavorStateManager {
    Instance;

    /**
     * Holds ids toggled an odd number of times since the last clear.
     */
    private Set<Integer> mFavorStateChangeFlags = new HashSet<Integer>();
    private SparseBooleanArray mFavorStates = new SparseBooleanArray();

    /**
     * 加载收藏状态
     */
    @Deprecated
    public void loadStates(List<Integer> quizIds) {
        mFavorStates = Favor.isFavored(quizIds);
    }

    public void allFavor(List<Integer> quizIds) {
        // Replaces the cache, marking every given id favored, and leaves the change set as it is.
        mFavorStates = new SparseBooleanArray(quizIds.size());
        for (int quizId : quizIds) {
            mFavorStates.put(quizId, true);
        }
    }

    public boolean loadState(int quizId) {
        boolean isFavored = false;
        if (isFavorStateLoaded(quizId)) {
            isFavored = isFavored(quizId);
        } else {
            // On a cache miss Favor is queried once and the result cached, so later calls skip the
            // lookup.
            isFavored = Favor.isFavored(quizId);
            mFavorStates.put(quizId, isFavored);
        }

        return isFavored;
    }

    /**
     * 是否已经被收藏 
     * @param quizId
     * @return
     */
    public boolean isFavored(int quizId) {
        // An id never loaded reads as false, the same as not favored.
        return mFavorStates.get(quizId);
    }

    /**
     * 收藏状态是否已经加载
     * @param quizId
     * @return
     */
    public boolean isFavorStateLoaded(int quizId) {
        return mFavorStates.indexOfKey(quizId) >= 0;
    }

    /**
     * 切换收藏状态
     * @param quizId
     * @return
     */
    public boolean toggleFavorState(int quizId) {
        // Uses the cached state, so an unloaded quiz is treated as not favored and gets a favor
        // call.
        boolean isFavored = isFavored(quizId);
        boolean isSucc;

        if (isFavored) {
            isSucc = Favor.disFavor(quizId);
        } else {
            isSucc = Favor.favor(quizId);
        }

        // On failure both the cache and the change set stay as they were.
        if (isSucc) {
            mFavorStates.put(quizId, !isFavored);
            notifyRefresh(quizId);
        }

        return isSucc;
    }

    /**
     * 记录收藏状态的变化, 再次切换则抵消
     */
    private void notifyRefresh(int quizId) {
        // Toggling the same quiz twice adds and then removes it, so hasAnyFavorStateChanged
        // returns false again.
        boolean hasChanged = mFavorStateChangeFlags.contains(quizId);
        if (hasChanged) {
            mFavorStateChangeFlags.remove(quizId);
        } else {
            mFavorStateChangeFlags.add(quizId);
        }

    }

    /**
     * @return 收藏状态是否有变化 
     */
    public boolean hasAnyFavorStateChanged() {
        return !mFavorStateChangeFlags.isEmpty();
    }

    public void clear() {
        mFavorStates.clear();
        mFavorStateChangeFlags.clear();
    }
}
