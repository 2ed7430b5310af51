package com.nd.up91.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.up91.p11.R;

/**
 * An input field of the account and feedback forms: a row of an optional left image, an optional
 * label and one EditText, which callers read and fill through getEditText(). The CustomEditText
 * attributes give the label (text, TextViewSize), the field's hint, sizes and colours, a password
 * field (Password) and the characters it accepts (Digists).
 */
public class CustomEditText extends LinearLayout {
    private final EditText mEditText;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        Drawable image = a.getDrawable(R.styleable.CustomEditText_ImageLeft);
        if (image != null) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(image);
            addView(iv);
        }
        CharSequence label = a.getText(R.styleable.CustomEditText_text);
        if (label != null) {
            TextView tv = new TextView(context);
            tv.setText(label);
            if (a.hasValue(R.styleable.CustomEditText_TextViewSize)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.CustomEditText_TextViewSize, 0));
            }
            if (a.hasValue(R.styleable.CustomEditText_TextColor)) {
                tv.setTextColor(a.getColor(R.styleable.CustomEditText_TextColor, 0));
            }
            addView(tv);
        }
        mEditText.setHint(a.getText(R.styleable.CustomEditText_textHint));
        if (a.hasValue(R.styleable.CustomEditText_EditTextSize)) {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CustomEditText_EditTextSize, 0));
        }
        if (a.hasValue(R.styleable.CustomEditText_TextColor)) {
            mEditText.setTextColor(a.getColor(R.styleable.CustomEditText_TextColor, 0));
        }
        if (a.hasValue(R.styleable.CustomEditText_HintTextColor)) {
            mEditText.setHintTextColor(a.getColor(R.styleable.CustomEditText_HintTextColor, 0));
        }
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
