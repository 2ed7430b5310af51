/*
 * Sets a header title by building the default centre view through the factory, placing it in the
 * fragment's centre area and writing the title into its text view.
 */
package com.nd.up91.view.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.up91.p11.R;

/**
 * 统一Header的初始化代码
 * 
 * 请使用CustomHeaderFragment。
 */
@Deprecated
public class HeaderHelper {
    public static void setTitle(LayoutInflater inflater, CustomHeaderFragment fgHeader, CharSequence title) {
        DefaultHeaderViewFactory headerViewFactory = new DefaultHeaderViewFactory(inflater);
        View titleCenterView = headerViewFactory.getTitleCenterView();
        fgHeader.setCenterView(titleCenterView);
        TextView tvTitle = (TextView) titleCenterView.findViewById(R.id.tv_header_center);
        tvTitle.setText(title);
    }
}
