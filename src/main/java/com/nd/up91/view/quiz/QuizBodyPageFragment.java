/*
 * Shows one quiz as a page of a quiz pager. The quiz's complex body sits in a list header, its
 * sub-quizzes fill the list through SubQuizListAdapter, and the submit button and complex
 * explanation sit in the footer. The quiz id, its position and the full id list travel in the
 * arguments. onActivityCreated starts a loader keyed by the quiz id, and onLoadFinished stores the
 * quiz, queues guide dialogs and fills the views. After that, submitting judges the answer, stops
 * the optional QuizTimer, uploads the answer and, in test mode, calls NaviCallback.
 * QuizPresentationPolicy decides throughout which parts are visible.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.up91.common.android.helper.TimeDuration;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomEnhanceWebView;
import com.nd.up91.view.widget.GuideDlgFragment;
import com.nd.up91.view.widget.GuideInfo;
import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.up91.android.domain.quiz.Quiz;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.content.SimpleLoader;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A fragment representing a whole quiz. If the quiz is complex, its complex
 * body is shown above the sub quizzes.
 *
 * <br>
 * <br>
 * The {@code QuizBodyPageFragment} implements some behaviors of answering
 * a whole question. You use {@code QuizBodyPageFragment} in quiz pager to
 * display single page in the pager.
 *
 */
public class QuizBodyPageFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Quiz>, View.OnClickListener,
        SubQuizListAdapter.OnSubmitDirectlyListener, OnModeChangedListener {
    /**
     * Tag passed to L.i when the loader logs the quiz id.
     */
    private static final String TAG  = QuizBodyPageFragment.class.getSimpleName();

    private static final String QUIZ_ID = "quizId";
    public static final String QUIZ_IDS = "quizIds";
    public static final String QUIZ_IDS_POSITION = "position";
    /**
     * Bundle key under which onSaveInstanceState stores the presentation policy, so
     * onActivityCreated can restore it when no setter supplied one.
     */
    private static final String SAVED_QUIZ_PRESETATION_POLICY = "savedQuizPresetationPolicy";

    /**
     * The only message type mHandler acts on; its obj carries the GuideInfo to show.
     */
    private static final int MSG_SHOW_GUIDE = 0X01;

    /**
     * Must be set through setQuizPresentationPolicy or restored from saved state before
     * onActivityCreated, because the adapter, refresh and submit all read it.
     */
    private QuizPresentationPolicy mQuizPresentationPolicy;

    private int mCurrentQuizId;
    private int mCurrentPosition;
    private List<Integer> mQuizIds;
    private QuizTimer mQuizTimer;
    private NaviCallback mNaviCallback;

    /**
     * The quiz to display.
     */
    private Quiz mQuiz;
    private SubQuizListAdapter mSubQuizListAdapter;

    private View mAreaExplanation;
    private ListView mLVSubQuiz;
    private CustomEnhanceWebView mWVQuizBody;
    private Button mBtnSubmit;
    private CustomEnhanceWebView mWVExplanation;

    /**
     * Guide dialogs are queued on this handler instead of being shown directly, so they open only
     * after the loader callback that requested them has returned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_SHOW_GUIDE == msg.what) {
                GuideInfo guideInfo = (GuideInfo)msg.obj;
                guide(mQuiz, guideInfo);
            }
        }

        // The quiz argument is not used; only guideInfo decides what GuideDlgFragment shows.
        private void guide(Quiz quiz, GuideInfo guideInfo) {
            GuideDlgFragment.guide(getFragmentManager(), guideInfo);
        }
    };

    /**
     * Get a new instance of this fragment.
     * @param quizIds
     * @param position
     */
    public static QuizBodyPageFragment newInstance(List<Integer> quizIds, int position) {
        QuizBodyPageFragment f = new QuizBodyPageFragment();
        Bundle args = new Bundle();
        // The position must be a valid index into quizIds, otherwise get throws before any
        // fragment is returned.
        int quizId = quizIds.get(position);
        args.putInt(QUIZ_ID, quizId);
        args.putInt(QUIZ_IDS_POSITION, position);
        // Bundle only accepts an ArrayList, so the list is copied into one; the copy also stops
        // later changes to the caller's list from reaching this page.
        args.putIntegerArrayList(QUIZ_IDS, new ArrayList<Integer>(quizIds));
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The header holds the complex body web view and the footer holds the submit button plus
        // the explanation area. Both are passed isSelectable false, so they never react as list
        // items.
        View v = inflater.inflate(R.layout.quiz_body_page, container, false);
        mLVSubQuiz = (ListView) v.findViewById(R.id.lv_quiz_body_page);
        View vHeader = inflater.inflate(R.layout.quiz_body_page_header, mLVSubQuiz, false);
        mWVQuizBody = (CustomEnhanceWebView) vHeader.findViewById(R.id.wv_quiz_complexbody);
        View vFooter = inflater.inflate(R.layout.quiz_body_page_footer, mLVSubQuiz, false);
        mBtnSubmit = (Button) vFooter.findViewById(R.id.btn_quiz_submit);
        mBtnSubmit.setOnClickListener(this);
        mAreaExplanation = vFooter.findViewById(R.id.area_quiz_answer_and_explanation);
        mWVExplanation = (CustomEnhanceWebView) vFooter.findViewById(R.id.wv_quiz_explanation_content);
        // Header and footer are added here, before onActivityCreated calls setAdapter, because
        // older ListView versions reject addHeaderView after an adapter is set.
        mLVSubQuiz.addHeaderView(vHeader, null, false);
        mLVSubQuiz.addFooterView(vFooter, null, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A policy set through the setter takes precedence; otherwise it is taken from the state
        // saved by onSaveInstanceState.
        if (this.mQuizPresentationPolicy == null) {
            this.mQuizPresentationPolicy = savedInstanceState.getParcelable(SAVED_QUIZ_PRESETATION_POLICY);
        }
        // The adapter starts with no quiz; handleLoaded later gives it the loaded quiz through
        // setQuiz.
        mSubQuizListAdapter = new SubQuizListAdapter(getActivity(), null, this.mQuizPresentationPolicy);
        mLVSubQuiz.setAdapter(mSubQuizListAdapter);
        mCurrentQuizId = getArguments().getInt(QUIZ_ID);
        loadQuiz(mCurrentQuizId);
    }

    /**
     * An optional timer. Without one, no timing runs and submit skips both stopping the timer and
     * uploading the answer.
     */
    public void setQuizTimer(QuizTimer quizTimer) {
        mQuizTimer = quizTimer;
    }

    public void setNaviCallback(NaviCallback naviCallback) {
        this.mNaviCallback = naviCallback;
    }

    /**
     * Notify to start the timer, if there is a timer.
     */
    private void notifyStart() {
        if (mQuizTimer != null) {
            mQuizTimer.start(mQuiz);
        }
    }

    /**
     * Notify the timer to stop; in test mode only read the cost time.
     */
    private long notifyStop() {
        // The caller must make sure mQuizTimer is not null; submit checks this before calling. In
        // test mode the timer keeps running and only the elapsed time is read.
        return mQuizPresentationPolicy.isTestMode() ? mQuizTimer.getCostTime(mQuiz) :
                mQuizTimer.stop(mQuiz);
    }

    public void setQuizPresentationPolicy(QuizPresentationPolicy quizPresentationPolicy) {
        mQuizPresentationPolicy = quizPresentationPolicy;
    }

    /**
     * Load quiz using {@code getLoaderManager().initLoader}.
     *
     * @see  #getQuizLoader()
     * @param  quizId
     */
    private void loadQuiz(int quizId) {
        Bundle args = new Bundle();
        args.putInt(QUIZ_ID, quizId);
        // The quiz id serves as the loader id, so initLoader reuses an existing loader for the
        // same quiz, for example after a configuration change, instead of loading again.
        this.getLoaderManager().initLoader(quizId, args, this);
    }

    /**
     * Use quiz id as the loader id to fetch this loader, can be get only after
     * loading the quiz.
     *
     * @see      #loadQuiz(int)
     * @return   the loader load current quiz.
     */
    public Loader<Quiz> getQuizLoader() {
        // Returns null until onLoadFinished has stored a quiz, because the loader id comes from
        // the loaded quiz.
        return mQuiz == null ? null : getLoaderManager().getLoader(mQuiz.getId());
    }

    /**
     * Handle loaded quiz and display it.
     */
    private void handleLoaded() {
        // 50 is the base quiz type of a complex quiz
        if (50 == mQuiz.getBaseQuizType()) {
            mWVQuizBody.setVisibility(View.VISIBLE);
            mWVQuizBody.setText(mQuiz.getComplexBody());
        } else {
            mWVQuizBody.setVisibility(View.GONE);
        }
        // Hands the quiz to the adapter and installs this fragment as the direct-submit listener
        // only when the policy allows direct submit for this quiz; otherwise it clears the
        // listener with null.
        mSubQuizListAdapter.setQuiz(mQuiz);
        mSubQuizListAdapter
            .setOnSubmitDirectlyListener(mQuizPresentationPolicy.isSubmitDirectly(mQuiz) ? this : null);

        // The views are refreshed before the timer starts, so timing begins once the quiz is on
        // screen.
        refresh();
        notifyStart();
    }

    @Override
    public void onModeChanged(QuizMode currQuizMode) {
        refresh();
    }

    private void refresh() {
        // Mode changes can arrive before the quiz has loaded, so nothing is drawn until mQuiz is
        // set.
        if (mQuiz != null) {
            String explanation = mQuiz.getComplexExplanation();
            // The explanation shows only when the policy allows it and the text is neither null
            // nor empty; otherwise the whole area is GONE.
            boolean explanationVisible = mQuizPresentationPolicy.isExplanationVisible(mQuiz)
                    && StringUtils.isNotEmpty(explanation);
            mAreaExplanation.setVisibility(explanationVisible ? View.VISIBLE : View.GONE);
            if (explanationVisible) {
                mWVExplanation.setText(mQuiz.getComplexExplanation());
            }
            mBtnSubmit.setVisibility(mQuizPresentationPolicy.isSubmitVisible(mQuiz) ? View.VISIBLE : View.GONE);
            mSubQuizListAdapter.notifyDataSetChanged();
            mLVSubQuiz.invalidate();
        }
    }

    /**
     * Submit the quiz when {@code subQuiz} is answered.
     */
    @Override
    public void onSubmitDirectly(Quiz quiz) {
        submit(quiz);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_quiz_submit) {
            submit(mQuiz);
        }
    }

    /**
     * Prepare answer, judge, and save answer, notify the mQuizTimer to stop,
     * and navi to the next page in test mode.
     */
    private void submit(Quiz quiz) {
        Answer answer;
        try {
            // The steps run in this order: prepare the answer for this quiz, build the actual
            // answer from it, then judge it against AnswerManager.
            answer = AnswerManager.Instance.prepareAnswer(quiz);
            answer.genActualAnswer();
            answer.judge(AnswerManager.Instance, quiz);
        } catch (IllegalAnswerException ex) {
            ToastHelper.toast(this.getActivity(), "作答后才可提交");
            return;
        }
        // Refreshes straight after judging, so the policy can now reveal the explanation or hide
        // the submit button for the answered quiz.
        refresh();
        // The answer is uploaded only when a timer is set; without one, the judged answer is only
        // kept in AnswerManager.
        if (mQuizTimer != null) {
            notifyStop();
            new SubmitAnswerTask((ILoading)getActivity(), answer).execute();
        }
        // In test mode submit always moves on to the next page, so mNaviCallback must be set
        // whenever the policy is in test mode.
        if (mQuizPresentationPolicy.isTestMode())
            mNaviCallback.navi();
    }

    @Override
    public Loader<Quiz> onCreateLoader(int id, Bundle args) {
        // The list view is passed to the loader, apparently as the view SimpleLoader uses while
        // loading. The id list and position are copied from the arguments here, which also fills
        // the fields that onSaveInstanceState writes out.
        QuizLoader loader = new QuizLoader(getActivity(), this.mLVSubQuiz);
        loader.setQuizId(args.getInt(QUIZ_ID));
        mQuizIds = getArguments().getIntegerArrayList(QUIZ_IDS);
        mCurrentPosition = getArguments().getInt(QUIZ_IDS_POSITION);
        loader.setQuizIds(mQuizIds);
        loader.setPosition(mCurrentPosition);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Quiz> loader, Quiz quiz) {
        if (quiz != null) {
            // A null result leaves the page as it was, with no guide, timer or statistics event.
            mQuiz = quiz;
            // Prepares the answer before the page is drawn, so the sub-quiz views have an answer
            // object to work with.
            AnswerManager.Instance.prepareAnswer(quiz);
            showGuide();
            handleLoaded();
            // 考题切换的统计功能
            TimeDuration.onEventEnd(getActivity(), "QUIZ_CHANGE");
        }
    }

    private void showGuide() {
        // Both guides can be queued for one quiz. The subjective-topic guide comes first, and only
        // for non-objective quizzes, followed by the single-choice guide; shouldShow decides each
        // one on its own.
        if (!mQuiz.isObjective() && GuideInfo.SubjectiveTopic.shouldShow()) {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_GUIDE;
            msg.obj = GuideInfo.SubjectiveTopic;
            mHandler.sendMessage(msg);
        }

        if (GuideInfo.SingleChoice.shouldShow()) {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_GUIDE;
            msg.obj = GuideInfo.SingleChoice;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onLoaderReset(Loader<Quiz> loader) {
    }

    /**
     * Static, so the loader keeps no reference to the fragment. The quiz comes from the id list
     * and position; quizId is only written to the log.
     */
    private static class QuizLoader extends SimpleLoader<Quiz> {
        private  int quizId;
        private List<Integer> loadQuizIds;
        private int position;

        public QuizLoader(Context context, View view) {
            super(context, view);
        }

        public void setQuizId(int quizId) {
            this.quizId = quizId;
        }

        public void setQuizIds(List<Integer> loadQuizIds) {
            this.loadQuizIds = loadQuizIds;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected Quiz loadData() throws Exception {
            Quiz quiz = Quiz.loadQuizWithPreload(loadQuizIds, position);
            L.i(TAG, "quizId: " + quizId);
            return quiz;
        }
    }

    /**
     * Implemented by the pager host to move to another page. submit calls it in test mode.
     */
    public interface NaviCallback {
        public void navi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the policy entry is read back, in onActivityCreated; the other values mirror what
        // the arguments already hold.
        super.onSaveInstanceState(outState);
        outState.putInt(QUIZ_ID, this.mCurrentQuizId);
        outState.putInt(QUIZ_IDS_POSITION, this.mCurrentPosition);
        outState.putIntegerArrayList(QUIZ_IDS, (ArrayList<Integer>)mQuizIds);
        outState.putParcelable(SAVED_QUIZ_PRESETATION_POLICY, this.mQuizPresentationPolicy);
    }
}
