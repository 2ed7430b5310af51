package com.nd.up91.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.up91.p11.R;

/**
 * A strip holding one indicator image under a row of tabs. Callers size the indicator and move it
 * under a tab; it keeps that place through later layouts.
 */
public class CustomScope extends FrameLayout {

	private static final long DURATION = 300;

	public View mTabIndicator;

	public CustomScope(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomScope);
		ImageView indicator = new ImageView(context);
		indicator.setScaleType(ImageView.ScaleType.FIT_XY);
		indicator.setImageDrawable(ta.getDrawable(R.styleable.CustomScope_iv_tab_indicator));
		ta.recycle();
		mTabIndicator = indicator;
		addView(mTabIndicator, new LayoutParams(0, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Moves the indicator under target at once.
	 */
	public void indicate(View target) {
		moveTo(target);
	}

	/**
	 * Slides the indicator from under one tab to under another; its new place holds at once.
	 */
	public void indicate(View from, View to) {
		moveTo(to);
		TranslateAnimation slide = new TranslateAnimation(from.getLeft() - to.getLeft(), 0, 0, 0);
		slide.setDuration(DURATION);
		mTabIndicator.startAnimation(slide);
	}

	private void moveTo(View target) {
		mTabIndicator.getLayoutParams().width = target.getWidth();
		mTabIndicator.layout(target.getLeft(), mTabIndicator.getTop(), target.getRight(), mTabIndicator.getBottom());
		mTabIndicator.requestLayout();
		mTabIndicator.invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The indicator stays where the caller last put it.
		int indicatorLeft = mTabIndicator.getLeft();
		super.onLayout(changed, left, top, right, bottom);
		mTabIndicator.layout(indicatorLeft, mTabIndicator.getTop(),
				indicatorLeft + mTabIndicator.getMeasuredWidth(), mTabIndicator.getBottom());
	}
}
