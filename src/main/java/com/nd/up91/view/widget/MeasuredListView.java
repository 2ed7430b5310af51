/*
 * List view that, once attached, resizes to fill the screen below its top while leaving room for
 * the group rows after it; initParams must run before attachment.
 */
package com.nd.up91.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class MeasuredListView extends ListView{

	private int groupPosition;
	private int groupCount;
	private int mWindowsWidth;
	private int mWindowsHeight;
	
	public MeasuredListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasuredListView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			
			@Override
			public void run() {
				resizeHeight();
			}
		});
	}
	public void initParams(int groupPosition, int groupCount, int windowsWidth,
			int windowsHeight) {
		this.groupPosition = groupPosition;
		this.groupCount = groupCount;
		this.mWindowsWidth = windowsWidth;
		this.mWindowsHeight = windowsHeight;
	}
	
	private void resizeHeight() {
		// Rows are taken as equal height: top 300 at position 2 gives 100 each, so with 5 groups,
		// window height 1280 and screen top 400 the height is 1280 - 400 - 2*100 = 680.
		int groupHeight = getTop() / (groupPosition + 1);
		int [] location = new int[2];
		getLocationOnScreen(location);
		int left = location[0], top = location[1];
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mWindowsWidth, mWindowsHeight - top
				- (groupCount - groupPosition - 1) * groupHeight);
		setLayoutParams(lp);
	}
}
