/*
 * Supplies the competition pager with three fragments in a fixed order: today, recent and my
 * competitions. The constructor creates each fragment once and getItem returns those same
 * instances, so the count of 3 must match the list, and any index outside 0 to 2 throws.
 */
package com.nd.up91.view.competition;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompetitionPagerAdapter extends FragmentPagerAdapter
{
    FragmentManager mFm;
    private List<Fragment> contents;
    private final int mItemCount = 3;

    public CompetitionPagerAdapter(FragmentManager fm)
    {
        super(fm);
        mFm = fm;
        contents = new ArrayList<Fragment>(3);
        contents.add(0, new TodayCompetitionFragment());
        contents.add(1, new RecentCompetitionFragment());
        contents.add(2, new MyCompetitionFragment());
    }

    @Override
    public Fragment getItem(int i)
    {
        return contents.get(i);
    }

    @Override
    public int getCount()
    {
        return mItemCount;
    }
}
