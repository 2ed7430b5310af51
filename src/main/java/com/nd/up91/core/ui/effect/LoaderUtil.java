/*
 * Puts a loader view in place of a target view. The loader is inflated once, inserted into the
 * target's parent, and cached in the target's tag under R.id.tag_loader. AnimUtil.viewReplace then
 * cross-fades between the two: showViewLoader fades the loader in, and showViewNoLoader fades the
 * target back in.
 */
package com.nd.up91.core.ui.effect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.up91.common.android.helper.L;
import com.nd.up91.p11.R;

public class LoaderUtil {

	private static final String TAG = LoaderUtil.class.getSimpleName();

	/**
	 * 在目标View的TAG中 添加 【R.id.tag_loader, loader】
	 * 
	 * @param view
	 *            目标View
	 * @param layoutId
	 *            Loader布局
	 * @return loader
	 */
	public static View showViewLoader(final View view, int layoutId) {
		return showViewLoader(view, layoutId, null);
	}

	public static View showViewLoader(final View view, int layoutId,
			ViewGroup.LayoutParams lp) {
		View loader = null;
		// A cached loader is reused, so layoutId and lp are ignored on every call after the first
		// for the same view.
		Object tag = view.getTag(R.id.tag_loader);
		if (tag != null) {
			loader = (View) tag;
		}
		if (loader == null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			
			if (parent == null) {
				L.e(TAG, "the view has no parent");
				return null;
			}
			int index = parent.indexOfChild(view);
			// AdapterView does not support addView, so the loader cannot be inserted there.
			if(parent instanceof AdapterView) {
				L.e(TAG, "parent is AdapterView");
				return null;
			}
			LayoutInflater inflater = LayoutInflater.from(view.getContext());
			loader = inflater.inflate(layoutId, null);
			// Falls back to the target's own layout params, so the loader takes the same size and
			// placement rules.
			loader.setLayoutParams(lp == null ? view.getLayoutParams() : lp);
			loader.setVisibility(View.GONE);
			// Inserting at the target's index puts the loader just before it. For example, a
			// target at index 2 moves to 3 and the loader takes 2.
			parent.addView(loader, index);
			view.setTag(R.id.tag_loader, loader);
		}
		AnimUtil.viewReplace(loader, view, true);
		return loader;
	}

	/**
	 * 显示目标View，隐藏其Loader
	 * 
	 * @param view
	 */
	public static void showViewNoLoader(View view) {
		// If no loader was ever created, null is passed as view2 and only the target is faded in.
		AnimUtil.viewReplace(view, getViewLoader(view), true);
	}

	public static View getViewLoader(View view) {
		Object tag = view.getTag(R.id.tag_loader);
		tag = (tag == null) ? null : (View) tag;
		return (View) tag;
	}
}
