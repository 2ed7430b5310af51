/*
 * A read-only quiz activity that starts at the first question and shows a title from the launch
 * extras in the header center. The header's back button and the system back key both call
 * quit(true). The quit dialog is QuizSpecReadingQuitFragment, whatever flag is passed.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.view.View;

import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;

public class QuizSpecReadingActivity extends QuizActivity {

	private String mTitle;

	@Override
	protected void initViews() {
		super.initViews();
	}


	@Override
	protected void onParseIntent(Bundle intent) {
		super.onParseIntent(intent);
		// Bundle.getString returns null when the key is absent, and that null then reaches
		// setCenterText.
		this.mTitle = intent.getString("QUIZ_ACTIVITY_TITLE");
	}

	@Override
	protected void onInitHeaderRight(CustomHeaderFragment fgHeader) {

	}

	@Override
	protected void onInitHeaderLeft(CustomHeaderFragment fgHeader) {
		fgHeader.setDefaultLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back no longer closes the activity directly; it goes through quit(true).
		this.quit(true);
	}

	@Override
	protected void onInitHeaderCenter(CustomHeaderFragment fgHeader) {
		fgHeader.setCenterText(mTitle);
	}

	@Override
	protected int getInitIndex() {
		return 0;
	}

	@Override
	protected SimpleDialogFragment onRenderQuitDialog(boolean shouldQuit) {
		return new QuizSpecReadingQuitFragment();
	}
}
