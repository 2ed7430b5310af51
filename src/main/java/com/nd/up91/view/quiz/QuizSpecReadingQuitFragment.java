/*
 * A two-button confirmation dialog built on the shared dlg_with_btns layout. The first button only
 * dismisses. The second finishes the host activity and then dismisses, and the third button is
 * hidden.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomDialogFragment;

public class QuizSpecReadingQuitFragment extends CustomDialogFragment implements View.OnClickListener {

	private TextView mTVTitle;
	private TextView mTVContent;

	private Button mBtnContinue;
	private Button mBtnQuit;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dlg_with_btns, container, false);

		mTVTitle = (TextView) v.findViewById(R.id.tv_dlg_title);

		mTVContent = (TextView) v.findViewById(R.id.tv_dlg_content);

		mBtnContinue = (Button) v.findViewById(R.id.btn_dlg_1);
		mBtnQuit = (Button) v.findViewById(R.id.btn_dlg_2);
		View btn3 = v.findViewById(R.id.btn_dlg_3);
		// The shared layout has three buttons; only the first two are used here.
		btn3.setVisibility(View.GONE);

		handleViews();

		return v;
	}

	private void handleViews() {
		mTVContent.setText(R.string.quiz_spec_reading_quit_content);
		mBtnContinue.setText(R.string.quiz_spec_reading_quit_cancel);
		mBtnQuit.setText(R.string.quiz_spec_reading_quit_confirm);

		mBtnContinue.setOnClickListener(this);
		mBtnQuit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Only the second button finishes the activity. Both buttons reach dismiss() afterwards.
		if(v.getId() == R.id.btn_dlg_2) {
			getActivity().finish();
		}

		dismiss();
	}

}
