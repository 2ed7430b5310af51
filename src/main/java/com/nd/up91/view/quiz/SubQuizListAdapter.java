/*
 * Binds each sub-question of a quiz to a list row: a bracketed type label, an HTML body, a group
 * of answer options rebuilt on every bind, and, depending on the presentation policy, the expected
 * and user answers, an explanation and a right/wrong icon. Answer state lives outside the adapter:
 * AnswerManager.Instance supplies the SubAnswer for a quiz and sub-question, getView reads it to
 * restore option states, and onCheckedChanged writes each tap back into it. setQuiz must run
 * before rows are drawn, since every lookup uses mQuiz. Checking an option can also hand the whole
 * quiz to an OnSubmitDirectlyListener.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomEnhanceWebView;
import com.up91.android.domain.answer.SubAnswer;
import com.up91.android.domain.quiz.Quiz;
import com.up91.android.domain.quiz.SubQuiz;
import com.up91.android.domain.quiz.SubQuizBrief;
import com.up91.common.android.helper.HtmlTextHelper;
import com.up91.common.android.helper.L;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SubQuizListAdapter extends SimpleListAdapter<SubQuiz> implements CompoundButton.OnCheckedChangeListener {

    private static final String    TAG                         = "SubQuizListAdapter";
    /**
     * Appended after the expected answer as a new red line holding the user's answer; the whole
     * text is rendered through Html.fromHtml for objective sub-questions or through the HTML
     * helper otherwise.
     */
    private static final String    ACTUAL_ANSWER_PATTERN       = "<br><font color='red'>我的答案: %s <font>";
    private static final String    EXPECTIVE_ANSWER_PATTERN    = "参考答案: %s";
    private static final String    TYPE_PATTERN                = "[%s]";
    /**
     * Drawable levels set on the result indicator image: 1 for a wrong answer, 2 for a right one.
     */
    private static final int       ANSWER_INDICATOR_WRONG      = 1;
    private static final int       ANSWER_INDICATOR_RIGHT      = 2;
    /**
     * Two labels assigned to SubQuizBrief.OPTIONS; this practice pair is used whenever the policy
     * is not in test mode.
     */
    private static final List<String> BRIEF_PRACTISE_OPTIONS   = Arrays.asList("这题我会,对下答案", "这题不会,看下答案");
    private static final List<String> BRIEF_TEST_OPTIONS       = Arrays.asList("这题我会", "这题不会");
    private Context mContext;

    /**
     * Decides for the current quiz which parts are shown (expected answer, user answer,
     * explanation) and whether options can still be changed.
     */
    private QuizPresentationPolicy mQuizPresentationPolicy;
    private Quiz mQuiz;

    private OnSubmitDirectlyListener mOnSubmitDirectlyListener;

    public SubQuizListAdapter(Context context, List<SubQuiz> data, QuizPresentationPolicy qpp) {
        super(context, data);
        mQuizPresentationPolicy = qpp;
        mContext = context;
        // SubQuizBrief.OPTIONS is static, so the mode of the most recently constructed adapter
        // decides the labels for every SubQuizBrief.
        SubQuizBrief.OPTIONS = qpp.isTestMode() ? BRIEF_TEST_OPTIONS : BRIEF_PRACTISE_OPTIONS;
    }
    public void setOnSubmitDirectlyListener(OnSubmitDirectlyListener listener) {
        mOnSubmitDirectlyListener = listener;
    }

    /**
     * Replaces the rows with the quiz's sub-questions and records the quiz that answer lookups and
     * submission use; call it before the list draws any row.
     */
    public void setQuiz(Quiz quiz) {
    	mQuiz = quiz;
    	setData(quiz.getSubQuizzes());
    }

    /**
     * Rows are never selectable as list items; interaction happens only through the option buttons
     * inside each row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled row keeps its looked-up children in its tag, so only a newly inflated row
    	// pays for the findViewById calls.
    	ViewHolder holder;
    	if (convertView == null) {
    		convertView = mInflater.inflate(R.layout.quiz_body_page_subquiz_list_item, parent, false);
    		holder = new ViewHolder();
    		holder.wvBody = (CustomEnhanceWebView) convertView.findViewById(R.id.wv_subquiz_body);
    		holder.tvAnswerResult = (TextView) convertView.findViewById(R.id.tv_subquiz_answer_result);
    		holder.tvType = (TextView) convertView.findViewById(R.id.tv_subquiz_type);
    		holder.areaOptions = (RadioGroup) convertView.findViewById(R.id.area_subquiz_options);
    		holder.areaExplanation = convertView.findViewById(R.id.area_quiz_answer_and_explanation);
    		holder.wvExplanation = (CustomEnhanceWebView) convertView.findViewById(R.id.wv_quiz_explanation_content);
    		holder.ivResultIndicator = (ImageView)convertView.findViewById(R.id.iv_subquiz_result_indicator);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}

    	SubQuiz subQuiz = getData().get(position);

    	// Every part is rebound on each call, because a recycled row still shows the previous
    	// sub-question's content.
    	handleType(holder.tvType, subQuiz);

    	handleBody(holder.wvBody, subQuiz);

    	handleOptions(holder.areaOptions, subQuiz);

    	handleAnswerResult(holder.ivResultIndicator, holder.tvAnswerResult, holder.areaExplanation, holder.wvExplanation, subQuiz);

    	return convertView;
    }

    /**
     * Wraps the sub-question's type name in brackets; for example, a type name X becomes [X].
     */
    private void handleType(TextView tvType, SubQuiz subQuiz) {
    	String typeName = subQuiz.getTypeName(subQuiz);
    	tvType.setText( String.format(TYPE_PATTERN, typeName) );
    }

    /**
     * Shows up to three result parts, each gated by the policy for mQuiz: the answer text, the
     * explanation area and the right/wrong indicator.
     */
    private void handleAnswerResult(ImageView ivResultIndicator, TextView tvAnswerResult, View areaExplanation, CustomEnhanceWebView wvExplanation, SubQuiz subQuiz) {
    	SubAnswer subAnswer = AnswerManager.Instance.getSubAnswer(mQuiz, subQuiz);
    	if (mQuizPresentationPolicy.isExceptedAnswerVisible(mQuiz)) {
    		// 参考答案
    		StringBuilder answerResult = new StringBuilder();
    		answerResult.append( String.format(EXPECTIVE_ANSWER_PATTERN, subQuiz.getExpectedAnswerDisp()) );
    		
    		// The user's answer line is added only for objective sub-questions when the actual
    		// answer is also visible; subjective ones show the expected answer alone.
    		if (subQuiz.isObjective() && mQuizPresentationPolicy.isActualAnswerVisible(mQuiz)) {
                // 我的答案
                answerResult.append( String.format(ACTUAL_ANSWER_PATTERN, subAnswer.getActualAnswerDisp()) );
            }
    		// Objective text goes through Html.fromHtml; subjective text goes through the helper
    		// that also handles images, which requires the adapter's context to be a
    		// FragmentActivity.
    		if (subQuiz.isObjective()) {
    			tvAnswerResult.setText( Html.fromHtml(answerResult.toString()) );
    		} else {
    			HtmlTextHelper.setHtmlTextAndImageLightBox(tvAnswerResult, answerResult.toString(), (FragmentActivity) getContext());
    		}
    		tvAnswerResult.setVisibility(View.VISIBLE);
    	} else {
    		tvAnswerResult.setVisibility(View.GONE);
    	}

        // 讲解
	    String explanation = subQuiz.getExplanation();
        // The explanation area stays hidden when the policy allows it but the explanation is null
        // or empty.
        boolean explanationVisible = mQuizPresentationPolicy.isExplanationVisible(mQuiz) && StringUtils.isNotEmpty(explanation);	// 控制讲解的显示与隐藏
        areaExplanation.setVisibility( explanationVisible ? View.VISIBLE : View.GONE );
        if (explanationVisible) {
        	wvExplanation.setText(subQuiz.getExplanation());
        }

        // 显示结果指示标志
        if (mQuizPresentationPolicy.isActualAnswerVisible(mQuiz)) {
	        // judgeSub's verdict picks level 2 or level 1 on the indicator drawable.
	        ivResultIndicator.getDrawable().setLevel(
	        		AnswerManager.Instance.judgeSub(subAnswer, subQuiz) ? ANSWER_INDICATOR_RIGHT : ANSWER_INDICATOR_WRONG );
	        ivResultIndicator.setVisibility(View.VISIBLE);
        } else {
        	ivResultIndicator.setVisibility(View.GONE);
        }
    }

    private void handleBody(CustomEnhanceWebView wvContent, SubQuiz subQuiz) {
    	wvContent.setText(subQuiz.getBody());
    }

    private void handleOptions(RadioGroup areaOptions, SubQuiz subQuiz) {
        // The group is emptied first because a recycled row still holds the previous
        // sub-question's options and dividers; clearCheck drops its checked id.
        areaOptions.removeAllViews();
        areaOptions.clearCheck();

        boolean isSingle = subQuiz.isSingleChoice();
        boolean hasPrefix = hasPrefix(subQuiz);
        addOptions(areaOptions, subQuiz, isSingle, hasPrefix);

        final int optionCount = subQuiz.getOptions().size();

        // Dividers are added only after all options, since setOptionsContent derives each option's
        // index and id from the child count at the moment the option is inflated.
        insertDividerEveryOtherLine(areaOptions, optionCount);
    }

    /**
     * Both boolean arrays are indexed by option position and must be at least as long as the
     * option list; ids start at 1, so id minus one gives the position.
     */
    private void addOptions(RadioGroup areaOptions, SubQuiz subQuiz, boolean isSingle, boolean hasPrefix) {

    	boolean[] expectedAnswers = subQuiz.getExpectedAnswer();
		SubAnswer subAnswer = AnswerManager.Instance.getSubAnswer(mQuiz, subQuiz);
		boolean[] draftAnswers = subAnswer.getDraftAnswer();

		for (String option : subQuiz.getOptions()) {
			CompoundButton item = setOptionsContent(areaOptions, hasPrefix, option, isSingle);

			boolean hasDrawn = draftAnswers[item.getId() - 1];
			boolean hasStandard = expectedAnswers[item.getId() - 1];

			setOptionState(areaOptions, subQuiz, isSingle, item, hasDrawn, hasStandard);
		}
	}

    private CompoundButton setOptionsContent(RadioGroup areaOptions, boolean hasPrefix, String option, boolean isSingle) {
        // An option containing an img tag gets a layout with a WebView for its content and a
        // separate button; a plain option is the button itself, with HTML text.
        boolean hasImg = option.contains("<img");
        final int itemLayout = selectItemLayout(isSingle, hasImg);
        mInflater.inflate(itemLayout, areaOptions);

        // Inflating into the group appends the new item, so the last child is that item and its
        // index equals the option's position: the third option gets index 2 and id 3. This holds
        // only while the group contains options alone.
        final int currIndex = areaOptions.getChildCount() - 1;
        final View itemView = areaOptions.getChildAt(currIndex);

        CompoundButton item;
        if (hasImg) {
            item = (CompoundButton) itemView.findViewById(R.id.cb_quiz_options);
            CustomEnhanceWebView customEnhanceWebView = (CustomEnhanceWebView) itemView.findViewById(R.id.wv_quiz_options);
            customEnhanceWebView.setText(genOptionContent(hasPrefix, option, currIndex));
            // In the WebView layout the button does not cover the content, so taps on the
            // clickable area are forwarded to the button.
            setClickItem(itemView, item);
        } else {
            item = (CompoundButton) itemView;
            HtmlTextHelper.setHtmlText(item, genOptionContent(hasPrefix, option, currIndex));
        }

        // Ids are 1-based so that RadioGroup.check can address the option; onCheckedChanged
        // subtracts one to get back to the position.
        item.setId(currIndex + 1);
        return item;
    }

    /**
     * Nothing is wired when the item has no item_clickable view. A forwarded click is dropped
     * while the button is not clickable, and that flag mirrors isOptionEditable.
     */
    private void setClickItem(View view, final CompoundButton btn) {
        View vclick = view.findViewById(R.id.item_clickable);
        if (vclick != null) {
            vclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btn.isClickable()) {
                        btn.performClick();
                    }
                }
            });
        }
    }

    /**
     * With a prefix, the letter is prepended and a leading paragraph tag removed so no paragraph
     * break separates the letter from the text; for example, index 1 with <p>Yes</p> gives B.Yes.
     * Without a prefix the option is used unchanged.
     */
    private String genOptionContent(boolean hasPrefix, String option, int currIndex) {
        return hasPrefix ? getPrefix(currIndex) + FirstPairOfPTagRemoveUtil.removeFirstPairOfPTag(option) : option;
    }

    /**
     * When the expected answer is shown, the icon reflects the answer: objective options go
     * through handleOptionIndicator, and subjective ones look checked whenever the user chose
     * them. Otherwise a selector icon is used and the button's checked state is restored from the
     * draft.
     */
    private void setOptionState(RadioGroup areaOptions, SubQuiz subQuiz, boolean isSingle,
            CompoundButton item, boolean hasDrawn, boolean hasStandard) {
        int optionIndicator;
        if (mQuizPresentationPolicy.isExceptedAnswerVisible(mQuiz)) {
            if (subQuiz.isObjective()) {
                optionIndicator = handleOptionIndicator(isSingle, hasDrawn, hasStandard);
            } else {
                // 如果是主观的话用户点过就是选中状态
                optionIndicator = hasDrawn ? R.drawable.btn_quiz_option_single_checked
                        : R.drawable.btn_quiz_option_single_normal;
            }
        } else {
            optionIndicator = isSingle ? R.drawable.btn_quiz_option_single_selector
                    : R.drawable.btn_quiz_option_multi_selector;
            if (isSingle && hasDrawn)
                areaOptions.check(item.getId()); // 单选时调用将无法出发OnCheckedChanged,所以这里只是保持与做题结果的同步，实际需要手动而为
            else
                item.setChecked(hasDrawn); // 多选时需要手动同步
        }
        item.setCompoundDrawablesWithIntrinsicBounds(optionIndicator, 0, 0, 0);
        item.setTag(subQuiz);
        // The listener is attached after the checked state is restored, so restoring on a freshly
        // inflated item does not write back into the answer or trigger a submission.
        item.setOnCheckedChangeListener(this);
        // 控制选项

        item.setClickable( mQuizPresentationPolicy.isOptionEditable(mQuiz) );
    }

    /**
     * Inserts optionCount + 1 dividers so that one sits before, between and after the options.
     * With two options [o1,o2], inserts at 0, 2 and 4 give [d,o1,d,o2,d]; each insert shifts later
     * children, which is why the index steps by two.
     */
    private void insertDividerEveryOtherLine(RadioGroup areaOptions, final int optionCount) {
        for (int i = 0; i <= optionCount * 2; i += 2) {
            final View divider = mInflater.inflate(
            		R.layout.quiz_body_page_subquiz_options_divider, areaOptions, false);
            areaOptions.addView(divider, i);
        }
    }

    private int selectItemLayout(boolean isSingle, boolean isHasImg) {
        return isSingle ? (isHasImg ? OptionItemLayout.SingleWithWebView.getId() : OptionItemLayout.Single.getId())
                : (isHasImg ? OptionItemLayout.MultiWithWebView.getId() : OptionItemLayout.Multi.getId());
    }

    /**
     * Maps whether the option is expected and whether the user chose it to an icon, in its single
     * or multi variant; an option neither expected nor chosen keeps the plain selector.
     */
    private int handleOptionIndicator(boolean isSingle, boolean hasDrawn, boolean hasStandard) {
        int optionIndicator;

        if (hasStandard && !hasDrawn)
            optionIndicator = isSingle ? R.drawable.ic_single_normal_layer_drawable: R.drawable.ic_multi_normal_layer_drawable; // 正确但是没有被用户选择
        else if (!hasStandard && hasDrawn)
            optionIndicator = isSingle ? R.drawable.btn_quiz_option_single_checked : R.drawable.btn_quiz_option_multi_checked; // 用户已选但是错了
        else if (hasStandard && hasDrawn)
            optionIndicator = isSingle ? R.drawable.ic_single_checked_layer_drawable: R.drawable.ic_multi_checked_layer_drawable; // 用户选对了
        else
            optionIndicator = isSingle ? R.drawable.btn_quiz_option_single_selector: R.drawable.btn_quiz_option_multi_selector; // 既不是正确答案也没有被选择

        return optionIndicator;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // The tag set in setOptionState carries the sub-question, since one listener serves every
        // option in every row.
        SubQuiz subQuiz = (SubQuiz) btn.getTag();
        SubAnswer subAnswer = AnswerManager.Instance.getSubAnswer(mQuiz, subQuiz);

        subAnswer.check(btn.getId() - 1, isChecked);	// 记录选中状态

        // 刷新图标状态
        final ViewGroup rg;
        // The tapped option's own text decides the layout. With the image layout, the button's
        // grandparent is the group.
        if (subQuiz.getOptions().get(btn.getId() - 1).contains("<img")) {
            rg = (ViewGroup)btn.getParent().getParent();
        } else {
            rg = (ViewGroup) btn.getParent();
        }
        // Every child of the group is invalidated so the other options redraw their icons after
        // this change.
        for (int i = 0; i < rg.getChildCount(); i++) {
            rg.getChildAt(i).invalidate();
        }

        // Only a newly checked option triggers direct submission; unchecking never does.
        if (mOnSubmitDirectlyListener != null && isChecked) {
        	L.d(TAG, "quizId" + mQuiz.getId());
            mOnSubmitDirectlyListener.onSubmitDirectly(mQuiz);
        }
    }

    /**
     * Sub-questions of types 20, 25 and 30 show options without a letter; every other type gets
     * one.
     */
    private boolean hasPrefix(SubQuiz subQuiz) {
        boolean hasPrefix = true;
        switch(subQuiz.getType()) {
        case 20:
        case 25:
        case 30:
            hasPrefix = false;
            break;
        }
        return hasPrefix;
    }

    /**
     * Index 0 gives A. and index 3 gives D.
     */
    private String getPrefix(int index) {
        return ((char)('A' + index)) + ".";
    }

    private static class FirstPairOfPTagRemoveUtil {
        /**
         * Matches only when the text starts with a p tag, case-insensitively, and keeps the inner
         * text plus the rest: <p>Yes</p><p>No</p> becomes Yes<p>No</p>. Without DOTALL, a line
         * break inside the first paragraph prevents the match and leaves the text unchanged.
         */
        private static final Pattern PATTERN = Pattern.compile("^<p>(.*?)</p>(.*)", Pattern.CASE_INSENSITIVE);
        public static String removeFirstPairOfPTag(String input) {
            return regexImpl(input);
        }

        private static String regexImpl(String input) {
            // Null or empty input is returned as it is.
            return StringUtils.isEmpty(input) ? input : PATTERN.matcher(input).replaceAll("$1$2");
        }
    }

    /**
     * Layout resource for each combination of single or multiple choice and plain or image option
     * content, chosen by selectItemLayout.
     */
    public enum OptionItemLayout {
        Single(R.layout.quiz_body_page_subquiz_single),
        Multi(R.layout.quiz_body_page_subquiz_multi),
        SingleWithWebView(R.layout.quiz_body_page_subquiz_single_webview),
        MultiWithWebView(R.layout.quiz_body_page_subquiz_multi_webview);

        private int id;
        private OptionItemLayout(int id) {
            this.id = id;
        }
        public int getId() {
            return this.id;
        }
    }

    /**
     * Child views of one row, stored in the row's tag so a recycled row skips the lookups.
     */
    private static class ViewHolder {
    	private TextView tvType;
    	private CustomEnhanceWebView wvBody;
    	private RadioGroup areaOptions;
    	private TextView tvAnswerResult;
    	private CustomEnhanceWebView wvExplanation;
    	private View areaExplanation;
    	private ImageView ivResultIndicator;
    }

    /**
     * Receives the whole quiz each time an option becomes checked, if a listener is set.
     */
    public interface OnSubmitDirectlyListener {
        void onSubmitDirectly(Quiz quiz);
    }
}
