/*
 * Shows a titleless, custom-styled dialog with login and cancel buttons, both handled by onClick.
 * Login logs an event, runs the subclass's move2Login and then dismisses; cancel logs its own
 * event and only dismisses.
 */
package com.nd.up91.view.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.up91.p11.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BasePromptLoginDlgFragment extends DialogFragment
		implements View.OnClickListener {

	private View btn_dlg_login;
	private View btn_dlg_cancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set in onCreate because setStyle takes effect only before the dialog is
		// created.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.custom_dlg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fg_dlg, container, false);
		btn_dlg_login = v.findViewById(R.id.btn_dlg_login);
		btn_dlg_cancel = v.findViewById(R.id.btn_dlg_cancel);
		btn_dlg_login.setOnClickListener(this);
		btn_dlg_cancel.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_dlg_login) {
			moveToLogin();
		} else if (id == R.id.btn_dlg_cancel) {
			MobclickAgent.onEvent(getActivity(), "DLG_SELECT_CANCLE");
			dismiss();
		}
	}

	private void moveToLogin() {
		MobclickAgent.onEvent(getActivity(), "DLG_SELECT_LOGIN");
		move2Login();
		dismiss();
	}

	protected abstract void move2Login();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getDialog returns the dialog only after it has been created, so the outside-touch cancel
		// is set here rather than in onCreate.
		getDialog().setCanceledOnTouchOutside(true);
	}
}
