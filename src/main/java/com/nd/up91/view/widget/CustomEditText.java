package com.nd.up91.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.up91.p11.R;

/**
 * An input field of the account and feedback forms: a row of an optional label and one EditText,
 * which callers read and fill through getEditText(). The CustomEditText attributes give the label
 * (text), the field's hint (textHint), a password field (Password) and the characters it accepts
 * (Digists).
 */
public class CustomEditText extends LinearLayout {
    private final EditText mEditText;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        CharSequence label = a.getText(R.styleable.CustomEditText_text);
        if (label != null) {
            TextView tv = new TextView(context);
            tv.setText(label);
            addView(tv);
        }
        mEditText.setHint(a.getText(R.styleable.CustomEditText_textHint));
        mEditText.setSingleLine(true);
        String digits = a.getString(R.styleable.CustomEditText_Digists);
        if (digits != null) {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        if (a.getBoolean(R.styleable.CustomEditText_Password, false)) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        a.recycle();
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return mEditText;
    }
}
