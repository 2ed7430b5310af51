/*
 * Hosts a quiz screen that reads a presentation policy and a list of quiz ids from the launching
 * intent, finds the navi, body and favor fragments in the layout, and wires them to each other and
 * to the bottom control buttons. setFieldValues parses the intent and looks up the fragments, and
 * onAfterCreate then uses them: it binds the buttons and listeners, then hands the ids and the
 * starting index to navi. Navi reports loaded ids to favor, body and this activity, and body
 * reports each page change to navi, favor and this activity, which shows or hides the next button.
 * Subclasses supply the header content, the starting index and the quit dialog. On finish it puts
 * refresh flags into the result according to the quiz entry and clears answer state.
 */
package com.nd.up91.view.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.umeng.analytics.MobclickAgent;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class QuizActivity extends BaseActivity22
        implements OnQuizIdsLoadedListener,
                   OnQuizChangedListener,
                   QuizFavorFragment.OnTipsShowListener {

    /**
     * Tag under which the answer sheet dialog is shown in the support fragment manager.
     */
    private static final String QUIZ_ANSWER_SHEET_FRAGMENT_TAG = "QUIZ_ANSWER_SHEET_FRAGMENT_TAG";
    private static final String TAG = "QuizActivity";

    // 答题器
    private QuizNaviFragment mFgNavi;         // navi
    private QuizBodyFragment mFgBody;         // body
    /**
     * Null until onParseIntent runs; it is read by the body, the answer sheet, the setting dialog
     * and setSrcRefreshFlag.
     */
    private QuizPresentationPolicy mQuizPresentationPolicy;

    private ImageButton mBtnQuizNext;         // 下一题
    private View mBtnQuizSetting;             // 设置
    protected View mBtnQuizNote;              // 笔记
    /**
     * Control area whose position in the window anchors the setting dialog and the answer sheet
     * above it.
     */
    private View mViewQuizCtrl;               // control area

    protected QuizFavorFragment mFgFavor;
    /**
     * 答题卡片
     */
    @Deprecated
    protected AnswerSheetFragment mFgSheet;

    protected QuizBodyFragment getBody() {
        return mFgBody;
    }

    protected QuizNaviFragment getNavi() {
        return mFgNavi;
    }

    protected QuizPresentationPolicy getPresentPolicy() {
        return mQuizPresentationPolicy;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.quiz);
    }

    @Override
    protected boolean register2App() {
        return false; // 向app注册
    }

    @Override
    protected void initViews() {
        // 设置
        mBtnQuizSetting = this.findViewById(R.id.btn_quiz_setting);
        mBtnQuizNext = (ImageButton) this.findViewById(R.id.btn_quiz_next);
        mBtnQuizNote = this.findViewById(R.id.btn_quiz_note);
        mViewQuizCtrl = this.findViewById(R.id.layout_quiz_ctrl);
    }

    @Override
    protected void setFieldValues() {
        // Runs first because the policy it parses is handed to the body a few lines below; the
        // launching intent must carry extras.
        this.onParseIntent(this.getIntent().getExtras());

        // 配置头部
        this.onConfigHeader((CustomHeaderFragment) getFragmentById(R.id.header));

        // 答题器
        mFgNavi = getFragmentById(R.id.area_quiz_navi);
        mFgBody = getFragmentById(R.id.area_quiz_body);
        // Passes whatever onParseIntent left in the field, which is null if an override skipped
        // the parse.
        mFgBody.setQuizPresentationPolicy(mQuizPresentationPolicy);

        // 收藏
        mFgFavor = getFragmentById(R.id.area_quiz_favor);
        // Favor reports tip display back to this activity.
        mFgFavor.setOnTipsShowListener(this);
    }

    private <T extends Fragment> T getFragmentById(int id) {
        // Unchecked cast: the type comes from the caller's assignment, so a fragment of another
        // type throws ClassCastException there, and an id with no fragment yields null.
        return (T) this.getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * An override that does not call this leaves the policy null unless it sets it itself.
     */
    protected void onParseIntent(Bundle extras) {
        // 做题模式
        mQuizPresentationPolicy =
                (QuizPresentationPolicy) extras.getParcelable("quiz_presentation_policy");
    }

    /**
     * Final so that the header parts are always set up in the order left, right, center.
     */
    protected final void onConfigHeader(CustomHeaderFragment fgHeader) {
        this.onInitHeaderLeft(fgHeader);
        this.onInitHeaderRight(fgHeader);
        this.onInitHeaderCenter(fgHeader);
    }

    protected abstract void onInitHeaderLeft(CustomHeaderFragment fgHeader);

    protected abstract void onInitHeaderRight(CustomHeaderFragment fgHeader);

    protected abstract void onInitHeaderCenter(CustomHeaderFragment fgHeader);

    /**
     * 允许子类修改
     */
    protected abstract int getInitIndex();

    @Override
    protected void onAfterCreate(Bundle savedInstanceStat) {
        bindListener();
        // The ids come from the "quiz_ids" extra; bindListener runs first so that the listeners
        // are registered before navi receives the ids.
        mFgNavi.setQuizIds(this.getIntent().getIntegerArrayListExtra("quiz_ids"), this.getInitIndex());
    }

    private void bindListener() {
        this.bindSetting();
        this.bindNext();
        this.bindNote();
        // 答题器与缩略卡片
        this.bindSheet2NaviClick();
        // 让navi接收ids加载的通知
        this.bindNaviOnQuizIdsLoaded();
        this.bindBodyOnQuizChanged();
    }

    protected void bindBodyOnQuizChanged() {
        // Listeners are called in registration order, so navi hears of a quiz change before favor
        // and this activity.
        mFgBody.registerOnQuizChangedListener(mFgNavi);
        mFgBody.registerOnQuizChangedListener(mFgFavor);
        mFgBody.registerOnQuizChangedListener(this);
    }

    protected void bindNaviOnQuizIdsLoaded() {
        // Same ordering rule: favor, then body, then this activity receive the loaded ids.
        mFgNavi.registerOnQuizIdsLoadedListener(mFgFavor);
        mFgNavi.registerOnQuizIdsLoadedListener(mFgBody);
        mFgNavi.registerOnQuizIdsLoadedListener(this);
    }

    /**
     * 让body获取高度
     */
    @Override
    public int getHeight() {
        // Reports the distance from the top of the control area to the bottom of the window, so
        // the body can size itself to stay above it.
        return getFooterTop();
    }

    @Deprecated
    protected void bindSheet2NaviClick() {

        // The entry is set before the click listener; the listener needs navi's view to exist
        // already.
        mFgNavi.setCurrQuizEntry(mQuizPresentationPolicy.getQuizEntry());

        mFgNavi.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAnswerSheet();
            }
        });

    }

    protected void bindSetting() {
        mBtnQuizSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog();
            }
        });
    }

    protected void bindNext() {
        mBtnQuizNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(QuizActivity.this, "QUIZ_CLICK_NEXT_QUIZ");
                // next returns false on the last quiz, so the change timing only begins when the
                // page actually moves.
                if (mFgBody.next()) {
                    TimeDuration.onEventBegin(QuizActivity.this, "QUIZ_CHANGE");
                }
            }
        });
    }

    protected void bindNote() {
        mBtnQuizNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(QuizActivity.this, "QUIZ_NOTE_ENTER");
                // Timing starts before the note activity is launched so that its loading time is
                // measured.
                TimeDuration.onEventBegin(QuizActivity.this, "NOTE_LOADING");
                navi2Note();
            }
        });
    }

    @Override
    public void onQuizIdsLoaded(List<Integer> quizIds, int currIndex) {
        // Both callbacks recompute the next button, since either a new id list or a new position
        // can change whether a next quiz exists.
        setNextState();
    }

    @Override
    public void onQuizChanged(int currIndex, int quizId) {
        setNextState();
    }

    /**
     * 设置下一题按钮的可见状态
     */
    private void setNextState() {
        boolean hasNext = mFgBody.hasNext();
        // INVISIBLE rather than GONE keeps the button's space, so the control area layout does not
        // shift.
        mBtnQuizNext.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 弹出/收缩 答题卡片
     */
    private void toggleAnswerSheet() {
        // The sheet is created once and reused, so its callback and listeners are registered only
        // a single time.
        if (mFgSheet == null) {
            mFgSheet = new AnswerSheetFragment();
            mFgSheet.setItemCallback(mFgBody);
            mFgSheet.registerOnDismissListener(mFgNavi);
            mFgSheet.registerOnShowListener(mFgNavi);
        }
        if (mFgSheet.isVisible()) {
            mFgSheet.dismiss();
        } else {
            // The y value is the window height minus the control area's top; for a 1920 px window
            // with the area at y 1800 it is 120, placing the sheet's bottom just above the area.
            int[] coordinate = new int[]{0, this.getFooterBottom() /* 屏幕高度 - 底部操作区高度*/
            };
            Bundle args = new Bundle();
            args.putInt("GRAVITY", Gravity.BOTTOM | Gravity.LEFT);
            args.putIntArray("COORDINATE", coordinate);
            args.putInt("index", mFgNavi.getCurrIndex());
            // The cast requires navi to return an ArrayList; any other List type throws
            // ClassCastException.
            args.putIntegerArrayList("total", (ArrayList<Integer>) mFgNavi.getQuizIds());
            args.putSerializable("quiz_mode", mQuizPresentationPolicy.getQuizMode());
            mFgSheet.setArguments(args);
            mFgSheet.show(this.getSupportFragmentManager(), QUIZ_ANSWER_SHEET_FRAGMENT_TAG);
        }
    }

    private int getFooterBottom() {
        int[] coordinate = new int[]{0, 0};
        mViewQuizCtrl.getLocationInWindow(coordinate);
        // For example, decor height 1920 and a control area top at 1800 give 120.
        return this.getWindow().getDecorView().getHeight() - coordinate[1];
    }

    public int getDividerHeight() {
        // Height of the control area alone, unlike the footer methods, which measure down to the
        // window's bottom.
        return mViewQuizCtrl.getHeight();
    }

    private void navi2Note() {
        Intent intent = new Intent();
        // The note screen is opened for the quiz that navi currently shows.
        intent.putExtra("quiz_id",
                mFgNavi.getCurrQuizId());
        intent.setClass(this, QuizNoteActivity.class);
        this.startActivity(intent);
    }

    private int getFooterTop() {
        int[] coordinate = new int[]{0, 0};
        mViewQuizCtrl.getLocationInWindow(coordinate);
        return this.getWindow().getDecorView().getHeight() - coordinate[1];
    }

    private void showSettingDialog() {
        // 显示在控制区域之上
        int[] coordinate = new int[]{0, this.getFooterTop() /* 屏幕高度 - 底部操作区高度*/
        };
        QuizSettingFragment settingDialog =
                QuizSettingFragment.newInstance(Gravity.BOTTOM, coordinate, false,
                        mQuizPresentationPolicy);
        settingDialog.show(this.getSupportFragmentManager(), null);
    }

    // 退出
    protected final void quit(boolean shouldQuit) {
        // A subclass can return null to show no dialog.
        SimpleDialogFragment quitDialog = this.onRenderQuitDialog(shouldQuit);
        if (quitDialog != null) {
            quitDialog.show(this.getSupportFragmentManager(), null);
        }
    }

    protected abstract SimpleDialogFragment onRenderQuitDialog(boolean shouldQuit);

    private void setSrcRefreshFlag() {
        Intent data = new Intent();
        // Only the Favor and Spec entries set a result; any other entry leaves the result as it
        // was.
        switch (mQuizPresentationPolicy.getQuizEntry()) {
            case Favor:
                boolean favorStateChanged = FavorStateManager.Instance.hasAnyFavorStateChanged();
                data.putExtra("favor_catalog_refresh", favorStateChanged);
                setResult(RESULT_OK, data);
                break;
            case Spec:
                data.putExtra("catalog_refresh",
                        AnswerManager.Instance.hasEverSuccInSubmit);
                setResult(RESULT_OK, data);
                break;
        }
    }

    private void reset() {
        ToastHelper.clear();
        // setSrcRefreshFlag reads AnswerManager state, so it runs before this clears it.
        AnswerManager.Instance.clear();
    }

    @Override
    public void finish() {
        // Any exception is printed and swallowed so that super.finish always runs and the screen
        // still closes.
        try {
            setSrcRefreshFlag();
            reset();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // 不会影响返回code
        super.finish();
    }

}
