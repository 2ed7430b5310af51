/*
 * Tracks the list of quiz ids and the current index, and shows the position as a "current/total"
 * counter. New id lists arrive through setQuizIds or onQuizIdsLoaded; each stores them, updates
 * the counter and passes them on to the listeners registered here. Later page changes from
 * onQuizChanged only move the index. It also swaps its arrow tip image when a dialog it listens to
 * is shown or dismissed.
 */
package com.nd.up91.view.quiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;

import java.util.List;

/**
 * 导航考题的UI部分，显示当前考题Id位置，和响应点击导航按钮位置
 * <p>
 * 响应点击的交互通过 {@code OnQuizIdsLoadedListener} 接口和 {@code OnQuizChangedListener}
 * 接口获得，从外部获得考题Id的位置。
 * <p>
 * 提供修改和读取Curr的方法接口给外部调用改变和读取Curr
 * <p>
 * 并通过{@code OnQuizIdsLoadedListener}接口分发Quiz Ids变化的信息
 * <p>
 *
 */
public class QuizNaviFragment extends Fragment implements SimpleDialogFragment.OnShowListener, DialogInterface.OnDismissListener,
 OnQuizChangedListener, OnQuizIdsLoadedListener {
    private static final String TAG = QuizNaviFragment.class.getSimpleName();

    /**
     * Fills in the one-based current index and the total count, for example "3/20".
     */
    private static final String NAVI_PATTERN = "%d/%d";

    private List<Integer> mQuizIds;
    /**
     * 记录对应的{@code QuizEntry}并从中判断需要那种导航菜单
     */
    private QuizEntry mCurrQuizEntry;
    private ImageView mIVTip;
    private int mCurrQuizIndex;
    private TextView mTVNavi;

    /**
     * 分发QuizIds到点击导航按钮响应的侦听者的容器
     */
    private OnQuizIdsLoadedListenable mOnQuizIdsLoadedListenable = new OnQuizIdsLoadedListenable();

    /**
     * 注册QuizIds的侦听者
     *
     * @param listener
     */
    public void registerOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListenable.registerOnQuizIdsLoadedListener(listener);
    }

    /**
     * 取消注册QuizIds的侦听者
     *
     * @param listener
     */
    public void unregisterOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListenable.unregisterOnQuizIdsLoadedListener(listener);
    }


    private void notifyOnQuizIdsLoaded() {
        mOnQuizIdsLoadedListenable.notifyOnQuizIdsLoaded(mQuizIds, mCurrQuizIndex);
    }

    /**
     * 分接口实现OnQuizIdsLoadedListener,
     * 提供一般性的方法给外部调用, 同时分发出到QuizIds变化侦听者中
     */
    @Override
    public void onQuizIdsLoaded(List<Integer> quizIds, int currIndex) {
        // Besides updating its own counter, it forwards the ids to its registered listeners, so
        // one source can reach several views through this fragment.
        mQuizIds = quizIds;
        mCurrQuizIndex = currIndex;
        updateNavi();
        notifyOnQuizIdsLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The list is stored as given and not copied, so later changes made by the caller show up
        // here.
        View v = inflater.inflate(R.layout.quiz_navi, null);
        this.mTVNavi = (TextView)v.findViewById(R.id.tv_quiz_navi);
        this.mIVTip = (ImageView)v.findViewById(R.id.iv_quiz_navi_tip);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Swaps the arrow image while the dialog is shown and swaps it back on dismiss.
        mIVTip.setImageResource(R.drawable.answer_sheet_tip_down);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mIVTip.setImageResource(R.drawable.answer_sheet_tip_up);
    }

    public void setCurrQuizEntry(QuizEntry currQuizEntry) {
        mCurrQuizEntry = currQuizEntry;
    }

    /**
     * Needs onCreateView to have run, because updateNavi writes to the counter view.
     */
    public void setQuizIds(List<Integer> quizIds, int startIndex) {
        mQuizIds = quizIds;
        mCurrQuizIndex = startIndex;
        updateNavi();
        notifyOnQuizIdsLoaded();
    }

    /**
     * 更新导航位置
     */
    private void updateNavi() {
        // A current index of 0 in a list of 12 ids shows "1/12". A null id list would throw here.
        this.mTVNavi.setText(String.format(NAVI_PATTERN, mCurrQuizIndex + 1, mQuizIds.size()));
    }

    @Override
    public void onQuizChanged(int currIndex, int quizId) {
        mCurrQuizIndex = currIndex;
        updateNavi();
    }

    int getCurrIndex() {
        return mCurrQuizIndex;
    }

    int getCurrQuizId() {
        // Needs ids already set, and the current index must lie inside the list.
        return mQuizIds.get(mCurrQuizIndex);
    }

    public List<Integer> getQuizIds() {
        return mQuizIds;
    }
}
