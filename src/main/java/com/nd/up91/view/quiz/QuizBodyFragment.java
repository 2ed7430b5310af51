/*
 * Shows one page per quiz id in a ViewPager whose state adapter caches page fragments by position.
 * When navi reports loaded ids, it gives them to the adapter, jumps to the given index after a
 * post, and hands the quiz timer and navi callback to that page. On each page selection the timer
 * and callback move from the previous page to the new one, and the registered listeners receive
 * the new index and quiz id. Mode changes reach pages through a listenable that each page joins
 * when fetched and leaves when destroyed. A scroller set by reflection gives every page transition
 * a fixed duration.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.p11.R;
import com.up91.android.domain.quiz.Quiz;
import com.up91.common.AnalyticsModule.AnalyticsAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class QuizBodyFragment extends Fragment implements ViewPager.OnPageChangeListener,
        OnQuizIdsLoadedListener, OnModeChangedListener, AnswerSheetFragment.Callback, QuizBodyPageFragment.NaviCallback {

    /**
     * May be null when the host sets none; onCreateView then restores it from saved state.
     */
    private QuizPresentationPolicy mQuizPresentationPolicy; // 做题模式

    private OnModeChangedListenable mOnModeChangedListenable = new OnModeChangedListenable();
    /**
     * Listeners are called in registration order with the index and the matching quiz id.
     */
    private List<OnQuizChangedListener> mOnQuizChangedListeners = new ArrayList<OnQuizChangedListener>();

    private ViewPager mAreaBodys;
    private QuizBodyAdapter mAdapter;

    private QuizTimer mQuizTimer;
    /**
     * The single page that holds the timer and navi callback; it stays null until non-empty ids
     * arrive, and onPageSelected dereferences it.
     */
    private QuizBodyPageFragment mLastSelectedPage;

    public void registerOnQuizChangedListener(OnQuizChangedListener listener) {
        mOnQuizChangedListeners.add(listener);
    }

    public void unregisterOnQuizChangedListener(OnQuizChangedListener listener) {
        mOnQuizChangedListeners.remove(listener);
    }

    private void notifyOnQuizChanged(int currIndex) {
        for (OnQuizChangedListener listener : QuizBodyFragment.this.mOnQuizChangedListeners) {
            // The index must lie within mQuizIds, which is set only in onQuizIdsLoaded.
            listener.onQuizChanged(currIndex, QuizBodyFragment.this.mQuizIds.get(currIndex));
        }
    }

    /**
     * The same list instance that is given to the adapter.
     */
    private List<Integer> mQuizIds;

    public void setQuizTimer(QuizTimer timer) {
        mQuizTimer = timer;
    }

    public void setQuizPresentationPolicy(QuizPresentationPolicy policy) {
        this.mQuizPresentationPolicy = policy;
    }

    @Override
    public void onQuizIdsLoaded(List<Integer> quizIds, final int currIndex) {
        this.mQuizIds = quizIds;
        // The adapter's override clears its page cache, and POSITION_NONE makes the pager drop
        // every old page.
        this.mAdapter.setQuizIds(quizIds);
        this.mAdapter.notifyDataSetChanged();
        // Posted so that the jump happens after the pager has processed the data change.
        this.mAreaBodys.post(new Runnable() {
            @Override
            public void run() {
                QuizBodyFragment.this.mAreaBodys.setCurrentItem(currIndex);
            }
        });
        // Done directly so that the page at currIndex holds the timer even if the pager raises no
        // selection event for it.
        setQuizTimerForTheFirstPage(currIndex);
    }

    /**
     * Hands the timer and navi callback to the first shown page.
     *
     * @param currIndex
     */
    private void setQuizTimerForTheFirstPage(int currIndex) {
        // With no ids there is no page to hand over, and mLastSelectedPage keeps its earlier
        // value.
        if (mAdapter.getCount() == 0) {
            return;
        }
        // getItem returns the cached instance for the position when there is one, so this is
        // normally the same page the pager shows.
        mLastSelectedPage = (QuizBodyPageFragment) mAdapter.getItem(currIndex);
        mLastSelectedPage.setQuizTimer(mQuizTimer);
        mLastSelectedPage.setNaviCallback(QuizBodyFragment.this);
    }

    @Override
    public void onModeChanged(QuizMode currQuizMode) {
        this.mOnModeChangedListenable.notifyOnModeChanged(currQuizMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.quiz_body, container, false);

        if (mQuizPresentationPolicy == null && savedInstanceState != null) {
            mQuizPresentationPolicy = savedInstanceState.getParcelable("savedQuizPresentationPolicy");
        }


        mAreaBodys = (ViewPager) v.findViewById(R.id.vp_quiz_body);
        // Pages are added to the fragment manager that this fragment belongs to, not to a child
        // manager.
        mAdapter = new QuizBodyAdapter(this.getFragmentManager());
        mAreaBodys.setAdapter(mAdapter);
        mAreaBodys.setOnPageChangeListener(this);

        changeTheSpeedOfViewPager();

        return v;
    }

    /**
     * Affect the touch speed of ViewPager
     */
    private void changeTheSpeedOfViewPager() {
        // Computes (t-1)^5+1: t 0 gives 0, t 0.5 gives 0.96875 and t 1 gives 1, so a scroll moves
        // fast at first and settles slowly.
        Interpolator sInterpolator = new Interpolator() {
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        try {
            Field mScroller = null;
            // Replaces the pager's private scroller; if reflection fails, the error is printed and
            // the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mAreaBodys.getContext(),
                    sInterpolator);
            // Every page scroll takes 1200 ms, whatever duration the pager asks for.
            scroller.setFixedDuration(1200);
            mScroller.set(mAreaBodys, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navi() {
        next();
    }

    public boolean hasNext() {
        int currIndex = mAreaBodys.getCurrentItem();
        // With 5 ids, index 3 gives true and index 4 false; with no ids, 0 < -1 gives false.
        return currIndex < mAdapter.getCount() - 1;
    }

    // 防止重复对点统计

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // An event is logged only when the reported position differs from the last one, higher
        // counting as a swipe to the next quiz and lower as the previous one, so repeated scroll
        // callbacks for one position do not log it again.
        if (position != mCurPagePositionJust4UMeng) {
            if (position > mCurPagePositionJust4UMeng)
                AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_QUIZ_SKIP_TYPE.toString(), "滑屏下一题");
            else
                AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_QUIZ_SKIP_TYPE.toString(), "滑屏上一题");

            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_QUIZ_ACTION.toString(), "切题");
            mCurPagePositionJust4UMeng = position;
        }
    }

    /**
     * Starts at 0 to match the pager's initial item.
     */
    private int mCurPagePositionJust4UMeng = 0;

    @Override
    public void onPageSelected(final int position) {
        // Listeners run first; the handover after them needs mLastSelectedPage to have been set by
        // onQuizIdsLoaded.
        notifyOnQuizChanged(position);
        // Detaching the old page keeps the timer and callback on exactly one page.
        mLastSelectedPage.setQuizTimer(null);
        mLastSelectedPage.setNaviCallback(null);
        mLastSelectedPage = (QuizBodyPageFragment) mAdapter.getItem(position);
        mLastSelectedPage.setQuizTimer(mQuizTimer);
        mLastSelectedPage.setNaviCallback(QuizBodyFragment.this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public boolean next() {
        int currIndex = mAreaBodys.getCurrentItem();
        if (currIndex < mAdapter.getCount() - 1) {
            // A smooth scroll that takes the fixed scroller duration.
            mAreaBodys.setCurrentItem(currIndex + 1, true);
        } else {
            return false;
        }
        return true;
    }

    public int getCurrIndex() {
        return mAreaBodys.getCurrentItem();
    }

    @Override
    public void locate(int quizIndex) {
        this.mAreaBodys.setCurrentItem(quizIndex);
    }

    private class QuizBodyAdapter extends FragmentStatePagerAdapter {
        private List<Integer> mQuizIds;

        public QuizBodyAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setQuizIds(List<Integer> quizIds) {
            this.mQuizIds = quizIds;
        }

        /**
         * Pages cached by position; the cache is cleared on every data change so that a new id
         * list gets fresh pages.
         */
        private SparseArray<QuizBodyPageFragment> mPageFragments = new SparseArray<QuizBodyPageFragment>();

        @Override
        public void notifyDataSetChanged() {
            this.mPageFragments.clear();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.mQuizIds != null ? this.mQuizIds.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            QuizBodyPageFragment f = this.mPageFragments.get(position);
            if (f == null) {
                // Each page receives the full id list and its own position.
                f = QuizBodyPageFragment.newInstance(this.mQuizIds, position);
                f.setQuizPresentationPolicy(QuizBodyFragment.this.mQuizPresentationPolicy);
                this.mPageFragments.put(position, f);
            }
            // Registers on every call, cached hits included.
            mOnModeChangedListenable.registerOnModeChangedListener(f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            QuizBodyPageFragment f = (QuizBodyPageFragment) object;
            // Destroys the page's quiz loader, if it has one, so that a removed page stops
            // loading.
            Loader<Quiz> quizLoader = f.getQuizLoader();
            if (quizLoader != null) {
                final int loaderId = quizLoader.getId();
                f.getLoaderManager().destroyLoader(loaderId);
            }
            mOnModeChangedListenable.unregisterOnModeChangedListener(f);

        }

        /**
         * Required for ovewriting previous Fragments
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild all pages after notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("savedQuizPresentationPolicy", mQuizPresentationPolicy);
        // Sets the bundle's class loader to the one that loaded the policy class.
        outState.setClassLoader(QuizPresentationPolicy.class.getClassLoader());
    }

    /**
     * Handle the problem that {@linkplain ViewPager }slides too fast.
     */
    private static class FixedSpeedScroller extends Scroller {
        /**
         * Zero until setFixedDuration is called.
         */
        private int mDuration;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setFixedDuration(int duration) {
            mDuration = duration;
        }
    }

}
