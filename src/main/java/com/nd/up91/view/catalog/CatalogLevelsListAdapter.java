/*
 * Binds a list of Catalog rows to expandable items that show undone, wrong and right counts, an
 * accuracy line and a practice/reading toggle, and starts a quiz when a count button is tapped.
 * mQuizModes holds one QuizMode per row index. The constructor and setData fill it with PRACTICE,
 * the toggle flips it, and both drawing and launching read it. getView reuses an ItemViewHolder,
 * and populateView fills texts and enabled states, tags each count button with its row position
 * and two TextViews, and registers this adapter as their click listener. onClick sets the shared
 * static Catalog.sCurrScope from the button id and passes the row's catalog and mode to
 * nava2QuizActivity, which assembles DAOs, a policy and a recent record for QuizSpecLauncher.
 */
package com.nd.up91.view.catalog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.up91.model.recent.RecentRecord;
import com.nd.up91.model.recent.SpecQuizContextRestoreInfo;
import com.nd.up91.model.recent.SpecRecentRecordCallback;
import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.QuizEntry;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.dao.AnswerSpecDAO;
import com.nd.up91.view.quiz.dao.QuizIdsSpecDAO;
import com.nd.up91.view.quiz.launcher.QuizSpecLauncher;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Catalog;
import com.up91.android.domain.Catalog.CatalogScope;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;
import java.util.Vector;

/**
 * One adapter instance is the click listener for all three count buttons of every row; which row
 * was tapped comes from the button's tag, not from the listener.
 */
public class CatalogLevelsListAdapter extends SimpleListAdapter<Catalog> implements View.OnClickListener {

    private LayoutInflater              mLayoutInflater;
    /**
     * Depth of the catalog level this list shows; compared with DEFAULT_LEVEL + 1 (3) to decide
     * whether the selected row expands, and handed to SpecRecentRecordCallback on launch.
     */
    private int                         mCurDepth;
    /**
     * Asked on every bind for the index of the selected row.
     */
    private OnGetCurPositionListener    mOnGetCurPositionListener;
    /**
     * Indexed by row position, so it must hold at least as many entries as there are data rows, or
     * get(position) throws.
     */
    private Vector<QuizMode>            mQuizModes;

    private static final int DEFAULT_LEVEL = 2;
    /**
     * Tag keys read by onClick and setOnPressedListener; addBtnTag writes the same values as
     * literals -1, -2 and -3, so a change here must be matched there.
     */
    private static final int KEY_POSITION   = -1;
    private static final int KEY_NUM_TEXT   = -2;
    private static final int KEY_TEXT       = -3;

    public CatalogLevelsListAdapter(Context context, List<Catalog> catalogs, int curDepth, OnGetCurPositionListener l) {
        super(context, catalogs);
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCurDepth = curDepth;
        mOnGetCurPositionListener = l;
        mQuizModes = new Vector<QuizMode>();
        // Null catalogs leave the mode list empty.
        if (null != catalogs) {
            for (int i = 0; i < catalogs.size(); i++) {
                mQuizModes.add(QuizMode.PRACTICE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Done before reading the position so the count and label texts show the button's pressed
        // state.
        setOnPressedListener(v);

        // A click from any other view id leaves the current scope unchanged.
        if (R.id.undone == v.getId()) {
            Catalog.sCurrScope = CatalogScope.NEW;
        } else if (R.id.wrong == v.getId()) {
            Catalog.sCurrScope = CatalogScope.WRONG;
        } else if (R.id.right == v.getId()) {
            Catalog.sCurrScope = CatalogScope.RIGHT;
        }

        // The position was written by addBtnTag at the last bind, so a recycled button points to
        // the row it now shows.
        int position = (Integer)v.getTag(KEY_POSITION);
        nava2QuizActivity(getData().get(position), mQuizModes.get(position));
    }

    /**
     * Copies the button's pressed state onto the count and label TextViews stored under
     * KEY_NUM_TEXT and KEY_TEXT, so their state-dependent looks follow the button.
     */
    private void setOnPressedListener(View v) {
        TextView tvNum = (TextView)v.getTag(KEY_NUM_TEXT);
        TextView tvText = (TextView)v.getTag(KEY_TEXT);
        if (v.isPressed()) {
            tvNum.setPressed(true);
            tvText.setPressed(true);
        } else {
            tvNum.setPressed(false);
            tvText.setPressed(false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // Views are looked up once per new item; recycled items get the cached holder from the
        // tag.
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.spec_prepare_list_item, null);

            // brief view
            LinearLayout itemBrief = (LinearLayout) convertView.findViewById(R.id.item_brief);
            // detail view
            RelativeLayout itemDetail = (RelativeLayout) convertView.findViewById(R.id.item_detail);

            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_catalog_title);
            TextView tvDetail = (TextView) convertView.findViewById(R.id.tv_catalog_detail);
            TextView tvDoneCount = (TextView) convertView.findViewById(R.id.tv_catalog_done_count);
            TextView tvDetailTitle = (TextView) convertView.findViewById(R.id.tv_detail_title);
            TextView tvUndone = (TextView) convertView.findViewById(R.id.undone_count);
            TextView tvWrong = (TextView) convertView.findViewById(R.id.wrong_count);
            TextView tvRight = (TextView) convertView.findViewById(R.id.right_count);
            TextView tvUndoneText = (TextView) convertView.findViewById(R.id.undone_text);
            TextView tvWrongText = (TextView) convertView.findViewById(R.id.wrong_text);
            TextView tvRightText = (TextView) convertView.findViewById(R.id.right_text);

            ImageView ivToggleButton = (ImageView) convertView.findViewById(R.id.iv_detail_togglebutton);

            ViewGroup btnUndone = (ViewGroup) convertView.findViewById(R.id.undone);
            ViewGroup btnWrong = (ViewGroup) convertView.findViewById(R.id.wrong);
            ViewGroup btnRight = (ViewGroup) convertView.findViewById(R.id.right);

            viewHolder = new ItemViewHolder(tvTitle, tvDetail, tvDoneCount, tvDetailTitle, //
                    tvUndone, tvWrong, tvRight, tvUndoneText, tvWrongText, tvRightText, //
                    ivToggleButton, itemBrief, itemDetail, btnUndone, btnWrong, btnRight);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        Catalog catalog = getData().get(position);
        populateView(viewHolder, catalog, position, convertView);
        return convertView;
    }

    private void populateView(ItemViewHolder viewHolder, Catalog catalog, final int position, final View convertView) {
        // Row 0 is always titled with the paper_all string instead of its catalog name.
        if (0 == position) {
            viewHolder.tvTitle.setText(R.string.paper_all);
            viewHolder.tvDetailTitle.setText(R.string.paper_all);
        } else {
            viewHolder.tvTitle.setText(catalog.getName());
            viewHolder.tvDetailTitle.setText(catalog.getName());
        }

        setItemContent(viewHolder, catalog, position);
        addBtnTag(viewHolder, position);
        registListener(position, viewHolder);

        // The selected row expands only if it is row 0, the list is at depth 3, or the catalog has
        // no children; otherwise neither showDetail nor showBrief runs for it. Every other row is
        // collapsed to its brief layout.
        if (position == mOnGetCurPositionListener.getCurPosition()) {
            if ((0 == position) || (DEFAULT_LEVEL + 1 == mCurDepth) || !catalog.hasChildren()) {
                showDetail(viewHolder);
            }
        } else {
            showBrief(viewHolder);
        }

        // The toggle icon reflects the row's current mode.
        if (mQuizModes.get(position) == QuizMode.PRACTICE) {
            viewHolder.ivToggleButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.spec_toggle_button_practise));
        } else if (mQuizModes.get(position) == QuizMode.READING) {
            viewHolder.ivToggleButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.spec_toggle_button_observe));
        }
    }

    private void setItemContent(ItemViewHolder viewHolder, Catalog catalog, int position) {
        // Undone is the total minus the done count, e.g. total 20 and done 8 give 12.
        int unDoneNum = catalog.getTotalCount() - catalog.getDoneCount();
        int wrongNum = catalog.getWrongCount();
        int rightNum = catalog.getRightCount();

        viewHolder.tvUndone.setText(String.valueOf(unDoneNum));
        viewHolder.tvWrong.setText(String.valueOf(wrongNum));
        viewHolder.tvRight.setText(String.valueOf(rightNum));

        // A count of zero or less disables the button and both its texts, and a disabled button
        // delivers no clicks, so no quiz starts for an empty scope.
        if (unDoneNum <= 0) {
            viewHolder.btnUndone.setEnabled(false);
            viewHolder.tvUndone.setEnabled(false);
            viewHolder.tvUndoneText.setEnabled(false);
        } else {
            viewHolder.btnUndone.setEnabled(true);
            viewHolder.tvUndone.setEnabled(true);
            viewHolder.tvUndoneText.setEnabled(true);
        }

        if (wrongNum <= 0) {
            viewHolder.btnWrong.setEnabled(false);
            viewHolder.tvWrong.setEnabled(false);
            viewHolder.tvWrongText.setEnabled(false);
        } else {
            viewHolder.btnWrong.setEnabled(true);
            viewHolder.tvWrong.setEnabled(true);
            viewHolder.tvWrongText.setEnabled(true);
        }

        if (rightNum <= 0) {
            viewHolder.btnRight.setEnabled(false);
            viewHolder.tvRight.setEnabled(false);
            viewHolder.tvRightText.setEnabled(false);
        } else {
            viewHolder.btnRight.setEnabled(true);
            viewHolder.tvRight.setEnabled(true);
            viewHolder.tvRightText.setEnabled(true);
        }

        // Done here is right plus wrong, not getDoneCount, and it only feeds the accuracy figure.
        int doneNum = rightNum + wrongNum;
        String undoneString = unDoneNum + "题";
        SpannableString ss = new SpannableString(undoneString);
        // The span covers every character except the last, so in "12题" the digits "12" (0 to 2)
        // are drawn at twice the size and the suffix stays normal.
        ss.setSpan(new RelativeSizeSpan((2f)), 0, undoneString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvDoneCount.setText(ss);
        // Accuracy is right / (right + wrong) * 100 with two decimals, e.g. 3 right and 1 wrong
        // give 75.00. With nothing done, the conditional promotes the int 0 to double and prints
        // 0.00.
        viewHolder.tvDetail.setText(String.format("正确率 (%1$.2f", (doneNum != 0) ? (rightNum / (double) doneNum) * 100 : 0) + "%) " //
                + String.format("总题数 (%1$d)", catalog.getTotalCount()));
    }

    /**
     * Rewritten on every bind because a recycled item may now show a different position.
     */
    private void addBtnTag(ItemViewHolder viewHolder, int position) {
        viewHolder.btnUndone.setTag(-3, viewHolder.tvUndoneText);
        viewHolder.btnUndone.setTag(-2, viewHolder.tvUndone);
        viewHolder.btnUndone.setTag(-1, position);
        
        viewHolder.btnWrong.setTag(-3, viewHolder.tvWrongText);
        viewHolder.btnWrong.setTag(-2, viewHolder.tvWrong);
        viewHolder.btnWrong.setTag(-1, position);
        
        viewHolder.btnRight.setTag(-3, viewHolder.tvRightText);
        viewHolder.btnRight.setTag(-2, viewHolder.tvRight);
        viewHolder.btnRight.setTag(-1, position);
    }

    private void registListener(final int position, ItemViewHolder viewHolder) {
        viewHolder.btnUndone.setOnClickListener(this);
        viewHolder.btnWrong.setOnClickListener(this);
        viewHolder.btnRight.setOnClickListener(this);

        // A new listener per bind captures the current position. It swaps PRACTICE and READING and
        // leaves any other mode unchanged, then notifyDataSetChanged rebinds rows so populateView
        // redraws the icon.
        viewHolder.ivToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuizModes.get(position) == QuizMode.PRACTICE) {
                    mQuizModes.set(position, QuizMode.READING);
                } else if (mQuizModes.get(position) == QuizMode.READING) {
                    mQuizModes.set(position, QuizMode.PRACTICE);
                }
                notifyDataSetChanged();
            }
        });
    }

    // ----------------------------------------------------------------------
    // Navigation
    // ----------------------------------------------------------------------
    private void nava2QuizActivity(Catalog catalog, QuizMode quizMode) {
        // One AnswerSpecDAO is shared by the ids DAO and the launcher.
        AnswerSpecDAO answerDAO = new AnswerSpecDAO();
        QuizIdsSpecDAO quizIdsDAO = new QuizIdsSpecDAO(catalog.getId(), answerDAO);
        QuizPresentationPolicy quizPresentationPolicy = new QuizPresentationPolicy(QuizEntry.Spec, quizMode);

        // 设置恢复信息
        RecentRecord recentRecord = new RecentRecord();
        String dispName = catalog.getName();
        recentRecord.setDispName(dispName);
        // Records the current bank type and Catalog.sCurrScope, which onClick set just before this
        // call.
        recentRecord.setQuizContextRestoreInfo(new SpecQuizContextRestoreInfo(ModuleLocalDao.getCurBankType(), //
                Catalog.sCurrScope));
        recentRecord.setCallback(new SpecRecentRecordCallback(catalog, mCurDepth));

        QuizSpecLauncher launcher = new QuizSpecLauncher(quizIdsDAO, answerDAO, quizPresentationPolicy);
        launcher.setRecentRecord(recentRecord);
        // The adapter's context is cast to Activity, so it must be built with an Activity or this
        // throws ClassCastException.
        launcher.start((Activity) mContext);
    }

    // ----------------------------------------------------------------------
    // API
    // ----------------------------------------------------------------------

    public class ItemViewHolder {

        private TextView            tvTitle;
        private TextView            tvDetail;
        private TextView            tvDoneCount;

        private TextView            tvDetailTitle;
        private TextView            tvUndone;
        private TextView            tvWrong;
        private TextView            tvRight;

        private TextView            tvUndoneText;
        private TextView            tvWrongText;
        private TextView            tvRightText;

        private ImageView           ivToggleButton;

        /**
         * Two alternative layouts of the same row; showBrief and showDetail make exactly one of
         * them visible.
         */
        private LinearLayout        itemBrief;
        private RelativeLayout      itemDetail;

        /**
         * Count buttons that carry the position and text tags and dispatch clicks to the adapter.
         */
        private ViewGroup           btnUndone;
        private ViewGroup           btnWrong;
        private ViewGroup           btnRight;

        private ItemViewHolder(TextView tvTitle, TextView tvDetail, TextView tvDoneCount, TextView tvDetailTitle, TextView tvUndone, //
                TextView tvWrong, TextView tvRight, TextView tvUndoneText, TextView tvWrongText, TextView tvRightText, //
                ImageView ivToggleButton, LinearLayout itemBrief, RelativeLayout itemDetail, ViewGroup btnUndone, //
                ViewGroup btnWrong, ViewGroup btnRight) {
            this.tvTitle = tvTitle;
            this.tvDetail = tvDetail;
            this.tvDoneCount = tvDoneCount;
            this.tvDetailTitle = tvDetailTitle;
            this.tvUndone = tvUndone;
            this.tvWrong = tvWrong;
            this.tvRight = tvRight;
            this.tvUndoneText = tvUndoneText;
            this.tvWrongText = tvWrongText;
            this.tvRightText = tvRightText;
            this.ivToggleButton = ivToggleButton;
            this.itemBrief = itemBrief;
            this.itemDetail = itemDetail;
            this.btnUndone = btnUndone;
            this.btnWrong = btnWrong;
            this.btnRight = btnRight;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public TextView getTvDetail() {
            return tvDetail;
        }

        public TextView getTvDoneCount() {
            return tvDoneCount;
        }

        public TextView getTvDetailTitle() {
            return tvDetailTitle;
        }

        public TextView getTvUndone() {
            return tvUndone;
        }

        public TextView getTvWrong() {
            return tvWrong;
        }

        public TextView getTvRight() {
            return tvRight;
        }

        public TextView getTvUndoneText() {
            return tvUndoneText;
        }

        public TextView getTvWrongText() {
            return tvWrongText;
        }

        public TextView getTvRightText() {
            return tvRightText;
        }

        public ImageView getIvToggleButton() {
            return ivToggleButton;
        }

        public LinearLayout getItemBrief() {
            return itemBrief;
        }

        public RelativeLayout getItemDetail() {
            return itemDetail;
        }

        public ViewGroup getBtnUndone() {
            return btnUndone;
        }

        public ViewGroup getBtnWrong() {
            return btnWrong;
        }

        public ViewGroup getBtnRight() {
            return btnRight;
        }

    }

    /**
     * Implemented by the owner of the list to say which row counts as selected; called once per
     * bound row.
     */
    public interface OnGetCurPositionListener {
        public int getCurPosition();
    }

    /**
     * Detail and brief layouts are mutually exclusive: one is VISIBLE and the other GONE.
     */
    public void showDetail(ItemViewHolder viewHolder) {
        viewHolder.itemDetail.setVisibility(View.VISIBLE);
        viewHolder.itemBrief.setVisibility(View.GONE);
    }

    public void showBrief(ItemViewHolder viewHolder) {
        viewHolder.itemDetail.setVisibility(View.GONE);
        viewHolder.itemBrief.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the given view's background to the spec_prepare_item_bg color; unPaintBackground makes
     * it transparent again.
     */
    public void paintBackground(View v) {
        v.setBackgroundColor(mContext.getResources().getColor(R.color.spec_prepare_item_bg));
    }

    public void unPaintBackground(View v) {
        v.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Replaces the modes with `PRACTICE` for each row before `super.setData` runs, so a mode exists
     * for every position. Null or empty data leaves no modes.
     */
    @Override
    public void setData(List<Catalog> data) {
        mQuizModes = new Vector<QuizMode>();
        if (null != data && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                mQuizModes.add(QuizMode.PRACTICE);
            }
        }
        super.setData(data);
    }
}
