/*
 * Confirmation dialog for logging out, built on the shared button dialog layout with the third
 * button hidden and a fixed title and message. On OK it logs out a signed-in user and replaces
 * them with a guest. It then resets the application state and notifies the listener passed to
 * newInstance. Either button dismisses the dialog.
 */
package com.nd.up91.view.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomDialogFragment;
import com.up91.android.domain.User;

public class MoreLogoutConfirmDialog extends CustomDialogFragment implements View.OnClickListener {

    private TextView mTvDetail;
    private TextView mTvTitle;
    private Button mBtnOK;
    private Button mBtnCancel;
    /**
     * Set only through newInstance; when it is null, confirming skips the callback.
     */
    private onConfirmListener mConfirmListener;

    public static MoreLogoutConfirmDialog newInstance(onConfirmListener confirmListener) {
        MoreLogoutConfirmDialog fg = new MoreLogoutConfirmDialog();
        fg.mConfirmListener = confirmListener;
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);
        mTvDetail = (TextView) v.findViewById(R.id.tv_dlg_content);
        mTvTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
        mTvTitle.setText("注销");

        mBtnOK = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtnCancel = (Button) v.findViewById(R.id.btn_dlg_2);
        v.findViewById(R.id.btn_dlg_3).setVisibility(View.GONE);

        mBtnOK.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        return v;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvDetail.setText("您确定要注销吗？");
        mBtnOK.setText(R.string.dlg_btn_OK);
        mBtnCancel.setText(R.string.dlg_btn_cancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dlg_1) {
            // A guest is not logged out again, but the app reset and the listener still run.
            if(!User.isGuest()) {
                User.UserInfo.changeLogout(getActivity(), true);
                User.generateGuestUser();
            }
            // Runs after the user has been switched to a guest and before the listener, so the
            // listener sees the reset state.
            UPApp.getInstance().reset();
            if(mConfirmListener != null){
                mConfirmListener.onConfirm();
            }
        }
        dismiss();
    }

    public interface onConfirmListener{
        public void onConfirm();
    }
}
