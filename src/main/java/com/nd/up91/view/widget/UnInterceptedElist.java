package com.nd.up91.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that never takes a touch from its children, so the list nested in an
 * expanded group scrolls and takes clicks itself.
 */
public class UnInterceptedElist extends ExpandableListView {

	public UnInterceptedElist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
