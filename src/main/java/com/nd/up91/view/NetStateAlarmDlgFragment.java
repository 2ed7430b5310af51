/*
 * A dialog that warns about the network state. The login button re-checks connectivity, and only
 * when some connection exists and a listener was given does it call renewLogin and close. The
 * cancel button asks the App instance to exit. The listener can only be set through newInstance.
 */
package com.nd.up91.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.up91.p11.R;
import com.up91.common.android.App;
import com.up91.common.android.connect.NetStateManager;

public class NetStateAlarmDlgFragment extends DialogFragment implements View.OnClickListener {

    public static NetStateAlarmDlgFragment newInstance(RenewLoginListener renewLoginListene) {
        NetStateAlarmDlgFragment dlg = new NetStateAlarmDlgFragment();
        if(renewLoginListene != null) {
            dlg.mLoginListene = renewLoginListene;
        }

        return dlg;
    }

    public interface RenewLoginListener {
        void renewLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.custom_dlg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_net_alarm, container, false);

        btn_dlg_login = v.findViewById(R.id.btn_dlg_login);
        btn_dlg_cancel = v.findViewById(R.id.btn_dlg_cancel);

        btn_dlg_login.setOnClickListener(this);
        btn_dlg_cancel.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case  R.id.btn_dlg_login:
            NetStateManager.initCurrConnectionType(getActivity());
            // If there is still no connection or no listener, the dialog stays open so the user
            // can retry.
            if(!NetStateManager.CUR_NETSTATE.equals(NetStateManager.NetState.NOWAY) && (mLoginListene != null)) {
                mLoginListene.renewLogin();
                dismiss();
            }
            break;

        case  R.id.btn_dlg_cancel:
            App app = (App)App.getApplication();
		    app.exit();
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Touches outside the dialog do not close it, so the user must pick one of the two
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
    }


    private View btn_dlg_login;
    private View btn_dlg_cancel;

    private RenewLoginListener mLoginListene;


}
