/*
 * Shows a home-screen button that continues the user's most recent answering session. On each
 * start, and whenever the course selection changes, it restores the saved RecentRecord. It then
 * renders a fixed "continue" prefix, followed by the record's display name on a new, smaller line.
 * A click must pass several gates before it acts: main content is shown, the user is not a guest,
 * and the current course is valid. It then restores the record's environment and launches the
 * quiz, and when the quiz returns the record is notified.
 */
package com.nd.up91.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.up91.model.recent.RecentRecord;
import com.nd.up91.p11.R;
import com.nd.up91.view.PromptLoginDlgFragment;
import com.nd.up91.view.quiz.launcher.QuizRecentRecordLauncher;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;

public class RecentRecFragment extends Fragment implements View.OnClickListener,
        HomeCourseSelectFragment.OnClickItemChangedListener {

    /**
     * Limit in characters before the display name is cut and given a trailing ellipsis.
     */
    private static final int DISP_NAME_MAX_EMS = 7; // 任务区名字最多显示7个字符

    private TextView mTVRecentRec;
    /**
     * Reloaded on every start and on every course change. When it is null the button shows only
     * the prefix, and a click shows the no-record toast.
     */
    private RecentRecord mRecentRecord;

    public RecentRecFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recent_rec, container, false);

        mTVRecentRec = (TextView) v.findViewById(R.id.tv_dashboard_recentrec);
        mTVRecentRec.setOnClickListener(this);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing here rather than in onCreateView means coming back from the quiz screen
        // redraws the button from a freshly restored record.
        updateRecentRecord();
    }

    private void updateRecentRecord() {
        mRecentRecord = RecentRecord.restore();
        updateDispName();
    }

    private void updateDispName() {
        String dispName = null;
        if (mRecentRecord != null) {
            dispName = mRecentRecord.getDispName();
        }

        // 换行
        SpannableString dispNameSpan;
        if (dispName != null) {
            // 截断
            if (dispName.length() > DISP_NAME_MAX_EMS)
                dispName = dispName.substring(0, DISP_NAME_MAX_EMS) + "...";
            // The ellipsis is appended after cutting, so a long name shows as 10 characters:
            // "ABCDEFGHIJK" becomes "ABCDEFG...".
            dispNameSpan = new SpannableString("\n" + dispName);

            // The span runs from 0 to length+1 so that it covers the leading newline plus the
            // whole, possibly truncated, name at 70% of the prefix size. For "ABCDEFG..." that is
            // the range 0 to 11.
            dispNameSpan.setSpan(new RelativeSizeSpan(0.7f), 0, dispName.length() + 1, 33);
        } else {
            // An empty span keeps the append below uniform when there is no name to show.
            dispNameSpan = new SpannableString("");
        }

        String prefix = getString(R.string.homePage_continue);
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix).append(dispNameSpan);
        mTVRecentRec.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        HomeActivity mActivity = (HomeActivity) getActivity();
        // Clicks are ignored entirely while the activity is not showing its main content.
        if (mActivity.isShowMainContent()) {
            if (User.isGuest()) {
                PromptLoginDlgFragment dlg = new PromptLoginDlgFragment();
                dlg.show(getFragmentManager(), null);
            } else {
                if (User.getUser().isCurCourseValid()) {
                    // On a valid click both this event and the one in resume() are sent.
                    MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_RECENT");
                    resume();
                } else {
                    ToastHelper.toast(getActivity(), getString(R.string.home_warining));
                }
            }
        }
    }

    private void resume() {
        MobclickAgent.onEvent(getActivity(), "USER_MAIN_CONTINUE");
        if (mRecentRecord != null) {
            navi2Quiz();
        } else {
            ToastHelper.toast(getActivity(), "本课程暂无作答记录");
        }
    }

    /**
     * Callers must ensure mRecentRecord is non-null, which resume() checks. The timing event
     * begins before the restore, and the quiz launches only when restoreEnv reports success;
     * otherwise nothing further happens here.
     */
    public void navi2Quiz() {
        TimeDuration.onEventBegin(getActivity(), "HOME_2_RECENT");
        boolean isRestoreEnvSucc = mRecentRecord.restoreEnv(this);
        if (isRestoreEnvSucc) {
            QuizRecentRecordLauncher launcher = new QuizRecentRecordLauncher(mRecentRecord);
            launcher.start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRecentRecord != null) {
            mRecentRecord.notifyOnQuizBack(getActivity());
        }
    }

    public TextView getTVRecentRec() {
        return mTVRecentRec;
    }

    @Override
    public void onItemClickChange() {
        updateRecentRecord();
    }
}
