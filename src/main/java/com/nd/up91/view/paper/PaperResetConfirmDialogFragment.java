/*
 * Confirmation dialog for resetting a paper: OK runs PaperLoadTask for the stored paper id, which
 * loads the paper and opens practice preparation, and either button then closes the dialog. The
 * hosting activity is cast to ILoading, so it must implement that interface.
 */
package com.nd.up91.view.paper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomDialogFragment;
import com.up91.common.android.async.ILoading;

public class PaperResetConfirmDialogFragment extends CustomDialogFragment implements View.OnClickListener {

    private Button mBtn1;
    private Button mBtn2;
    private TextView mTVDetail;
    private int mPaperId;

    public static PaperResetConfirmDialogFragment newInstance(int paperId) {
        PaperResetConfirmDialogFragment f = new PaperResetConfirmDialogFragment();
        // The paper id is kept in the arguments so it survives recreation.
        Bundle args = new Bundle();
        args.putInt("paperId", paperId);
        f.setArguments(args);
        // The field is also set directly, but onActivityCreated reads the id back from the
        // arguments so a recreated dialog keeps it.
        f.mPaperId = paperId;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);
        mTVDetail = (TextView) v.findViewById(R.id.tv_dlg_content);
        mBtn1 = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtn2 = (Button) v.findViewById(R.id.btn_dlg_2);
        // Only two buttons are used, so the layout's third one is hidden.
        v.findViewById(R.id.btn_dlg_3).setVisibility(View.GONE);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPaperId = getArguments().getInt("paperId");
        mTVDetail.setText(R.string.paper_reset_confirm);
        mBtn1.setText(R.string.dlg_btn_OK);
        mBtn2.setText(R.string.dlg_btn_cancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dlg_1) {
            new PaperLoadTask((ILoading) getActivity(), true).execute(mPaperId);
        }
        // The dialog is dismissed after either button; a started load task carries on without it.
        dismiss();
    }
}
