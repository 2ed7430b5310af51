/*
 * Shows and toggles the favorite state of the current quiz in the quiz screen. Quiz changes arrive
 * through onQuizIdsLoaded and onQuizChanged. Each change records the current quiz id and starts
 * LoadFavorStateTask, which loads the state into the shared FavorStateManager. A click starts
 * ChangeFavorStateTask, which toggles the state and reports the result with a tip toast placed
 * over the button. Both tasks draw their results through setIndicatorState, which ignores any quiz
 * that is no longer current, so results that arrive late for an older quiz cannot overwrite the
 * display.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.helper.ToastHelper;

import java.util.List;

/**
 * 显示考题的收藏状态, 该Fragment主要包括三个UI状态和一些主要交互:
 * UI状态:
 * <p>
 * 1. 收藏和非收藏状态
 * <p>
 * 2. 收藏状态载入
 * <p>
 * 3. 收藏状态改变过程中
 * <p>
 * 交互:
 * <p>
 * 1. 点击改变收藏状态按钮, 改变收藏按钮状态. 并改变收藏状态的model对象
 * <p>
 * 2. 实现{@code OnQuizIdsLoadedListener}接口, 响应加载对应的考题和载入收藏状态
 * <p>
 */
public class QuizFavorFragment extends Fragment implements View.OnClickListener, OnQuizIdsLoadedListener, OnQuizChangedListener {
    /**
     * 收藏状态
     * <p>
     * 值为 1
     */
    private static final int UNFAVORED = 1;

    /**
     * 收藏状态
     * <p>
     * 值为 2
     */
    private static final int FAVORED = 2;
    /**
     * 显示收藏状态的背景
     */
    private ImageView mIvFavor;
    /**
     * 存放视图指示器
     */
    private ImageButton mBtnFavor;

    /**
     * 当前考题Id
     */
    private int mQuizId;

    /**
     * 收藏状态改变的toast
     */
    private Toast mFavChangedTipToast;
    /**
     * 显示指示器的对象
     */
    private OnTipsShowListener mOnTipsShowListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quiz_favor, container, false);
        this.mIvFavor = (ImageView) v.findViewById(R.id.iv_favor_bg);
        this.mBtnFavor = (ImageButton) v.findViewById(R.id.ib_favor);
        this.mBtnFavor.setOnClickListener(this);
        return v;
    }

    /**
     * 显示指示器Toast的对象
     *
     * @param onTipsShowListener
     */
    public void setOnTipsShowListener(OnTipsShowListener onTipsShowListener) {
        this.mOnTipsShowListener = onTipsShowListener;
    }

    @Override
    public void onQuizIdsLoaded(List<Integer> quizIds, int currIndex) {
        // The quiz at currIndex becomes current, so currIndex must be a valid index into quizIds.
        updateFavorStateView(quizIds.get(currIndex));
    }

    @Override
    public void onQuizChanged(int currIndex, int quizId) {
        // Cancels any tip toast for the previous quiz before the new quiz's state loads.
        cleanToast();
        updateFavorStateView(quizId);
    }

    /**
     * 更新收藏状态
     * <p>
     *
     * @param quizId 当前考题Id
     */
    private void updateFavorStateView(int quizId) {
        mQuizId = quizId;
        // showLoading is false, so switching quizzes shows no loading indicator for this
        // background load.
        LoadFavorStateTask task = new LoadFavorStateTask((ILoading)getActivity(), false);
        task.setCurrQuiz(mQuizId);
        task.execute(mQuizId);
    }

    /**
     * 设置显示的收藏状态
     *
     * @param quizId
     */
    private void setIndicatorState(int quizId) {
        // Results for a quiz other than the current mQuizId are dropped; for example, a load for
        // quiz 7 that finishes after the user moved on to quiz 8 changes nothing.
        if (mQuizId == quizId) {
            // The button stays INVISIBLE until FavorStateManager has a state for this quiz, so no
            // guessed state is ever shown.
            boolean isFavorStateLoaded = FavorStateManager.Instance.isFavorStateLoaded(quizId);
            if (isFavorStateLoaded) {
                this.mBtnFavor.setVisibility(View.VISIBLE);
                boolean isFavored = FavorStateManager.Instance.isFavored(quizId);
                // The button drawable switches images by level: level 2 draws it as favored and
                // level 1 as not favored.
                this.mBtnFavor.getDrawable().setLevel(isFavored ? FAVORED : UNFAVORED);
            } else {
                this.mBtnFavor.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The task is bound to the quiz that is current at click time, so its result is drawn only
        // if that quiz is still current when the task ends.
        ChangeFavorStateTask changeFavorStateTask = new ChangeFavorStateTask((ILoading)getActivity());
        changeFavorStateTask.setCurrQuiz(mQuizId);
        changeFavorStateTask.execute(mQuizId);
    }

    /**
     * 获取显示Tip的Toast对象
     *
     * @param isFav 是否是收藏
     * @return
     */
    private Toast getToast(boolean isFav) {
        String tip;
        if (isFav)
            tip = "已经加入我的收藏";
        else
            tip = "已经从我的收藏中删除";
        TextView tvToast = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.quiz_favor_state_tip, null);
        tvToast.setText(tip);

        // The toast is created and positioned only once. Later calls just swap in a new text view,
        // so the position stays as measured on the first call.
        if (this.mFavChangedTipToast == null) {
            this.mFavChangedTipToast = new Toast(getActivity());
            this.mFavChangedTipToast.setView(tvToast);
            this.mFavChangedTipToast.setDuration(1000);
            int[] coordinate = {
                    0, 0
            };
            this.mBtnFavor.getLocationOnScreen(coordinate);
            // Centers the tip over the button. For example, a button at x=600 and 80 wide with a
            // 200-wide tip background gives 600 + (80 − 200) / 2 = 540.
            int xOffSet = coordinate[0] +
                    (this.mBtnFavor.getWidth() - tvToast.getBackground().getIntrinsicWidth()) / 2;
            // The vertical offset comes from the tips listener's height, or 0 when no listener is
            // set.
            this.mFavChangedTipToast.setGravity(Gravity.BOTTOM | Gravity.LEFT,
                    xOffSet,
                    mOnTipsShowListener != null ? mOnTipsShowListener.getHeight() : 0);

        } else {
            this.mFavChangedTipToast.setView(tvToast);
        }
        return this.mFavChangedTipToast;
    }

    /**
     * 取消显示的toast
     */
    private void cleanToast() {
        if (mFavChangedTipToast != null) {
            this.mFavChangedTipToast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared FavorStateManager cache when this fragment goes away.
        FavorStateManager.Instance.clear();
        super.onDestroy();
    }

    /**
     * 更改收藏
     *
     */
    private class ChangeFavorStateTask extends SimpleAsyncTask<Integer, Integer, Boolean> {
        public ChangeFavorStateTask(ILoading context) {
            super(context);
        }

        private int currQuizId;
        /**
         * Holds the favorite state as read just before the toggle. onUI uses it to name the action
         * that failed, and the toast shows the opposite, new state.
         */
        private boolean isFav = true;

        public void setCurrQuiz(int currQuizId) {
            this.currQuizId = currQuizId;
        }

        /**
         * Shows the loading image and hides the button for the whole length of the toggle.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            QuizFavorFragment.this.mIvFavor.setImageResource(R.drawable.btn_favor_loading);
            QuizFavorFragment.this.mBtnFavor.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Boolean onLoad(Integer... params) throws Exception {
            this.currQuizId = params[0];
            // The previous state must be read before toggleFavorState changes it.
            this.isFav = FavorStateManager.Instance.isFavored(currQuizId);

            // 点击收藏的统计功能
            AnalyticsAgent.onEvent(QuizFavorFragment.this.getActivity(), AnalyticsConst.STA_QUIZ_ACTION.toString(), "收藏");

            return FavorStateManager.Instance.toggleFavorState(currQuizId);
        }

        @Override
        protected void onUI(Boolean result) {
            boolean isSucc = false;
            // A null result counts as a failure, just like false.
            if (result != null && result) isSucc = true;
            String act = isFav ? "取消收藏" : "收藏";
            if (isSucc) {
                // Both branches redraw the indicator from FavorStateManager, so on success it
                // shows the new state and on failure whatever state the manager holds.
                QuizFavorFragment.this.setIndicatorState(currQuizId);
                // 显示一下收藏状态改变的Toast
                toastFavorResult();
            } else {
                QuizFavorFragment.this.setIndicatorState(currQuizId);
                // Uses the application context, so the failure toast needs no attached activity.
                ToastHelper.toast(UPApp.getInstance(), act + "操作失败, 请重试");
            }
        }

        /**
         * 用于显示操作结果
         */
        private void toastFavorResult() {
            if (QuizFavorFragment.this.getActivity() != null) {
                // Skipped when the fragment is no longer attached, because getToast needs the
                // activity to inflate the tip and build the toast.
                Toast toast = QuizFavorFragment.this.getToast(!isFav);
                toast.show();
            }
        }
    }

    /**
     * 载入状态
     *
     */
    private class LoadFavorStateTask extends SimpleAsyncTask<Integer, Void, Boolean> {
        public LoadFavorStateTask(ILoading loading, boolean showLoading) {
            super(loading, showLoading);
        }

        /**
         * Starts at −1 until setCurrQuiz is called, and −1 never matches a current quiz id in
         * setIndicatorState.
         */
        private int currQuizId = -1;

        public void setCurrQuiz(int currQuizId) {
            this.currQuizId = currQuizId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            QuizFavorFragment.this.mIvFavor.setImageResource(R.drawable.btn_favor_normal);
            // Draws whatever state is already cached, for example from an earlier visit; otherwise
            // the button is hidden until onUI.
            QuizFavorFragment.this.setIndicatorState(QuizFavorFragment.this.mQuizId);
        }

        @Override
        protected Boolean onLoad(Integer... params) throws Exception {
            int quizId = params[0];
            // Any load failure is rethrown as an exception with a fixed message; its cause is
            // dropped.
            try {
                return FavorStateManager.Instance.loadState(quizId);
            } catch (Exception e) {
                throw new Exception("获取收藏状态失败");
            }
        }

        @Override
        protected void onUI(Boolean result) {
            // Redraws only if this task's quiz is still the current one.
            QuizFavorFragment.this.setIndicatorState(currQuizId);
        }
    }

    /**
     * Supplies the height used as the tip toast's bottom offset.
     */
    interface OnTipsShowListener {
        int getHeight();
    }
}
