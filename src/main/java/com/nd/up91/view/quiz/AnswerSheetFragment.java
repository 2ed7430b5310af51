/*
 * Shows the answer sheet as a frameless dialog: a grid of 1-based question numbers whose icons
 * come from AnswerManager, placed by gravity and coordinates read from the arguments. onCreateView
 * builds the grid with an empty adapter; onActivityCreated then calls locate, which reads the ids,
 * current index and position and hands them to setLocation to fill the adapter, size the grid and
 * scroll to the current cell. Tapping a cell reports its position through Callback and closes the
 * sheet. The paper title and summary come from static fields set elsewhere, showTitleInfo here and
 * mSummaryAll on AnswerSheetShowPaperInfoDlg.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomAnswerSheetItem;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.answer.Answer;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;
import com.up91.common.android.exception.NullDataException;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

public class AnswerSheetFragment extends SimpleDialogFragment
        implements AdapterView.OnItemClickListener, android.view.View.OnClickListener {
    public interface Callback {
        public void locate(int indexOfQuestion);
    }

    /**
     * Argument keys for the window gravity and the int array holding x and y.
     */
    public static final String GRAVITY = "GRAVITY";
    public static final String COORDINATE = "COORDINATE";
    private View mContent;
    private List<Integer> mQuizIds;
    private Callback mItemCallback;
    private AnswerSheetAdapter mSheetAdapter;
    private QuizMode mQuizMode;
    private GridView mGridView;
    /**
     * Cell height and row gap in dp, used only to estimate the grid height in setLocation.
     */
    private final int mItemHeight = 32;
    private final int mVerticalGap = 10;
    private int mQuizIndex;

    /**
     * Cells per grid row; also the divisor when counting rows.
     */
    private final int mColumnMaxItems = 6;


    private static final String PAPER_SUMMARY_TIP = "试卷说明为空";

    // 控件
    public static String showTitleInfo;		//用来记录试卷传过来的标题信息
    /**
     * A null showTitleInfo hides both this button and the title, so the summary dialog can only be
     * opened when a title was set.
     */
    private ImageView mBtnGoShowPaperInfo;
    private TextView mTVPaperTitle;

    // 自定义的对话框, 用来显示整个试卷的说明内容
    private AnswerSheetShowPaperInfoDlg mDlgShowInfo;
    private static final String TAG_SHOW_DLG_PAPERINFO_SUMMARY = "TAG_SHOW_DLG_PAPERINFO_SUMMARY";

    public void setItemCallback(Callback callback) {
        mItemCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME drops the default dialog frame so only the inflated layout shows.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.answer_sheet, container);
        mGridView = ((GridView) mContent.findViewById(R.id.gv_answer_sheet));
        mSheetAdapter = new AnswerSheetAdapter(getActivity(), null);
        // The quiz mode decides whether answered cells show a plain done icon or right and wrong
        // icons.
        mQuizMode = (QuizMode) this.getArguments().getSerializable("quiz_mode");
        mGridView.setAdapter(mSheetAdapter);
        mGridView.setOnItemClickListener(this);

        // 初始化显示试卷信息的控件
        mTVPaperTitle = (TextView) mContent.findViewById(R.id.tv_answersheet_papertitle);
        mBtnGoShowPaperInfo = (ImageView) mContent.findViewById(R.id.btn_answersheet_paperinfo);
        mBtnGoShowPaperInfo.setOnClickListener(this);

        // 判断传入的titleInfo是否为空，进行界面显示
        if(showTitleInfo != null) {
            mTVPaperTitle.setText(showTitleInfo);
        } else {
            mTVPaperTitle.setVisibility(View.GONE);
            mBtnGoShowPaperInfo.setVisibility(View.GONE);
        }

        return mContent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A touch outside the sheet closes it.
        getDialog().setCanceledOnTouchOutside(true);

        // Without arguments the grid keeps its empty adapter and the window keeps its default
        // position.
        if (this.getArguments() != null) {
            locate();
        }
    }

    private void setLocation(int gravity, int[] coordinate) {

        mSheetAdapter.setData(mQuizIds);
        mSheetAdapter.notifyDataSetChanged();


        int windowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int windowsHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Rounds up to whole rows: 13 ids give 13 / 6 = 2 full rows plus 1 partial row, so 3 rows.
        int line = mSheetAdapter.getData().size() / mColumnMaxItems + (mSheetAdapter.getData().size() % mColumnMaxItems == 0 ? 0 : 1);

        // For 3 rows this is 3 * 32 + 2 * 10 = 116 dp, converted to pixels and then increased by
        // the divider height, which needs the host to be a QuizActivity.
        int AnswerSheetHeight = line * mItemHeight + (line - 1) * mVerticalGap;
        AnswerSheetHeight = dip2px(getActivity(), AnswerSheetHeight);
        AnswerSheetHeight += ((QuizActivity) getActivity()).getDividerHeight();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = gravity;
        params.x = coordinate[0];

        // The grid is capped at half the window height and scrolls beyond that; with a 1280 px
        // tall window a sheet estimated above 640 px gets exactly 640 px.
        if (AnswerSheetHeight > windowsHeight / 2) {
            mGridView.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, windowsHeight / 2));
        } else {
            mGridView.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        params.y = coordinate[1];
        // Posted so the selection runs after the grid has laid out its new size and data.
        mGridView.post(new Runnable() {

            @Override
            public void run() {
                mGridView.setSelection(mQuizIndex);
            }

        });
    }

    private void locate() {
        // 启动时, 在arguments中放置data
        try {
            int gravity = this.getArguments().getInt(GRAVITY);
            int[] coordinate = this.getArguments().getIntArray(COORDINATE);

            mQuizIndex = getArguments().getInt("index");
            // Ids in display order; a cell's position is its index here.
            mQuizIds = getArguments().getIntegerArrayList("total");

            setLocation(gravity, coordinate);

            mGridView.setOnItemClickListener(this);

        } catch (Exception e) {
            // Any failure, such as missing arguments or a null coordinate array, is rethrown as
            // NullDataException.
            throw new NullDataException(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, a tap neither navigates nor closes the sheet.
        if (mItemCallback != null) {
            MobclickAgent.onEvent(getActivity(), "PAPER_CLICK_ANSWER_SHEET");
            mItemCallback.locate(position);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_answersheet_paperinfo) {
            // An empty or whitespace-only summary shows a toast instead of opening the dialog.
            if(AnswerSheetShowPaperInfoDlg.mSummaryAll.trim().equals("")) {
                ToastHelper.toast(getActivity(), PAPER_SUMMARY_TIP);
                return;
            }

            // The summary dialog is created once per sheet and reused, so the button toggles it
            // open and closed.
            if(mDlgShowInfo == null) {
                mDlgShowInfo = new AnswerSheetShowPaperInfoDlg();
                getActivity().getSupportFragmentManager().beginTransaction().add(mDlgShowInfo, TAG_SHOW_DLG_PAPERINFO_SUMMARY);
            }
            if(!mDlgShowInfo.isVisible()) {
                mDlgShowInfo.show(getActivity().getSupportFragmentManager(), TAG_SHOW_DLG_PAPERINFO_SUMMARY);
            } else {
                mDlgShowInfo.dismiss();
            }
        }
    }

    private class AnswerSheetAdapter extends SimpleListAdapter<Integer> {
        public AnswerSheetAdapter(Context context, List<Integer> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled cells keep the old state, so enabled state and icon are reset on every call
            // below.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.answer_sheet_item, null);
                viewHolder.button = (CustomAnswerSheetItem) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.button.setEnabled(true);
            // Labels are 1-based: position 0 shows 1.
            viewHolder.button.setText("" + (position + 1));
            final int quizId = getData().get(position);
            if (AnswerManager.Instance.hasAnswered(quizId)) {
                // Test mode only marks a question as done; practice and reading modes show the
                // latest judgement as right or wrong.
                if (mQuizMode == QuizMode.TEST) {
                    viewHolder.button.setImageResource(R.drawable.answer_sheet_done);
                } else if (mQuizMode == QuizMode.PRACTICE || mQuizMode == QuizMode.READING) {
                    final Answer answer = AnswerManager.Instance.getAnswer(quizId);
                    if (answer.getLatestJudge()) {
                        viewHolder.button.setImageResource(R.drawable.answer_sheet_right);
                    } else {
                        viewHolder.button.setImageResource(R.drawable.answer_sheet_wrong);
                    }
                }
            } else {
                // Resource 0 clears any icon left on a recycled cell.
                viewHolder.button.setImageResource(0);
            }
            if (position == mQuizIndex) {
                // The current question's cell is disabled to mark where the user is.
                viewHolder.button.setEnabled(false);
            }
            return viewHolder.button;
        }

        private class ViewHolder {
            CustomAnswerSheetItem button;
        }
    }

    /**
     * Converts dp to pixels rounded to nearest: 32 dp at density 1.5 gives 48 + 0.5 = 48.5,
     * truncated to 48.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
