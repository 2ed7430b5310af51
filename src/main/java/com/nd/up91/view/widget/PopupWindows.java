package com.nd.up91.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.up91.p11.R;

/**
 * A single-choice list that drops down under an anchor view; a tap outside closes it.
 */
public class PopupWindows {
    private final PopupWindow mWindow;
    private final ListView mList;

    public PopupWindows(Context context) {
        mList = (ListView) LayoutInflater.from(context).inflate(R.layout.paper_filter_popup_window, null);
        mWindow = new PopupWindow(mList, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets the window close on an outside tap; the list paints its own.
        mWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public ListView getList() {
        return mList;
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
