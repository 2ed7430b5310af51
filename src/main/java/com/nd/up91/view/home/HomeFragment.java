/*
 * Drives the home screen: it inflates a grid of tiles, scales them to the screen, loads module
 * data and the unread message count, and routes tile clicks to other activities. Clicks are
 * refused with a toast until QueryBankTypeTask, started through doQueryBankType, finishes and
 * calls setTouchable. The result of that task enables or disables the practice, exam and race
 * tiles. The recent-record and competition tiles are fragments found by id in the fragment
 * manager, and this fragment registers itself so the competition fragment can ask it to show the
 * login dialog. Each onResume starts LoadMsgsTask for non-guests and each onPause cancels it; its
 * result feeds the badge and the page handed to MessageActivity.
 */
package com.nd.up91.view.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.task.LoadModuleTypeTask;
import com.nd.up91.view.FavorActivity;
import com.nd.up91.view.MessageActivity;
import com.nd.up91.view.MoreActivity;
import com.nd.up91.view.PromptLoginDlgFragment;
import com.nd.up91.view.RecommendActivity;
import com.nd.up91.view.catalog.CatalogActivity;
import com.nd.up91.view.paper.PaperInfosActivity;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Msg;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.module.Module;
import com.up91.android.domain.module.Modules;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.connect.NetUtil;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.view.adapter.Page;

import java.util.List;

/**
 * 主界面布局及其业务逻辑实现
 */
public class HomeFragment extends Fragment
        implements HomeTVCompetitionFragment.ShowGoLoginListener,
                    View.OnClickListener,HomeCourseSelectFragment.OnExpandChangedListener{
    /**
     * Root view inflated from home_content; every cached view below is looked up inside it.
     */
    private View mContent;

    /**
     * Last module set delivered by QueryBankTypeTask; left unchanged when loading fails.
     */
    private Modules mModules;

    //控件  来自home_content.xml 避免重复查找
    private View mAreaPractice;
    private View mAreaExam;
    private TextView mTvMsgCounter;
    private ImageButton mIbMessage;
    private ImageButton mIbMore;
    private RelativeLayout mAreaHome;
    //Fragment
    private HomeTVCompetitionFragment mGoRaceFrg;
    private RecentRecFragment mRecFragment;
    /**
     * Screen shape class chosen in measureItem; UnMatched means the tiles keep their XML sizes.
     */
    private ScreenRatio mScreenRatio;
    /**
     * False until QueryBankTypeTask ends, whether it succeeds or fails; onClick only navigates
     * while it is true.
     */
    private boolean mCanHandle;
    /**
     * Most recent non-empty message page, passed to MessageActivity; it is still null if no page
     * with messages has loaded.
     */
    private Page<Msg> mPage;

    /**
     * Task started by the latest onResume, kept so onPause can cancel it.
     */
    private LoadMsgsTask mLoadMsgsTask;
    /**
     * 创建HomeFragment的View
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContent = inflater.inflate(R.layout.home_content,null);

        mAreaHome = (RelativeLayout) mContent.findViewById(R.id.home_content);

        mAreaPractice = mContent.findViewById(R.id.area_dashboard_spec);
        mAreaExam = mContent.findViewById(R.id.area_dashboard_exam);
        mTvMsgCounter = (TextView)mContent.findViewById(R.id.tv_home_msg_counter);

        //绑定消息点击事件
        mIbMessage = (ImageButton) mContent.findViewById(R.id.btn_home_message);
        mIbMessage.setOnClickListener(this);

        mIbMore = (ImageButton) mContent.findViewById(R.id.btn_home_more);
        mIbMore.setOnClickListener(this);

        //绑定各个按钮点击事件（第一个子控件除外）
        for (int i=1;i<mAreaHome.getChildCount();i++){
            mAreaHome.getChildAt(i).setOnClickListener(this);
        }
        // Both fragments must already exist in the fragment manager here, since measureItem and
        // setModulesVisbility call into them.
        mRecFragment = (RecentRecFragment)getFragmentManager().findFragmentById(R.id.area_dashboard_recentrec);
        mGoRaceFrg = (HomeTVCompetitionFragment) getFragmentManager().findFragmentById(R.id.go_today_race_frg);
        //主界面注册弹出登录对话框的 listener
        mGoRaceFrg.registerShowDlgListener(this);
        // Marks the competition fragment as hosted on the home screen, so each tap on it also logs
        // an analytics event.
        mGoRaceFrg.setmFromMultiFlag(true);

        //主界面 --图片和字符上下间距
        measureItem();

        return mContent;
    }

    /**
     * 主界面UI  屏幕适配 -- 图片和字符上下间距
     */
    private  void measureItem(){

        // Tiles are sized against a base design of 320 wide by 480 high (Normal) or 320 by 569
        // (VerticalStrech). Example: a 720 x 1280 screen classed VerticalStrech gives wRatio 2.25
        // and hRatio about 2.25, so a base item width of 100 becomes 225 pixels after the int cast
        // truncates.
        int windowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        double windowRatio = windowHeight / (double)windowWidth;

        // 设置ScreenRatio
        mScreenRatio = ScreenRatio.getType(windowRatio);
        // Screens matching neither shape keep the XML sizes and paddings untouched.
        if( mScreenRatio == ScreenRatio.UnMatched ) {
            return;
        }

        // 计算瓦片（Tile）放大比例
        double wRatio = 0;
        double hRatio = 0;

        switch(mScreenRatio) {
            case Normal:
                wRatio = 1.0 * windowWidth / 320;
                hRatio = 1.0 * windowHeight / 480;
                break;
            case VerticalStrech:
                wRatio = 1.0 * windowWidth / 320;
                hRatio = 1.0 * windowHeight / 569;
                break;
        }

        // Horizontal padding scales with width only; vertical padding stays 0.
        mAreaHome.setPadding((int)(wRatio * mScreenRatio.getLeftPadding()),0
                                    ,(int)(wRatio * mScreenRatio.getRightPading()),0);

        // 重新设定瓦片大小
        for (int i=0;i<6;i++){
            // The container must have at least six children. Width uses wRatio and height uses
            // hRatio independently, so tiles stretch on taller screens.
            ViewGroup.LayoutParams layoutParams = mAreaHome.getChildAt(i).getLayoutParams();
            layoutParams.width = (int)(mScreenRatio.getItemWidth() * wRatio);
            layoutParams.height = (int)(mScreenRatio.getItemHeight() * hRatio);
            // Children 0 and 4 get their top padding on the text views of the recent-record and
            // competition fragments instead of on the child itself.
            if (i==0){
                mRecFragment.getTVRecentRec().setPadding(0,
                        (int)(mScreenRatio.getItemTopPadding() * hRatio),0,0);
            }else if(i==4){
                mGoRaceFrg.getmTVGoCompetition().setPadding(0,
                        (int)(mScreenRatio.getItemTopPadding() * hRatio),0,0);
            }else {
                //图片和文字的上边距
                mAreaHome.getChildAt(i).setPadding(0,
                        (int)(mScreenRatio.getItemTopPadding() * hRatio),0,0);
            }
        }

    }

    /**
     * 加载首页的模块数据
     * showProgress 是否显示加载进度
     */
    public void doQueryBankType(boolean showProgress, boolean isDirectLoadFromRemote) {
        // The host activity must implement ILoading, or this cast fails.
        new QueryBankTypeTask((ILoading) getActivity(), showProgress, isDirectLoadFromRemote).execute();
    }

    //加载专业的数据
    public class QueryBankTypeTask extends SimpleAsyncTask<Void, Void, Modules> {

        /**
         * Stored only by the first constructor; the two-argument constructor leaves it false.
         */
        private boolean mDirectLoadFromRemote;

        public QueryBankTypeTask(ILoading loading, boolean showProgress, boolean isDirectLoadFromRemote) {
            super(loading, showProgress);
            mDirectLoadFromRemote = isDirectLoadFromRemote;
        }

        public QueryBankTypeTask(ILoading context, boolean showLoading) {
            super(context, showLoading);
        }

        @Override
        protected Modules onLoad(Void... params) {
            // Reads the module set from ModuleLocalDao.
            return ModuleLocalDao.loadModules();
        }

        /**
         * Caches the modules, updates the tiles, unlocks clicks, then starts LoadModuleTypeTask.
         */
        @Override
        protected void onUI(Modules result) {
            mModules = result;
            setModulesVisbility(result);
            setTouchable();
            LoadModuleTypeTask.doLoad();
        }

        /**
         * On failure, clicks are still unlocked, but setModulesVisbility(null) leaves the practice
         * and exam tiles disabled. LoadModuleTypeTask starts in both outcomes.
         */
        protected void onHandleError(String errorMsg) {
            super.onHandleError(errorMsg);
            setModulesVisbility(null);
            setTouchable();
            LoadModuleTypeTask.doLoad();
        }
    }


    //    弹出登陆对话框
    @Override
    public void showLoginDlg() {
        // Called back by the competition fragment when a guest taps it.
        PromptLoginDlgFragment dlg = new PromptLoginDlgFragment();
        dlg.show(getFragmentManager(),null);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: data loaded, main content showing, then network. Failing the
        // second check does nothing. Failing the third shows a no-network toast.
        if (mCanHandle){
            HomeActivity mActivity = (HomeActivity) getActivity();
            if(mActivity.isShowMainContent()) {
                if (!NetUtil.isNetworkAvailable(getActivity())) {
                    ToastHelper.toast(getString(R.string.no_net_avil));
                } else {
                    /**跳转目标页面Activity*/
                    Class<? extends Activity> target = null;
                    Intent intent = new Intent();

                    int id = v.getId();
                    // For favourites, practice and exam, the guest check runs before the course
                    // check, so a guest sees the login dialog rather than the course warning.
                    if (id == R.id.area_dashboard_favor)    //收藏夹
                    {
                        if (checkIsGuest(FavorActivity.class) || !isUserHasAuthority()) {
                            return;
                        }
                        target = FavorActivity.class;
                        //友盟
                        MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_FAVOR");
                        TimeDuration.onEventBegin(getActivity(), "HOME_2_FAVOR");
                    } else if (id == R.id.area_dashboard_spec)    //专项练习
                    {
                        if (checkIsGuest(CatalogActivity.class) || !isUserHasAuthority()) {
                            return;
                        }
                        target = CatalogActivity.class;
                        //友盟
                        MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_SPEC");
                        TimeDuration.onEventBegin(getActivity(), "HOME_2_SPEC");
                    } else if (id == R.id.area_dashboard_exam)    //试卷练习
                    {
                        if (checkIsGuest(PaperInfosActivity.class) || !isUserHasAuthority()) {
                            return;
                        }
                        target = PaperInfosActivity.class;
                        MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_PAPER");
                        TimeDuration.onEventBegin(getActivity(), "HOME_2_PAPER");
                    } else if (id == R.id.area_dashboard_course_recommend)    //课程推荐
                    {
                        // Builds the recommendation address as
                        // RECOMMEND_URI?appid=APP_ID&source=ORIGIN from Config22 values. No guest
                        // or course check applies to this tile.
                        StringBuffer sBuffer = new StringBuffer();
                        sBuffer.append(Config22.RECOMMEND_URI + "?").append("appid=").append(Config22.APP_ID).append("&source=").append(Config22.ORIGIN);
                        intent.putExtra("key_url", sBuffer.toString());
                        target = RecommendActivity.class;
                    } else if (id == R.id.btn_home_message)    //消息
                    {
                        if (checkIsGuest(MessageActivity.class)) {
                            return;
                        }
                        // The message screen needs only a logged-in user, not a valid course; the
                        // cached page goes along with it.
                        intent.putExtra("msg_page",mPage);
                        target = MessageActivity.class;
                        MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_MSG");
                    } else if (id == R.id.btn_home_more) {
                        target = MoreActivity.class;
                        MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_MORE");
                        TimeDuration.onEventBegin(getActivity(), "HOME_2_MORE");
                    }

                    // A click on a view that matches none of the ids leaves target null, so
                    // nothing starts.
                    if (target != null) {
                        startActivity(intent.setClass(getActivity(), target));
                    }
                }
            }
        }else{
            // Shown while QueryBankTypeTask has not yet finished.
            ToastHelper.toast(getActivity(),R.string.homePage_msg);
        }
    }

    //实现结束应用的操作
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 with RESULT_OK closes the host activity; any other result is ignored.
        if(requestCode == 3&&resultCode == Activity.RESULT_OK){
            getActivity().finish();
        }
    }

    //判断逻辑： 用户是否有权限的判断
    private boolean isUserHasAuthority() {
        // Shows a long warning toast before returning false, so callers only need to return.
        if(!User.getUser().isCurCourseValid()){
            ToastHelper.toastLong(getActivity(), getString(R.string.home_warining));
            return false;
        }
        return  true;
    }

    //判断逻辑： 是否为游客  如果是游客 --- 弹出登录对话框
    public boolean checkIsGuest(Class<? extends Activity> targetActivity){
        // Shows the login dialog itself when the user is a guest, so callers only need to return
        // on true.
        if (User.isGuest()){
            PromptLoginDlgFragment dlg = new PromptLoginDlgFragment();
            dlg.show(getFragmentManager(), null);
            return true;
        }
        return  false;
    }

    //展开、收缩的回调
    @Override
    public void onExpand() {

    }

    @Override
    public void onShrink() {

    }


    /**
     * 设置各模块是否可用：先全部禁用，
     * 有Modules信息之后，启用不为Null的模块并显示其标题
     */
    private void setModulesVisbility(Modules modulesInfos){
        // Both areas are disabled first, so a null or partial module set never leaves a stale tile
        // enabled. The areas are cast to TextView, so the layout must declare them as text views.
        // Race is passed on even when null, which disables the competition tile.
        mAreaExam.setEnabled(false);
        mAreaPractice.setEnabled(false);

        if(modulesInfos!=null){
            Module chapter = modulesInfos.getChapter();
            Module simulate = modulesInfos.getSimulate();
            Module race = modulesInfos.getRace();
            if (chapter!=null){
                mAreaPractice.setEnabled(true);
                ((TextView)mAreaPractice).setText(chapter.getTitle());
            }
            if ((simulate!=null)) {
                mAreaExam.setEnabled(true);
                ((TextView)mAreaExam).setText(simulate.getTitle());
            }
            mGoRaceFrg.setRaceText(race);
        }
    }

    /**
     * Opens onClick to navigation; setUnTouchable closes it again.
     */
    public void setTouchable(){
        mCanHandle = true;
    }

    public void setUnTouchable(){
        mCanHandle = false;
    }

    /**
     * Runs on every return to the screen, so the badge refreshes after visiting another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(User.isGuest()){
            mTvMsgCounter.setVisibility(View.GONE);
        }else{
            // A page of 11 lets the unread count reach 11 and show "10+" when more than 10
            // messages are unread.
            loadMsgPage(0,11);
        }

    }

    /**
     * Replaces the previous task reference. The two ints become the Object params read in onLoad,
     * and no progress is shown.
     */
    private void  loadMsgPage(int pageIndex,int pageSize){
        mLoadMsgsTask = new LoadMsgsTask((ILoading) getActivity(), false);
        mLoadMsgsTask.executeParallelly(pageIndex, pageSize);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the message load started in onResume; the field is null before the first onResume.
        if(mLoadMsgsTask != null){
            mLoadMsgsTask.cancel(true);
        }
    }

    /**
     * Loads one page of messages and updates the unread badge from it.
     */
    private class LoadMsgsTask extends SimpleAsyncTask<Object,Integer,Page<Msg>>{
        public LoadMsgsTask(ILoading loading, boolean showLoading) {
            super(loading, showLoading);
        }

        @Override
        protected Page<Msg> onLoad(Object... params) throws Exception {
            L.i(getClass(),"onLoad");
            // params[0] is the page index and params[1] the page size, both boxed Integers from
            // loadMsgPage.
            int pageIndex = (Integer) params[0];
            int pageSize = (Integer) params[1];
            return Msg.getMsgs(pageIndex, pageSize);
        }

        @Override
        protected void onUI(Page<Msg> page) {
            L.i(getClass(),"onUI");
            // Skips all view updates if the fragment is no longer visible.
            if(isVisible()) {
                // An empty or missing page hides the badge and keeps the previous mPage.
                if (page == null || page.getTotalCount() == 0) {
                    mTvMsgCounter.setVisibility(View.GONE);
                } else {
                    mTvMsgCounter.setVisibility(View.VISIBLE);
                    handleMsgCounter(page);
                    mPage = page;
                }
            }
        }

        /**
         * Counts unread items on this page only, not across all messages. Example: 3 unread shows
         * "3", and 11 unread shows "10+". With 0 unread the badge is hidden, even though onUI has
         * just made it visible.
         */
        private void handleMsgCounter(Page<Msg> page){
            List<Msg> list = page.getItems();
            int count = 0;
            for (Msg msg : list) {
                if (!msg.isHasRead()) {
                    count++;
                }
            }
            if (count == 0) {
                mTvMsgCounter.setVisibility(View.GONE);
            } else if (count > 10) {
                mTvMsgCounter.setText("10+");
            } else {
                mTvMsgCounter.setText(String.valueOf(count));
            }
        }
    }

}
