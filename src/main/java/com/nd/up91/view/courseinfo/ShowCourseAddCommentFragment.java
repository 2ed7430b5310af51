/*
 * Lets the user rate the course named by the intent's "CourseId" extra, write a comment of at most
 * 200 characters and submit it. When created it focuses the input, shows the keyboard and runs
 * SelfCommentGetAsytask, which closes the screen at once if a comment already exists. A tap on
 * submit checks network, non-empty text and a rating of at least one whole star.
 * AddCourseCommentAsytask then rechecks and posts; either outcome ends in btnAddCommentEnable,
 * which finishes the activity. Both tasks are cancelled in onPause.
 */
package com.nd.up91.view.courseinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.courseinfo.domain.CommentCourseItem;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.connect.NetUtil;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

public class ShowCourseAddCommentFragment extends Fragment implements
        View.OnClickListener
{
    private Button mBtnAddComment;

    // 评论输入框
    private EditText mETCommentInfo;

    // 提示输入框有几个字
    private TextView mTVCommentInfoSum;

    private RatingBar mRBGiveScore;

    /**
     * 0 when the intent carries no "CourseId" extra.
     */
    private int mCourseId;

    /**
     * Toast text built once from a string resource with the 200 limit filled in.
     */
    private String mShowcourseInfoInputMore;

    private InputMethodManager mSoftKeyManager;

    // 从评论输入框取得评论内容
    private String mCommentInput;

    /**
     * Whole-star part of the rating: 3.5 becomes 3, and 0.5 becomes 0, which onClick rejects.
     */
    private int mScore;

    /**
     * Shared by the text watcher, the counter text and the check in onClick.
     */
    private static final int MAX_INPUT_COMMENT_SIZE = 200;

    private AddCourseCommentAsytask mAddCourseCommentTask;

    private SelfCommentGetAsytask mSelfCommentGetTask;

    /**
     * Written by both tasks with the server's answer on whether this user already commented.
     */
    private boolean mCommentFlag;

    @Override
    public View onCreateView(
                             LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.showaddcoursecomment_frg, null);

        Intent i = getActivity().getIntent();

        mCourseId = i.getIntExtra("CourseId", 0);

        L.i("xc", "add comment courseId=" + mCourseId);

        mBtnAddComment =
                (Button) rootView.findViewById(R.id.btn_addcommentinfo);
        mBtnAddComment.setOnClickListener(this);
        mRBGiveScore =
                (RatingBar) rootView.findViewById(R.id.rb_givecoursescore);
        mETCommentInfo =
                (EditText) rootView.findViewById(R.id.et_commentinfo);
        mTVCommentInfoSum =
                (TextView) rootView.findViewById(R.id.tv_showinfosum);

        mShowcourseInfoInputMore =
                getString(R.string.courseinfo_showinput_more,
                          MAX_INPUT_COMMENT_SIZE);

        // Keeps the counter in "length/200" form and cuts the text back when it grows past the
        // limit.
        mETCommentInfo.addTextChangedListener(new TextWatcher()
        {
            private final static String INPUT_COUNT_COMMENT_FORMAT = "%d/%d";

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Pasting 250 characters, for example, resets the text to its first 200; that
                // setText fires this watcher again, whose else branch then also shows 200/200.
                if (s.length() > MAX_INPUT_COMMENT_SIZE)
                {
                    mETCommentInfo.setText(s.subSequence(0,
                                                         MAX_INPUT_COMMENT_SIZE));

                    mTVCommentInfoSum.setText(String.format(INPUT_COUNT_COMMENT_FORMAT,
                                                            MAX_INPUT_COMMENT_SIZE,
                                                            MAX_INPUT_COMMENT_SIZE));

                    mETCommentInfo.clearFocus();

                    ToastHelper.toast(mShowcourseInfoInputMore);
                }
                else
                {
                    mTVCommentInfoSum.setText(String.format(INPUT_COUNT_COMMENT_FORMAT,
                                                            s.length(),
                                                            MAX_INPUT_COMMENT_SIZE));
                }
            }
        });

        mETCommentInfo.requestFocus();

        mSoftKeyManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mSoftKeyManager.showSoftInput(mETCommentInfo, 0);

        // Started at creation; if a comment already exists its onUI closes the screen before the
        // user types.
        mSelfCommentGetTask =
                new SelfCommentGetAsytask((ILoading) getActivity());
        mSelfCommentGetTask.execute();

        return rootView;
    }

    /**
     * Only the submit button is registered with this listener, so every click is a submit. Checks
     * run in order: network, empty text, length, then rating; each failure only toasts.
     */
    @Override
    public void onClick(View v)
    {
        if (!NetUtil.isNetworkAvailable(getActivity()))
        {
            ToastHelper.toast(R.string.no_net_avil);
        }
        else
        {
            // Trimmed, so text of only spaces counts as empty.
            mCommentInput = mETCommentInfo.getText().toString().trim();

            if (mCommentInput == null || mCommentInput.equals(""))
            {
                ToastHelper.toast("评价内容不能为空");
            }
            else if (mCommentInput.length() > MAX_INPUT_COMMENT_SIZE)
            {
                ToastHelper.toast(mShowcourseInfoInputMore);
            }
            else
            {
                mScore = (int) mRBGiveScore.getRating();
                if (mScore == 0)
                {
                    ToastHelper.toast("评分要为1-5之间");
                }
                else
                {
                    mAddCourseCommentTask =
                            new AddCourseCommentAsytask((ILoading) getActivity());
                    mAddCourseCommentTask.execute();
                }
            }
        }
    }

    /**
     * onLoad first asks again whether this user has commented and posts only if not; iscommentflag
     * tells onUI which toast to show.
     */
    private class AddCourseCommentAsytask extends
            SimpleAsyncTask<String, Void, Void>
    {
        private String mresultStr;

        private boolean iscommentflag;

        public AddCourseCommentAsytask(ILoading loading)
        {
            super(loading, true);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Disabled for the duration of the request to block a second submit; only
            // onHandleError turns it back on.
            mBtnAddComment.setEnabled(false);
        }

        @Override
        protected Void onLoad(String... params) throws Exception
        {
            // An exception from the check is swallowed, so the comment is still posted when the
            // check itself fails.
            try
            {
                mCommentFlag =
                        CommentCourseItem.getSelfCourseCommentResult(mCourseId);
                if (mCommentFlag)
                {
                    iscommentflag = true;
                    return null;
                }
            }
            catch (Exception e)
            {
            }

            mScore = (int) mRBGiveScore.getRating();

            // The server's reply is only logged in onUI.
            mresultStr =
                    CommentCourseItem.addCourseCommentInfo(mCourseId,
                                                           mScore,
                                                           mCommentInput);

            return null;
        }

        /**
         * Both outcomes end in btnAddCommentEnable, which finishes the activity.
         */
        @Override
        protected void onUI(Void result)
        {
            if (iscommentflag)
            {
                ToastHelper.toast("已经评价过了");
            }
            else
            {
                ToastHelper.toast("评价成功");
                L.i("xc", "评价结果返回值" + mresultStr);
            }
            btnAddCommentEnable();
        }

        /**
         * Re-enables the submit button so the user can retry.
         */
        @Override
        protected void onHandleError(String errorMsg)
        {
            super.onHandleError(errorMsg);
            mBtnAddComment.setEnabled(true);
        }
    }

    /**
     * Hides the keyboard if some view has focus, clears the input, locks the submit button as
     * already rated and finishes the activity; clearing the text makes the watcher show 0/200.
     */
    private void btnAddCommentEnable()
    {
        View focus = getActivity().getCurrentFocus();
        if (focus != null)
        {
            mSoftKeyManager.hideSoftInputFromWindow(focus.getWindowToken(),
                                                    0); // 强制隐藏键盘
        }
        mETCommentInfo.setText("");
        mBtnAddComment.setText("已评价");
        mBtnAddComment.setEnabled(false);
        getActivity().finish();
    }

    /**
     * onLoad stores in mCommentFlag whether a comment already exists; onUI closes the screen
     * through btnAddCommentEnable when it does.
     */
    private class SelfCommentGetAsytask extends SimpleAsyncTask<Void, Void, Void>
    {
        public SelfCommentGetAsytask(ILoading loading)
        {
            super(loading);
        }

        @Override
        protected Void onLoad(Void... params) throws Exception
        {
            mCommentFlag =
                    CommentCourseItem.getSelfCourseCommentResult(mCourseId);
            return null;
        }

        @Override
        protected void onUI(Void result)
        {
            if (mCommentFlag)
            {
                btnAddCommentEnable();
            }
        }

        /**
         * Errors are ignored, so the form stays usable when the check fails.
         */
        @Override
        protected void onHandleError(String errorMsg)
        {
        }
    }

    /**
     * Tasks are cancelled on every pause, not only on destroy, so leaving the screen during a
     * submit cancels that task.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (mAddCourseCommentTask != null)
        {
            mAddCourseCommentTask.cancel(true);
        }
        if (mSelfCommentGetTask != null)
        {
            mSelfCommentGetTask.cancel(true);
        }
    }
}
