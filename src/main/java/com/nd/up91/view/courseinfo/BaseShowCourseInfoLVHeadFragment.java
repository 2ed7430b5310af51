/*
 * Fills the header of a course-info list from a Course2 passed in the host activity's intent under
 * "CourseInfo": title, organ, price, star rating and a summary cut to 40 characters with a
 * more/less button. LoadSingleCourseInfoFromId refetches the course by id and writes the newer
 * summary and score back into mCourse2. SelfCommentCourseAsytask asks whether the current user has
 * already commented and, if so, locks the comment button. Logged-in users open
 * CourseAddUserCommentActivity for a result; on return both tasks rerun and the registered
 * ReloadCourseComment is told to reload. Subclasses supply initCourseInfo, clickAddUserCourse and
 * goCommentInput.
 */
package com.nd.up91.view.courseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.courseinfo.domain.CommentCourseItem;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.dao.Course2HttpDao;
import com.up91.android.domain.User;
import com.up91.android.domain.course.Course2;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.connect.NetUtil;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装课程信息(文字/可点击状态初始化)等操作
 */
public abstract class BaseShowCourseInfoLVHeadFragment extends Fragment implements View.OnClickListener
{
    private View mAreaHead;

    /**
     * Course from the intent; LoadSingleCourseInfoFromId later overwrites its summary and average
     * score, and the summary toggle reads from it.
     */
    protected Course2 mCourse2;

    /**
     * Copied from mCourse2 once; sent as the "CourseId" extra to the comment screen and used by
     * both background tasks.
     */
    protected int mCourseId;

    public RatingBar mRBCourseScore;

    // 课程简介最长
    private int MAX_SUMMARY_LENGTH = 40;

    // 添加评论的页面RES
    protected int START_ACTIVITY_ADDCOMMENT_RESULT = 5;

    /**
     * Request code for which onActivityResult reruns the self-comment check, only when the user is
     * now logged in and no comment was found earlier.
     */
    protected int START_ACTIVITY_USER_LOGIN = 6;

    private TextView mTVCoursePrice, mTVCourseTitle, mTVCourseOrganName, mTVCommentCount;

    protected TextView mTVCourseContent;

    private Button mBtnGoComment, mBtnMoreCourseContent;

    // 刚进去是否已经评过分
    private boolean mIsCommentFlag;

    protected Button mBtnAddCourse; // 添加课程按钮

    protected ImageView mIVCourseImg; // 课程封面

    private SelfCommentCourseAsytask mSelfCommentCourseTask; // 查看自己是否评过价

    /**
     * True while the full summary is shown; flipped on every press of the more button.
     */
    private boolean mMoreCourseFlag;

    private LoadSingleCourseInfoFromId mLoadCourseInfoTask;

    // 评论页面返回刷新自己评论和评论列表
    private boolean mIsFromAddCommentActivityReturn;

    /**
     * Must be registered before a return from the comment screen, since SelfCommentCourseAsytask
     * calls it without a null check.
     */
    private ReloadCourseComment mReloadCommentListener;

    // 课程学习/课程详细页点击的单科的课程详细页
    private boolean mFromSingleSubjectFlag;

    @Override
    public View onCreateView(
                             LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied against a container.
        mAreaHead =
                LayoutInflater.from(getActivity()).inflate(
                                                           R.layout.showcourseinfo_list_head_frg,
                                                           null);
        Intent i = getActivity().getIntent();
        // The intent must carry a Course2 here; without it the getId call below throws a
        // NullPointerException.
        mCourse2 = (Course2) i.getSerializableExtra("CourseInfo");
        // 去除下方的添加按钮
        mFromSingleSubjectFlag = i.getBooleanExtra("fromSingleSubject", false);
        mCourseId = mCourse2.getId();
        initAreaHead();
        if (NetUtil.isNetworkAvailable(getActivity()))
        {
            // Guests skip the self-comment check, so their comment button is not locked here.
            if (!User.isGuest())
            {
                mSelfCommentCourseTask =
                        new SelfCommentCourseAsytask((ILoading) getActivity());
                mSelfCommentCourseTask.execute();
            }
            // 获取课程图片
            if (!mFromSingleSubjectFlag)
            {
                // First image load from the intent's logo URL; LoadSingleCourseInfoFromId loads it
                // again from the refetched course.
                ImageViewLoadPicHelper.getInstance()
                        .beginGetImages(mIVCourseImg,
                                        mCourse2.getLogoUrl(),
                                        getActivity());
            }
        }
        return mAreaHead;
    }

    private void initAreaHead()
    {
        mBtnAddCourse = (Button) mAreaHead.findViewById(R.id.btn_addcourse);
        mBtnAddCourse.setOnClickListener(this);
        // 单科的课程详细页过来的不给添加课程
        if (mFromSingleSubjectFlag)
        {
            mBtnAddCourse.setVisibility(View.GONE);
        }
        else
        {
            // Runs before the other views are looked up, so an override can rely only on mCourse2
            // and mBtnAddCourse.
            initCourseInfo();
        }
        mBtnGoComment = (Button) mAreaHead.findViewById(R.id.btn_commentgo);
        mBtnGoComment.setOnClickListener(this);
        mIVCourseImg = (ImageView) mAreaHead.findViewById(R.id.iv_courseimg);
        mRBCourseScore =
                (RatingBar) mAreaHead.findViewById(R.id.rb_coursescore);
        mTVCoursePrice =
                (TextView) mAreaHead.findViewById(R.id.tv_courseprice);
        mTVCourseTitle =
                (TextView) mAreaHead.findViewById(R.id.tv_coursetitle);
        mTVCourseOrganName =
                (TextView) mAreaHead.findViewById(R.id.tv_courseorganName);
        mTVCommentCount =
                (TextView) mAreaHead.findViewById(R.id.tv_count_course_comment);

        // 设置课程星级评分
        mRBCourseScore.setRating(mCourse2.getAvgEvaluateScore());
        // 设置课程价格
        // 如果获取到后台的球面价格，则显示价格，否则显示一个免费
        if (mCourse2.getDisPrice() > 0)
        {
            // A discount price above zero is formatted into the price string; zero or a negative
            // value shows the free text instead.
            mTVCoursePrice.setText(String.format(getString(R.string.courseinfo_show_price),
                                                 mCourse2.getDisPrice()));
        }
        else
        {
            mTVCoursePrice.setText(getString(R.string.courseinfo_show_price_no_pay));
        }
        // 设置课程标题
        mTVCourseTitle.setText(mCourse2.getTitle());
        // 设置课程机构
        mTVCourseOrganName.setText(mCourse2.getOrganTitle());
        mBtnMoreCourseContent =
                (Button) mAreaHead.findViewById(R.id.btn_show_more_coursecontent);
        mBtnMoreCourseContent.setOnClickListener(this);
        // Visibility set by this call is replaced by the GONE below; the button can only appear
        // once LoadSingleCourseInfoFromId passes it the refetched summary.
        String temp = mCourse2.getSummary();
        if (temp != null)
        {
            setBtnMoreVisible(temp);
        }
        mTVCourseContent =
                (TextView) mAreaHead.findViewById(R.id.tv_coursecontent);
        // 初始化学习的时候不显示更多
        mBtnMoreCourseContent.setVisibility(View.GONE);
        // The refetch starts whether or not a network is available; a failure goes to
        // SimpleAsyncTask's error handling.
        loadCourse2ById();
    }

    /**
     * Each call creates a new task and replaces the field, so an earlier task is no longer
     * reachable for cancelling.
     */
    private void loadCourse2ById()
    {
        mLoadCourseInfoTask =
                new LoadSingleCourseInfoFromId((ILoading) getActivity());
        mLoadCourseInfoTask.executeParallelly();
    }

    /**
     * Called from initAreaHead only when the screen was not opened from a single subject.
     */
    protected abstract void initCourseInfo();

    /**
     * 如果内容字符串太长，则显示更多，否则显示全部
     */
    protected String setBtnMoreVisible(String showcontentTemp)
    {
        // 课程详细信息
        if (showcontentTemp.length() <= MAX_SUMMARY_LENGTH)
        {
            mBtnMoreCourseContent.setVisibility(View.GONE);
        }
        else
        {
            mBtnMoreCourseContent.setVisibility(View.VISIBLE);
        }
        return subSelfString(showcontentTemp);
    }

    private String subSelfString(String showcontentTemp)
    {
        if (showcontentTemp.length() > MAX_SUMMARY_LENGTH)
        {
            showcontentTemp =
                    new String(showcontentTemp.substring(0, MAX_SUMMARY_LENGTH)
                            + ". . .");
        }
        return showcontentTemp;
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id; clicks from any other view are ignored.
        if (v.getId() == R.id.btn_addcourse)
        {
            clickAddUserCourse();
        }
        else if (v.getId() == R.id.btn_commentgo)
        {
            MobclickAgent.onEvent(getActivity(), "SELECT_CENTER_EVALUATE_EVALUATE");
            clickGoShowCommentInput();
        }
        else if (v.getId() == R.id.btn_show_more_coursecontent)
        {
            clickMoreShowCourseContent();
        }
    }

    /**
     * 点击添加课程触发
     */
    protected abstract void clickAddUserCourse();

    /**
     * Offline taps only toast; guests are handed to goCommentInput, logged-in users open the
     * comment screen with the request code that onActivityResult refreshes on.
     */
    private void clickGoShowCommentInput()
    {
        if (!NetUtil.isNetworkAvailable(getActivity()))
        {
            ToastHelper.toast(R.string.no_net_avil);
        }
        else
        {
            if (User.isGuest())
            {
                goCommentInput();
            }
            else
            {
                Intent i =
                        new Intent(getActivity(),
                                   CourseAddUserCommentActivity.class);
                i.putExtra("CourseId", mCourseId);
                startActivityForResult(i, START_ACTIVITY_ADDCOMMENT_RESULT);
            }
        }
    }

    protected abstract void goCommentInput();

    private void clickMoreShowCourseContent()
    {
        // First press shows the full summary and the close icon; the next press restores the
        // 40-character version and the open icon.
        mMoreCourseFlag = !mMoreCourseFlag;
        if (mMoreCourseFlag)
        {
            mTVCourseContent.setText(mCourse2.getSummary());
            mBtnMoreCourseContent.setBackgroundResource(R.drawable.courseinfo_icon_close_button);
            mBtnMoreCourseContent.setText(R.string.courseinfo_show_shouqi);
        }
        else
        {
            // A null summary is passed on unchanged, which leaves the text view empty.
            String temp = mCourse2.getSummary();
            if (temp != null)
            {
                temp = subSelfString(temp);
            }
            mTVCourseContent.setText(temp);
            mBtnMoreCourseContent.setBackgroundResource(R.drawable.courseinfo_icon_open_button);
            mBtnMoreCourseContent.setText(R.string.courseinfo_show_zhankai);
        }
    }

    /**
     * onLoad stores in mIsCommentFlag whether the current user has commented on mCourseId; onUI
     * then locks the comment button and, after a return from the comment screen, asks the listener
     * to reload.
     */
    private class SelfCommentCourseAsytask extends SimpleAsyncTask<Void, Void, Void>
    {
        public SelfCommentCourseAsytask(ILoading loading)
        {
            super(loading);
        }

        @Override
        protected Void onLoad(Void... params) throws Exception
        {
            mIsCommentFlag =
                    CommentCourseItem.getSelfCourseCommentResult(mCourseId);
            return null;
        }

        @Override
        protected void onUI(Void result)
        {
            if (mIsCommentFlag)
            {
                mBtnGoComment.setText("已评价");
                // Nothing in this class re-enables the button once it is locked.
                mBtnGoComment.setEnabled(false);
            }
            if (mIsFromAddCommentActivityReturn)
            {
                mIsFromAddCommentActivityReturn = !mIsFromAddCommentActivityReturn;
                mReloadCommentListener.reloadComment();
            }
        }

        /**
         * Errors are ignored, leaving the comment button as it was.
         */
        @Override
        protected void onHandleError(String errorMsg)
        {

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Running tasks are cancelled only when the fragment is destroyed.
        if (mSelfCommentCourseTask != null)
        {
            mSelfCommentCourseTask.cancel(true);
        }
        if (mLoadCourseInfoTask != null)
        {
            mLoadCourseInfoTask.cancel(true);
        }
    }

    /**
     * resultCode and data are ignored, and nothing happens when offline. For request code 5 the
     * flag is set before the task starts so its onUI triggers the comment reload, and the course
     * is refetched, which updates summary, score and logo.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data)
    {
        L.i("xc", "requestCode=" + requestCode);
        if (NetUtil.isNetworkAvailable(getActivity()))
        {
            if (requestCode == START_ACTIVITY_ADDCOMMENT_RESULT)
            {
                mIsFromAddCommentActivityReturn = true;

                mSelfCommentCourseTask =
                        new SelfCommentCourseAsytask((ILoading) getActivity());
                mSelfCommentCourseTask.execute();

                loadCourse2ById();
            }
            else if (requestCode == START_ACTIVITY_USER_LOGIN)
            {
                if (!mIsCommentFlag && !User.isGuest())
                {
                    mSelfCommentCourseTask =
                            new SelfCommentCourseAsytask((ILoading) getActivity());
                    mSelfCommentCourseTask.execute();
                }
            }
        }
    }

    public void showTVCommentNumber(String number)
    {
        if (mTVCommentCount != null)
        {
            mTVCommentCount.setText(number);
        }
    }

    public void registerReloadCommentListener(ReloadCourseComment reloadListener)
    {
        this.mReloadCommentListener = reloadListener;
    }

    /**
     * reloadComment is called once per return from the comment screen, after the self-comment
     * check finishes.
     */
    public interface ReloadCourseComment
    {
        public void reloadComment();
    }

    // 通过传进来的课程id，去得到本课程
    private class LoadSingleCourseInfoFromId extends
            SimpleAsyncTask<Void, Void, Void>
    {
        private Course2 loadci;

        public LoadSingleCourseInfoFromId(ILoading loading)
        {
            super(loading);
        }

        @Override
        protected Void onLoad(Void... params) throws Exception
        {
            // The DAO takes a list of ids; a single-element list is built and only the first
            // result is used.
            List<Integer> listint = new ArrayList<Integer>();
            listint.add(mCourseId);
            List<Course2> listc2 = new Course2HttpDao(listint).list();

            if (listc2.size() > 0)
            {
                loadci = listc2.get(0);
            }
            return null;
        }

        @Override
        protected void onUI(Void result)
        {
            // When the refetched summary is null the whole refresh is skipped, including score and
            // logo.
            if (loadci != null && loadci.getSummary() != null)
            {
                String temp = setBtnMoreVisible(loadci.getSummary());
                // Written back into mCourse2 so the more/less toggle and later reads use the
                // refetched values.
                mCourse2.setSummary(loadci.getSummary());
                mCourse2.setAvgEvaluateScore(loadci.getAvgEvaluateScore());
                mTVCourseContent.setText(temp);

                mRBCourseScore.setRating(mCourse2.getAvgEvaluateScore());
                L.i("xc",
                    "mCourse2.getAvgEvaluateScore()="
                            + mCourse2.getAvgEvaluateScore());

                // Runs even when the screen came from a single subject, where onCreateView skipped
                // the image.
                ImageViewLoadPicHelper.getInstance()
                        .beginGetImages(mIVCourseImg,
                                        loadci.getLogoUrl(),
                                        getActivity());
            }
        }

        @Override
        protected void onHandleError(String errorMsg)
        {
            super.onHandleError(errorMsg);
        }
    }
}
