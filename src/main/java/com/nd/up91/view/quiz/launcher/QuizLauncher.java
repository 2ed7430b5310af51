/*
 * Base launcher that loads quiz ids in the background, prepares answers and favourites for them,
 * then opens the quiz activity chosen by the subclass. On the UI thread, start binds AnswerManager
 * to the answer DAO. It then fetches the ids and runs the optional answer and favour handlers off
 * that thread. Back on the UI thread, it saves the recent record and fires the intent.
 * startThenFinish raises a flag so the calling screen is finished once the quiz activity has
 * started; the flag is cleared after use or on error. The activity, or the fragment's activity,
 * must implement ILoading.
 */
package com.nd.up91.view.quiz.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.nd.up91.model.recent.RecentRecord;
import com.nd.up91.view.quiz.AnswerManager;
import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.helper.L;

import java.util.ArrayList;
import java.util.List;

public abstract class QuizLauncher
{
    // Attention: "final" prevent assign
    protected final QuizIdsDAO mQuizIdsDAO;
    /**
     * Subclasses may replace the DAO and policy after construction. The policy is cast to
     * Parcelable when the intent is built, so it must implement that interface.
     */
    protected AnswerDAO mAnswerDAO;
    protected QuizPresentationPolicy mQuizPresentationPolicy;

    public QuizLauncher(QuizIdsDAO quizIdsDAO, AnswerDAO answerDAO,
            QuizPresentationPolicy quizPresentationPolicy)
    {
        mQuizIdsDAO = quizIdsDAO;
        mAnswerDAO = answerDAO;
        mQuizPresentationPolicy = quizPresentationPolicy;
    }

    /**
     * Either handler may stay null; that preparation step is then skipped during the background
     * load.
     */
    protected AnswerPrepareHandler mAnswerPrepareHandler;
    protected FavorPrepareHandler mFavorPrepareHandler;
    protected RecentRecord mRecentRecord;
    /**
     * Set by startThenFinish and read once the quiz activity has been started.
     */
    private boolean mShouldFinish;

    public void setRecentRecord(RecentRecord recentRecord)
    {
        mRecentRecord = recentRecord;
    }

    protected abstract Class<? extends QuizActivity> getActivityClass();

    public void start(Activity activity)
    {
        new GetQuizIdsTask((ILoading) activity, true)
                .execute();
    }

    public void start(Fragment fragment)
    {
        new GetQuizIdsTask((ILoading) fragment.getActivity(), true, fragment).execute();
    }

    public void startThenFinish(Activity activity)
    {
        mShouldFinish = true;
        start(activity);
    }

    public void startThenFinish(Fragment fragment)
    {
        mShouldFinish = true;
        start(fragment);
    }

    /**
     * Stores everything needed to rebuild this launcher later, as QuizRecentRecordLauncher does.
     * Nothing happens unless setRecentRecord was called.
     */
    protected void saveRecentRecord()
    {
        if(mRecentRecord != null)
        {
            mRecentRecord.setQuizIdsDAO(mQuizIdsDAO);
            mRecentRecord.setAnswerDAO(mAnswerDAO);
            mRecentRecord.setQuizPresentationPolicy(mQuizPresentationPolicy);
            mRecentRecord.setAnswerPrepareHandler(mAnswerPrepareHandler);
            mRecentRecord.setFavorPrepareHandler(mFavorPrepareHandler);
            mRecentRecord.setQuizActivityName(getActivityClass());
            mRecentRecord.mark();
        }
    }

    protected Intent prepareIntent(List<Integer> result, Activity activity)
    {
        Intent intent = new Intent();
        intent.setClass(activity, getActivityClass());
        // the intent only takes an ArrayList, so other lists are copied.
        intent.putIntegerArrayListExtra("quiz_ids",
                result instanceof ArrayList ? (ArrayList<Integer>)result : new ArrayList<Integer>(result));
        intent.putExtra("quiz_presentation_policy", (Parcelable) mQuizPresentationPolicy);
		return intent;
    }
    
    /**
     * Runs on the UI thread after the ids load. The result from the started quiz comes back to the
     * fragment with request code 1.
     */
    protected void onStart(List<Integer> result, Fragment fg)
    {
        saveRecentRecord();
        
        Intent intent = prepareIntent(result, fg.getActivity());
        fg.startActivityForResult(intent, 1);
        if (mShouldFinish)
        {
            fg.getActivity().finish();
            // Cleared so a reused launcher does not finish the screen on a later plain start.
            mShouldFinish = false;
        }
    }
    
    protected void onStart(List<Integer> result, Activity activity)
    {
        saveRecentRecord();
        
        Intent intent = prepareIntent(result, activity);
        activity.startActivityForResult(intent, 1);
        if (mShouldFinish)
        {
            activity.finish();
            mShouldFinish = false;
        }
    }

    /**
     * Loads the ids in the background. When a fragment is given, the quiz is started from it so
     * the result returns to the fragment. Otherwise it is started from the task's context, which
     * must be an Activity.
     */
    private class GetQuizIdsTask extends SimpleAsyncTask<Void, Void, List<Integer>>
    {
        private Fragment mFg;
        
        public GetQuizIdsTask(ILoading loading, boolean showLoading)
        {
            super(loading, showLoading);
        }
        
        public GetQuizIdsTask(ILoading loading, boolean showLoading, Fragment fg)
        {
            super(loading, showLoading);
            mFg = fg;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // prepare answerDAO.
            AnswerManager.Instance.init(mAnswerDAO);
        }
        
        @Override
        protected List<Integer> onLoad(Void... params)
        {
            List<Integer> ids = mQuizIdsDAO.getIds();
            // An exception from either handler is only logged. The ids are still returned, so the
            // quiz still opens.
            try
            {
                if (mAnswerPrepareHandler != null)
                    mAnswerPrepareHandler.onAnswerPrepare(mAnswerDAO, ids);
                if (mFavorPrepareHandler != null)
                    mFavorPrepareHandler.onFavorPrepare(ids);
            }
            catch (Exception e)
            {
                L.w(QuizLauncher.class, "something wrong");
            }
            return ids;
        }

        @Override
        protected void onUI(List<Integer> result)
        {
            if (mFg != null)
            {
                QuizLauncher.this.onStart(result, mFg);
            }
            else
            {
                QuizLauncher.this.onStart(result, (Activity)getContext());
            }
        }

        @Override
        protected void onHandleError(String errorMsg)
        {
            super.onHandleError(errorMsg);
            // Undoes the AnswerManager binding made in onPreExecute and drops any pending finish,
            // so the calling screen stays open.
            AnswerManager.Instance.clear();
            mShouldFinish = false;
        }
    }
}
