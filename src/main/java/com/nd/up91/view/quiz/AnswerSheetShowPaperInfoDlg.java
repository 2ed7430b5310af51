/*
 * Shows the paper's summary in a centered frameless dialog 280 dp wide, using a web view for the
 * text and a close button that dismisses it. The text comes from the static mSummaryAll, which
 * other classes set before showing the dialog.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomEnhanceWebView;

/**
 * 自定义的对话框, 用来显示试卷的说明信息
 */
public class AnswerSheetShowPaperInfoDlg extends DialogFragment implements View.OnClickListener{

	private boolean firstFlag;

	private Button mBtnClose;
	private CustomEnhanceWebView mWVShow;

	// 用来传递试卷的说明信息的
	public static String mSummaryAll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NO_FRAME, R.style.custom_dlg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.answer_sheet_show_papersummary, container);

		mBtnClose = (Button) view.findViewById(R.id.btn_dlg_close);
		mBtnClose.setOnClickListener(this);
		mWVShow = (CustomEnhanceWebView) view.findViewById(R.id.wv_dlg_contentshow);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// The width is fixed at 280 dp whatever the screen size.
		params.width = AnswerSheetFragment.dip2px(getActivity(), 280);
		getDialog().getWindow().setAttributes(params);
		getDialog().setCanceledOnTouchOutside(true);

		// A null summary leaves the web view empty.
		if(mSummaryAll != null)
			mWVShow.setText(mSummaryAll);
	}

	@Override
	public void onClick(View v) {
		// 关闭自定义的对话框
		dismiss();
	}

}
