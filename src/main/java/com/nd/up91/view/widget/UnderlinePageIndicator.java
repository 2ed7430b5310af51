/*
 * Draws one filled bar whose width is the view's inner width divided by the pager's page count,
 * and whose left edge follows the current page plus the scroll fraction. setViewPager makes this
 * view the pager's page-change listener. From then on onPageScrolled and onPageSelected update the
 * position, redraw, and forward each change to mListener. setViewPager must come before
 * setCurrentItem, which uses the pager.
 */
package com.nd.up91.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nd.up91.view.competition.PageIndicator;

/**
 * A line under the current page of a ViewPager that follows the pages as they scroll. It takes
 * the pager's page changes and hands them on to the listener set here. The line does not fade.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Together with mPositionOffset, this places the bar: the page index plus the fraction, from 0
     * up to below 1, scrolled toward the next page.
     */
    private int mCurrentPage;
    private float mPositionOffset;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * The line never fades; its one caller turns fading off.
     */
    public void setFades(boolean fades) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager, no adapter or zero pages nothing is drawn, which also keeps the division
        // below from dividing by zero.
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // For example, a 300 px wide view with no padding and 3 pages gives pageWidth 100. On page
        // 1 scrolled 0.5 toward page 2, the bar spans 150 to 250.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // This replaces any listener already set on the pager. Other code must register through
        // setOnPageChangeListener here to keep receiving changes.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws NullPointerException if setViewPager has not been called yet.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Selection clears the fraction so the bar sits exactly under the chosen page.
        mPositionOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
