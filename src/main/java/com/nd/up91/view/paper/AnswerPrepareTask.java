/*
 * Prepares the answer store for a paper in the background, then opens the quiz screen. onLoad
 * initialises the shared AnswerManager with a DAO for the paper's status. For a fresh start
 * (status 0) it wipes earlier answers and the memo and moves the status to 1; for status 1 or 2 it
 * restores saved answers. On the UI thread it records mode and status in the paper memo, then
 * hands a callback an intent carrying the ordered quiz ids and the paper id. On error the manager
 * is cleared.
 */
package com.nd.up91.view.paper;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.view.quiz.AnswerManager;
import com.nd.up91.view.quiz.PaperMemo;
import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.AnswerPaperDAO;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动作答Activity
 * 1.根据试卷的作答状态，决定是重置答案，还是加载数据库答案
 * 2.启动答题Activity，并传入试题题号等数据
 */
@Deprecated
public class AnswerPrepareTask extends SimpleAsyncTask<Void, Void, Void> {

    private PaperInfos.UserStatus mStatus;
    private ArrayList<Integer> mQuizIds;// 试卷中的各quizId，有序
    private Callback mCallback;
    private QuizMode mode;

    /**
     * loading must be an Activity, since it becomes the default callback's host. quizIds must
     * really be an ArrayList, because it is cast for putIntegerArrayListExtra.
     */
    public AnswerPrepareTask(PaperInfos.UserStatus status, QuizMode mode, List<Integer> quizIds, ILoading loading,
                             boolean showLoading) {
        super(loading, showLoading);
        this.mode = mode;
        mStatus = status;
        mQuizIds = (ArrayList<Integer>) quizIds;

        // 设置默认回调
        mCallback = new DefaultCallback((Activity) loading);
    }

    @Override
    protected Void onLoad(Void... params) throws Exception {
        AnswerDAO dao = new AnswerPaperDAO(mStatus);
        AnswerManager.Instance.init(dao);
        // Any other status value falls to default and leaves the freshly initialised manager with
        // no answers cleared or restored.
        switch (mStatus.getStatus()) {
            case 0://开始
                // 重置当前paper状态，删除所有答案表记录
                Paper.reset(mStatus.getPaperId());
                // The status is advanced before navi2Quiz runs, so for a new start the memo stores
                // 1 rather than 0.
                mStatus.setStatus(1);
                dao.clear(mQuizIds);
                // 清空试卷记录
                new PaperMemo(mStatus.getPaperId()).clear();
                break;
            case 1:// 继续
            case 2:// 重做
                AnswerManager.Instance.restoreAnswer(mQuizIds);// 恢复常规试题的作答信息
                break;
            default:
                break;
        }

        return null;
    }

    @Override
    protected void onUI(Void result) {
        navi2Quiz(mode);
    }

    @Override
    protected void onHandleError(String errorMsg) {
        super.onHandleError(errorMsg);
        // Drops whatever partial state init or restore left in the shared manager.
        AnswerManager.Instance.clear();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    private void navi2Quiz(QuizMode mode) {
        PaperMemo paperMemo = new PaperMemo(mStatus.getPaperId());
        // Reading mode is not stored as the last mode, so the memo keeps the previous answering
        // mode.
        if (QuizMode.READING != mode)
            paperMemo.setLastMode(mode);
        paperMemo.setUserStatus(mStatus.getStatus());
        Intent intent = new Intent(getContext(), QuizActivity.class);
        intent.putIntegerArrayListExtra("quiz_ids", mQuizIds);
        intent.putExtra("paper_id", mStatus.getPaperId());
        mCallback.onNavi2Quiz(intent);
    }

    public interface Callback {
        void onNavi2Quiz(Intent intent);
    }

    public static class DefaultCallback implements Callback {
        private Activity activity;

        public DefaultCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onNavi2Quiz(Intent intent) {
            // Finishing before starting replaces the current screen with the quiz, so back does
            // not return here.
            activity.finish();
            activity.startActivity(intent);
        }
    }
}
