/*
 * Asks the user to confirm quitting the application, reusing the generic button dialog layout with
 * the third button hidden. onCreateView wires the views and click listeners, and onActivityCreated
 * fills in the texts. Choosing OK calls exit on the App instance; either button then dismisses the
 * dialog.
 */
package com.nd.up91.view.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomDialogFragment;
import com.up91.common.android.App;

public class HomeQuitConfirmDialog extends CustomDialogFragment implements View.OnClickListener {
    private TextView mTvDetail;
    private Button mBtnOK;
    private Button mBtnCancel;

    public static HomeQuitConfirmDialog newInstance() {
        HomeQuitConfirmDialog fg = new HomeQuitConfirmDialog();
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);
        mTvDetail = (TextView) v.findViewById(R.id.tv_dlg_content);
        mBtnOK = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtnCancel = (Button) v.findViewById(R.id.btn_dlg_2);
        v.findViewById(R.id.btn_dlg_3).setVisibility(View.GONE);

        mBtnOK.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        return v;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Texts are set here, after onCreateView has assigned the view fields.
        super.onActivityCreated(savedInstanceState);
        mTvDetail.setText(R.string.home_quit);
        mBtnOK.setText(R.string.dlg_btn_OK);
        mBtnCancel.setText(R.string.dlg_btn_cancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any button other than btn_dlg_1 just closes the dialog.
        if (id == R.id.btn_dlg_1) {
            App app = (App) App.getApplication();
            app.exit();
        }
        dismiss();
    }
}
