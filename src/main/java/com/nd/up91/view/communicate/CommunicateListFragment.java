/*
 * Shows the user's submitted feedback as a web page in a WebView; the list itself comes from the
 * page at the URL it is given.
 */
package com.nd.up91.view.communicate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.up91.p11.R;
import com.up91.android.connect.OnHandleHeaderParamsListenerImpl;

/**
 * 反馈列表：用户已提交的建议（WEB）
 */
@Deprecated
public class CommunicateListFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.communicate_list, container, false);
        WebView wvList = (WebView) v.findViewById(R.id.wb_communicate_list);
        // The URL comes from OnHandleHeaderParamsListenerImpl. The page loads each time the view
        // is created, so a recreated view shows the list again.
        wvList.loadUrl(OnHandleHeaderParamsListenerImpl.getCommunicateListUrl());
        return v;
    }
}
