/*
 * Front panel layout that watches touch-downs. While HomeActivity has slid the main content fully
 * to the right, a touch beyond that offset slides it back. It never intercepts events, so children
 * still receive every touch.
 */
package com.nd.up91.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.up91.common.android.helper.L;

/**
 * 主界面已切到右边时，点击其露出区域使主界面归位；
 * 事件本身不拦截
 */
public class LayoutFront extends LinearLayout{

    /**
     * Must be set through setmHomeActivity before any touch arrives, since onInterceptTouchEvent
     * reads it without a null check.
     */
    HomeActivity mHomeActivity;

    public LayoutFront(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeActivity getmHomeActivity() {
        return mHomeActivity;
    }

    public void setmHomeActivity(HomeActivity mHomeActivity) {
        this.mHomeActivity = mHomeActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            {
                int x = (int)ev.getX();
                //主界面已经切到右边
                if(mHomeActivity.mMoveLengthX == mHomeActivity.mMaxScrollToLength){
                    if(x > mHomeActivity.mMaxScrollToLength){
                        //主界面沿X轴归零
                        mHomeActivity.resetShowMainContent();
                        L.i("xc", "onInterceptTouchEvent  onClick ... " );
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            {
                break;
            }
        }

        return false;//不拦截事件 继续向下传递
    }

}
