/*
 * Shows a swipeable series of full-page guide images and reports when the user leaves it. init
 * builds a GuidePagerAdapter over the image resource ids. The adapter makes a GuideImageFragment
 * for each page and an ExitGuideImageFragment for the last one. That page's touch listener feeds a
 * GestureDetector, which calls OnGuideExitListener on touch-down. The listener is handed on by
 * reference from init down to the gesture listener, never through fragment arguments.
 */
package com.up91.common.android.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.up91.common.android.R;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Util class for adding pictures like guide,which can be clicked and exit
 */
public class GuideFragment extends Fragment
{
    private ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // mPager is set only here, so init and setAdapter work only after the view has been
        // created.
        View v = inflater.inflate(R.layout.guide, null);
        mPager = (ViewPager)v.findViewById(R.id.guide_pager);
        return v;
    }


    /**
     * Change the Default Fragment or Adapter using {@link #setAdapter(PagerAdapter)},for now only for pics
     *
     * @param listener Listener after click the last pic
     * @param images The array of pics
     */
    public void init(OnGuideExitListener listener, int... images)
    {
        // With no images, the adapter throws IllegalStateException as soon as the pager asks for
        // its count.
        GuidePagerAdapter adapter = new GuidePagerAdapter(getFragmentManager(), images);
        adapter.setOnExitListener(listener);
        mPager.setAdapter(adapter);
    }

    public void setAdapter(PagerAdapter adapter)
    {
        // Replaces any adapter init set, so exit handling then comes only from the given adapter.
        mPager.setAdapter(adapter);
    }


    public static class ExitGuideImageFragment extends GuideImageFragment
    {
        private OnGuideExitListener mOnExitListener;
        private GestureDetector mGestureDetector;
        private View.OnTouchListener mOnTouchListener;
        /**
         * Returns this so newInstance can chain it. It must run before onCreate, which copies the
         * listener into the gesture listener.
         */
        public ExitGuideImageFragment setOnExitListener(OnGuideExitListener listener)
        {
            mOnExitListener = listener;
            return this;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            DefaultGestureDetector defaultGestureListener = new DefaultGestureDetector();
            defaultGestureListener.setOnExitListener(mOnExitListener);
            // A fragment re-created by the system has no listener, so touches on its page then do
            // nothing.
            mGestureDetector = new GestureDetector(defaultGestureListener);
            mOnTouchListener = new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // For the touch-down, the result is whatever onDown returns, so the touch is
                    // consumed only when a listener is set.
                    return mGestureDetector.onTouchEvent(event);
                }
            };
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            // The touch listener goes on the page image, so touches there reach the detector.
            mIVPage.setLongClickable(true);
            mIVPage.setOnTouchListener(mOnTouchListener);
            return v;
        }
    }

    private static class DefaultGestureDetector implements GestureDetector.OnGestureListener
    {
        private OnGuideExitListener mOnExitListener;

        public void setOnExitListener(OnGuideExitListener listener)
        {
            mOnExitListener = listener;
        }
        @Override
        public boolean onDown(MotionEvent e)
        {
            // Exit fires on the first finger-down on the last page, not on a completed tap.
            boolean handled = false;
            if(mOnExitListener != null)
            {
                mOnExitListener.onGuideExit();
                handled = true;
            }
            return handled;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return false;
        }
    }

    public static class GuideImageFragment extends Fragment
    {
        private static final String IMG_RES_ID = "IMG_RES_ID";
        protected ImageView mIVPage;
        /**
         * isExitGuide chooses the subclass; the image id goes into the arguments so it survives
         * re-creation.
         */
        public static GuideImageFragment newInstance(int imgResId, boolean isExitGuide, OnGuideExitListener listener)
        {
            GuideImageFragment fragment;
            if(isExitGuide)
                fragment = new ExitGuideImageFragment().setOnExitListener(listener);
            else
                fragment = new GuideImageFragment();

            Bundle args = new Bundle();
            args.putInt(IMG_RES_ID, imgResId);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View v = inflater.inflate(R.layout.guide_element, null);
            mIVPage = (ImageView)v.findViewById(R.id.iv_guide_element);
            // The image is set as the view's background, so it is stretched to the view's size.
            mIVPage.setBackgroundResource(getArguments().getInt(IMG_RES_ID));
            return v;
        }
    }

    private static class GuidePagerAdapter extends FragmentPagerAdapter
    {
        private int[] mImages;
        private OnGuideExitListener mOnExitListener;

        public void setOnExitListener(OnGuideExitListener listener)
        {
            mOnExitListener = listener;
        }
        public GuidePagerAdapter(FragmentManager fm, int... pageRes)
        {
            super(fm);
            mImages = pageRes;
        }

        @Override
        public int getCount()
        {
            // ArrayUtils.isEmpty is true for both a null and an empty array.
            if(ArrayUtils.isEmpty(mImages))
                throw new IllegalStateException("You should set the image list first");
            return mImages.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Only the last position gets the exit page: with three images, positions 0 and 1 are
            // plain and 2 exits.
            return GuideImageFragment.newInstance(mImages[position], getCount()-1 == position, mOnExitListener);
        }
    }

    public interface OnGuideExitListener
    {
        void onGuideExit();
    }

}
