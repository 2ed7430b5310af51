/*
 * Thin wrappers over LoaderUtil that show the app's vg_loading layout on a target view, optionally
 * sized to fill the parent, and change the title text inside a loader already shown.
 */
package com.nd.up91.biz.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.up91.core.ui.effect.LoaderUtil;
import com.nd.up91.p11.R;

public class LoaderHelper {


    /**
     * When isFillParent is true, MATCH_PARENT is passed for both width and height. When it is
     * false, null layout params are passed and sizing is left to LoaderUtil.
     */
    public static View showViewLoader(View target, boolean isFillParent){
       return LoaderUtil.showViewLoader(target, R.layout.vg_loading, isFillParent ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : null);
    }

    public static View showViewLoader(View target, boolean isFillParent, boolean isVertical){
        return LoaderUtil.showViewLoader(target, R.layout.vg_loading, isFillParent ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : null);
    }

    public final static void setViewLoaderMessage(View viewLoader, CharSequence message){
        // The given view is first resolved through LoaderUtil.getViewLoader. If that returns null,
        // or the loader has no tv_loading_title view, the call does nothing.
        viewLoader = LoaderUtil.getViewLoader(viewLoader);
        if (viewLoader != null) {
            TextView mv = (TextView)viewLoader.findViewById(getMessageResId());
            if (mv != null) {
                mv.setText(message);
            }
        }
    }

    private final static int getMessageResId(){
        return R.id.tv_loading_title;
    }
}
