/*
 * Fragment wrapping a text field with a count label such as 12/200. A length filter caps input at
 * the maximum, and the label format is rebuilt when the maximum changes. The fragment listens to
 * its own field to refresh the count after each edit.
 */
package com.nd.up91.view.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.up91.p11.R;

public class TextAreaFragment extends Fragment implements TextWatcher{
	private EditText mEtContent;
	private TextView mTvWordLeft;
	private static int DEFAULT_LENGTH = 200;
	private int mWordMaxLength = DEFAULT_LENGTH;
	private String mLeftWordPattern = "%d/"+mWordMaxLength;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.custom_textarea, null);
		mEtContent = (EditText)v.findViewById(R.id.et_textarea_content);
		mTvWordLeft = (TextView)v.findViewById(R.id.tv_textarea_word_left);
		// The current limit is applied again each time the view is created.
		setMaxLength(mWordMaxLength);
		mEtContent.addTextChangedListener(this);
		mTvWordLeft.setText(String.format(mLeftWordPattern, mEtContent.getText().length()));
		
		return v;
	}
	
	/**
	 * Needs the view created, since the filter goes on mEtContent, and zero or negative lengths
	 * throw. setFilters replaces the field's other filters, and the label keeps the old maximum
	 * until the next edit or setContent.
	 */
	public void setMaxLength(int length){
		if (length <= 0) {
			throw new IllegalArgumentException("set textarea max length error, length = "+length);
		}
		mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
		this.mWordMaxLength = length;
		mLeftWordPattern = "%d/"+mWordMaxLength;
	}
	
	public int getMaxLength(){
		return this.mWordMaxLength;
	}
	
	public String getContent(){
		// Trimmed, so the result can be shorter than the count shown.
		return mEtContent.getText().toString().trim();
	}
	
	public void setContent(String text){
		mEtContent.setText(text);
		mTvWordLeft.setText(String.format(mLeftWordPattern, mEtContent.getText().length()));
	}
	
	public void setContentHint(String hint){
		mEtContent.setHint(hint);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		mTvWordLeft.setText(String.format(mLeftWordPattern, s.length()));
	}
}
