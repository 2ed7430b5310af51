/*
 * Hosts the competition screen: a header title, a three-page ViewPager filled by
 * CompetitionPagerAdapter, an underline indicator bound to that pager, and three checkable tab
 * labels. Tapping a label asks the indicator to move to the label's index. Page changes given to
 * the indicator's listener pass through a ViewPagerObserver to ChangeTextColorListener, which
 * checks the label matching the new page. initViews builds the label list before it registers that
 * observer, so the list exists before any page change can reach the listener.
 */
package com.nd.up91.view.competition;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.view.widget.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * 竞赛主界面
 */
public class CompetitionActivity extends BaseActivity22
{

    /**
     * Index positions in this pager line up with indexes in mTextViewList.
     */
    private ViewPager                   mPager;
    private CompetitionPagerAdapter     mPagerAdapter;
    private UnderlinePageIndicator      mIndicator;
    /**
     * Holds the tab labels in page order; filled once by initTextViewList and read by the click
     * handlers and ChangeTextColorListener.
     */
    private ArrayList<CheckedTextView>  mTextViewList;

    /**
     * With three pages, a limit of 2 keeps every page alive, because from any page the other two
     * are at most two pages away.
     */
    private static final int VIEWPAGER_CACHED_PAGES = 2;
    /**
     * ARGB value for the selected underline; the leading 0xff byte makes it fully opaque.
     */
    private static final int VIEWPAGER_INDICATOR_FORGROUND = 0xfff9a256;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.competition);
    }

    /**
     * Runs after the layout set in onBaseCreate is in place, since every view here is looked up by
     * id in that layout.
     */
    @Override
    protected void initViews()
    {
        CustomHeaderFragment fgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(
                R.id.header);
        fgHeader.setCenterText(R.string.competiotion_title);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setOffscreenPageLimit(VIEWPAGER_CACHED_PAGES);
        mPagerAdapter = new CompetitionPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        mIndicator.setSelectedColor(VIEWPAGER_INDICATOR_FORGROUND);
        mIndicator.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_tab_indicator));
        mIndicator.setFades(false);

        // The labels must be listed before the observer is registered, because
        // ChangeTextColorListener walks mTextViewList on every page selection.
        initTextViewList();

        ViewPagerObserver vo = new ViewPagerObserver();
        vo.addListener(new ChangeTextColorListener());
        mIndicator.setOnPageChangeListener(vo);

    }

    /**
     * The add order (today, recent, my) must match the page order in CompetitionPagerAdapter,
     * because a label's list index is used directly as its page index.
     */
    private void initTextViewList()
    {
        CheckedTextView tvTodayCompetition = (CheckedTextView) findViewById(R.id.today_competition);
        CheckedTextView tvRecentCompetition = (CheckedTextView) findViewById(R.id.recent_competition);
        CheckedTextView tvMyCompetition = (CheckedTextView) findViewById(R.id.my_competition);

        mTextViewList = new ArrayList<CheckedTextView>();
        mTextViewList.add(tvTodayCompetition);
        mTextViewList.add(tvRecentCompetition);
        mTextViewList.add(tvMyCompetition);

        registerListener(mTextViewList);
    }

    private void registerListener(ArrayList<CheckedTextView> textViewList)
    {
        for (int i = 0; i < textViewList.size(); i++)
        {
            CheckedTextView ctv = textViewList.get(i);
            // The anonymous listener can only capture a final copy of the loop counter, so each
            // label keeps its own page index.
            final int finalI = i;
            ctv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Page switches go through the indicator rather than the pager, so the change
                    // reaches the listener set on the indicator.
                    mIndicator.setCurrentItem(finalI);
                }
            });
        }
    }

    private class ChangeTextColorListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffSet, int positionOffsetPixels)
        {
        }

        /**
         * Checks only the label whose index equals the new position and unchecks all the others;
         * for example, position 1 leaves only the recent label checked. A position of 3 or more
         * would leave every label unchecked.
         */
        @Override
        public void onPageSelected(int position)
        {
            for (int i = 0; i < mTextViewList.size(); i++)
            {
                if (i == position)
                {
                    mTextViewList.get(position).setChecked(true);
                }
                else
                {
                    mTextViewList.get(i).setChecked(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    }
}
