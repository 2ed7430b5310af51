/*
 * Shows the competition tile and decides what a tap on it does. Guests are handed to the
 * registered ShowGoLoginListener, users whose current course is invalid get a warning toast, and
 * everyone else is sent to a race screen. navi2Race asks RaceMemo whether a race is in progress
 * and opens RacePrepareActivity or CompetitionActivity from its callback. The host sets the tile
 * text and enabled state through setRaceText, and turns on analytics logging through
 * setmFromMultiFlag.
 */
package com.nd.up91.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.competition.CompetitionActivity;
import com.nd.up91.view.competition.RacePrepareActivity;
import com.nd.up91.view.quiz.RaceMemo;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.User;
import com.up91.android.domain.module.Module;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;

public class HomeTVCompetitionFragment extends Fragment
        implements View.OnClickListener{

    /**去登陆的界面*/
    public interface ShowGoLoginListener{
        public void showLoginDlg();
    }
    private TextView mTVGoCompetition;

    /**
     * Must be registered before a guest taps the tile, since onClick calls it without a null
     * check.
     */
    private ShowGoLoginListener mShowDlgListener;
    /**
     * When true, each tap logs a home-screen analytics event before any other check.
     */
    private boolean mFromMultiFlag;

    public HomeTVCompetitionFragment() {
        super();
    }

    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        View v  =inflater.inflate(R.layout.home_today_race,container,false);
        mTVGoCompetition = (TextView) v.findViewById(R.id.tv_dashboard_competition);

        mTVGoCompetition.setOnClickListener(this);

        return  v;
    }

    @Override
    public void onClick(View view) {

        if(mFromMultiFlag){
            MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_RECOMMEND");
            TimeDuration.onEventBegin(getActivity(), "HOME_2_RECOMMEND");
        }
        //判断逻辑 用户是否有权限
        if (User.isGuest()){
            mShowDlgListener.showLoginDlg();
        }else{
            //直接进入 新界面
            if(User.getUser().isCurCourseValid()) {
                navi2Race();
            }else{
                ToastHelper.toast(getActivity(),getString(R.string.home_warining));
            }
        }
    }

    private void navi2Race() {
        RaceMemo raceMemo = new RaceMemo();
        // The host activity must implement ILoading for the cast passed to queryOnRaceState.
        raceMemo.queryOnRaceState(new RaceMemo.IsOnRaceCallback() {
            @Override
            public void call(boolean onRace) {
                Intent intent = new Intent();
                // A race in progress opens RacePrepareActivity; otherwise CompetitionActivity
                // opens.
                Class c = onRace ? RacePrepareActivity.class : CompetitionActivity.class;
                startActivity(intent.setClass(getActivity(), c));
            }
        }, (ILoading)getActivity());
    }


    /**设置竞赛模块*/
   public  void setRaceText(Module race){
       // Disabled first, so a null module leaves the tile disabled with its old text. onCreateView
       // must have run, since the text view is assigned there.
       mTVGoCompetition.setEnabled(false);
       if(race != null){
           mTVGoCompetition.setEnabled(true);
           mTVGoCompetition.setText(race.getTitle());
       }
   }

    //提供的外部接口实现listener的注册
    public void  registerShowDlgListener(ShowGoLoginListener showDlgListener){
        this.mShowDlgListener = showDlgListener;
    }

    public TextView getmTVGoCompetition() {
        return mTVGoCompetition;
    }

    public boolean ismFromMultiFlag() {
        return mFromMultiFlag;
    }

    public void setmFromMultiFlag(boolean mFromMultiFlag) {
        this.mFromMultiFlag = mFromMultiFlag;
    }
}
