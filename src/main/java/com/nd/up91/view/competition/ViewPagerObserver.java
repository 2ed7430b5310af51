/*
 * Fans one ViewPager's page-change callbacks out to many listeners. The pager holds this object as
 * its single listener, and each of the three callbacks is passed on unchanged to the entries of
 * mListeners, in the order they were added.
 */
package com.nd.up91.view.competition;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each page change of one ViewPager on to every listener added.
 */
public class ViewPagerObserver implements ViewPager.OnPageChangeListener {
    /**
     * A plain list. A listener added twice is called twice per callback, and no method removes
     * one.
     */
    private final List<ViewPager.OnPageChangeListener> mListeners = new ArrayList<ViewPager.OnPageChangeListener>();

    /**
     * Do not call this from inside one of the callbacks. The for-each loops below would then throw
     * ConcurrentModificationException.
     */
    public void addListener(ViewPager.OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (ViewPager.OnPageChangeListener l : mListeners) {
            l.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (ViewPager.OnPageChangeListener l : mListeners) {
            l.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        for (ViewPager.OnPageChangeListener l : mListeners) {
            l.onPageScrollStateChanged(state);
        }
    }
}
