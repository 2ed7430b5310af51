/*
 * A dialog that cannot be cancelled and reports a successful registration, showing the account
 * name in blue inside a string template. newInstance stores the name in the arguments and the
 * confirm listener statically. onCreateView builds the highlighted text. Tapping the confirm
 * button calls the listener and then dismisses the dialog.
 */
package com.nd.up91.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.p11.R;

/**
 * The listener is static, so every instance shares it and the latest newInstance call replaces
 * it; the address is kept in each instance's arguments.
 */
public class RegisterSuccessDlgFragment extends DialogFragment implements
        View.OnClickListener {
    private TextView mContent;
    private Button mBtnConfirm;
    private static RegisterConfirmListener mConfirmListener;
    private String mEmailAddress;
    /**
     * The name is stored under "email_address" in the arguments, so it comes back whenever the
     * fragment's arguments are restored.
     */
    public static RegisterSuccessDlgFragment newInstance(
            RegisterConfirmListener confirmListener,String emailAddress) {
        RegisterSuccessDlgFragment dlg = new RegisterSuccessDlgFragment();
        setConfirmListener(confirmListener);
        Bundle args = new Bundle();
        args.putString("email_address", emailAddress);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the custom_dlg theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.custom_dlg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.register_dlg, container, false);
        mContent = (TextView) v.findViewById(R.id.register_dlg_content);
        mBtnConfirm = (Button) v.findViewById(R.id.register_dlg_confirm);
        mBtnConfirm.setOnClickListener(this);
        String template = getString(R.string.register_dlg_content);
        mEmailAddress = getArguments().getString("email_address");
        String content = String.format(template, mEmailAddress);
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        // The highlight starts at the first "%" in the template, where the formatted name begins,
        // and spans the name's length. For example, with the template "Account: %s" and the name
        // "tom", the span runs from 9 to 12 and covers "tom".
        int start  = template.indexOf("%");
        int end = start + mEmailAddress.length();
        style.setSpan(new ForegroundColorSpan(Color.BLUE), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(style);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_dlg_confirm:
                // The listener runs before the dismiss. With no listener set, the dialog just
                // closes.
                if (mConfirmListener != null) {
                    mConfirmListener.confirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back and outside touches cannot close the dialog, so the confirm button is the only way
        // out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }
    /**
     * The static accessors read and replace the listener shared by all instances.
     */
    public static RegisterConfirmListener getConfirmListener() {
        return mConfirmListener;
    }

    public static void setConfirmListener(RegisterConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public interface RegisterConfirmListener{
        public void confirm();
    }
}
