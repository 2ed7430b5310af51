package com.nd.up91.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input field of the account and feedback forms: a row holding one EditText, which callers
 * read and fill through getEditText().
 */
public class CustomEditText extends LinearLayout {
    private final EditText mEditText;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }
}
