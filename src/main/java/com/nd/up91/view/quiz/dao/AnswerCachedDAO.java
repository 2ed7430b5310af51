/*
 * Keeps answers in a file cache keyed by quiz id, so answered quizzes can be restored without
 * asking the server again. Subclasses must call initCache before any other method, because every
 * method reads the cache field it sets. Saving rejects unanswered answers and then stores the
 * answer. Restoring a list fills a SparseArray from the cache, collects the ids that missed, and
 * passes them to onHandleMiss, which by default fetches them through Answer.getAnswers and writes
 * them back into the cache.
 */
package com.nd.up91.view.quiz.dao;

import android.util.SparseArray;

import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.up91.common.android.cache.FileCache;

import java.util.LinkedList;
import java.util.List;

/**
 * 提供ANSWER的缓存功能。
 * <p/>
 */
public abstract class AnswerCachedDAO implements AnswerDAO {

    private FileCache<Integer, Answer> mAnswerCache;

    protected void initCache(String cacheName) {
        mAnswerCache = new FileCache<Integer, Answer>(Config22.CACHE_PATH, cacheName);
        // Long.MAX_VALUE as the expire time keeps entries from expiring by age.
        mAnswerCache.setExpireTime(Long.MAX_VALUE);
    }

    protected final FileCache<Integer, Answer> getCache() {
        return mAnswerCache;
    }

    @Override
    public void save(Answer answer) throws IllegalAnswerException {
        // Checked before the put, so an unanswered answer never enters the cache through save.
        if (!answer.hasAnswered())
            throw new IllegalAnswerException();

        mAnswerCache.put(answer.getId(), answer);
    }

    @Override
    public SparseArray<Answer> restore(List<Integer> quizIds) {
        SparseArray<Answer> result = new SparseArray<Answer>();
        List<Integer> missList = new LinkedList<Integer>();
        Answer answer;
        for (Integer quizId : quizIds) {
            answer = mAnswerCache.get(quizId);
            // A miss is stored as null so every requested id has a key in the result, which
            // onHandleMiss may later overwrite.
            result.put(quizId, answer);
            if (null == answer)
                missList.add(quizId);
        }

        if (!missList.isEmpty())
            try {
                // Any failure while filling misses is printed and swallowed, so the caller still
                // gets the cache hits, with null for the other ids.
                onHandleMiss(result, missList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }

    protected void onHandleMiss(SparseArray<Answer> result, List<Integer> missList) {
        List<Answer> answers = Answer.getAnswers(missList);
        for (Answer answer : answers) {
            result.put(answer.getId(), answer);
            getCache().put(answer.getId(), answer);
        }
    }

    @Override
    public Answer restore(int quizId) {
        return mAnswerCache.get(quizId);
    }

    @Override
    public void clear(List<Integer> quizIds) {
        for (Integer quizId : quizIds) {
            mAnswerCache.remove(quizId);
        }
    }
}
