/*
 * Hosts three result tabs, a radio group above one container, and swaps the matching child
 * fragment into that container with replace whenever the checked tab changes. Each tab fragment is
 * created on first use and cached in a field, so switching back shows the same instance. A
 * CustomScope indicator under the tabs is first sized and placed under the result tab. After that,
 * indicate moves it from the previously checked tab to the new one. init puts the result tab in
 * during view creation, before any listener is set.
 */
package com.nd.up91.view.paper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomScope;

import java.util.ArrayList;
import java.util.List;

public class GradeStatisticsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private FragmentTransaction transaction;
    private GradeResultFragment gradeResultFragment;
    private RankingListFragment rankingListFragment;
    private CapabilityAnalysisFragment capabilityAnalysisFragment;


    private int currIndex;

    private List<Fragment> mfgGradeResultDisplayPager = new ArrayList<Fragment>();

    private final int TAB_INDEX0 = 0;
    private final int TAB_INDEX1 = 1;
    private final int TAB_INDEX2 = 2;
    

    private CustomScope mIndicator;
    private View targetView = null;
    /**
     * The tab checked before the current change. indicate moves the indicator away from it, and it
     * is updated after each move.
     */
    private View currView;
    private View checkedView;
    
    private RadioButton mRbGradeResultTab;
    private RadioButton mRbCapabilityAnalysisTab;
    private RadioButton mRbGradeRankingListTab;
    private RadioGroup mAreaTabs;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paper_grade_statistics_content, null);

        mAreaTabs = (RadioGroup) v.findViewById(R.id.area_grade_statistic_scopes);
        
        mRbGradeResultTab = (RadioButton) v.findViewById(R.id.rb_grade_result);
        mRbCapabilityAnalysisTab = (RadioButton) v.findViewById(R.id.rb_grade_capability_analysis);
        mRbGradeRankingListTab = (RadioButton) v.findViewById(R.id.rb_grade_ranking_list);
        
        // 默认选中项
        setRBtnTextColor(R.id.rb_grade_result);

        mIndicator = (CustomScope) v.findViewById(R.id.iv_grade_statistics_tab_indicator);
        // Deferred with post so that the tab's width and bounds are read after the views are laid
        // out.
        mIndicator.post(new Runnable() {
            @Override
            public void run() {
                ensureViewMatchTheCurrScope();
            }
        });
        init();
        return v;
    }

    private void setTabContent() {

    }

    /**
     * Puts the result tab in at creation with replace, as later switches do, reusing the cached
     * instances instead of creating new ones.
     */
    private void init() {
        transaction = getFragmentManager().beginTransaction();
        if (gradeResultFragment == null) {
            gradeResultFragment = new GradeResultFragment();
        }
        transaction.replace(R.id.lv_grade_fragment_container, gradeResultFragment);
        transaction.commit();

    }

    private void ensureViewMatchTheCurrScope() {
        // The result tab is checked before the listener is attached. This keeps the programmatic
        // check from calling onCheckedChanged and replacing the fragment that init already added.
        mRbGradeResultTab.setChecked(true);
        mAreaTabs.setOnCheckedChangeListener(this);
        currView = mRbGradeResultTab;
        
        // The indicator takes the result tab's width. Its position is set in a further posted
        // runnable from the tab's left and right bounds, keeping the indicator's own top and
        // bottom.
        mIndicator.mTabIndicator.getLayoutParams().width = mRbGradeResultTab.getWidth();
        mIndicator.post(new Runnable() {
            @Override
            public void run() {
                mIndicator.mTabIndicator.layout(mRbGradeResultTab.getLeft(),
                      mIndicator.mTabIndicator.getTop(),
                      mRbGradeResultTab.getRight(),
                      mIndicator.mTabIndicator.getBottom());
                mIndicator.mTabIndicator.invalidate();
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View checkedView = group.findViewById(checkedId);
        System.out.println("点击radioBtn mTabIndicator.getLeft()"+mIndicator.mTabIndicator.getLeft());
        // The indicator moves from the old tab to the new one before currView is updated.
        mIndicator.indicate(currView, checkedView);
        currView = checkedView;
        System.out.println("调用完indicate后 mTabIndicator.getLeft()"+mIndicator.mTabIndicator.getLeft());
        // Each branch creates its fragment only if the field is still null, then replaces the
        // container's content in a new transaction. Any other id changes nothing but the colours.
        if(checkedId == R.id.rb_grade_result) {
            if(gradeResultFragment == null) {
                gradeResultFragment = new GradeResultFragment();
            }
            transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.lv_grade_fragment_container, gradeResultFragment); 
            transaction.commit();
        } else if(checkedId == R.id.rb_grade_capability_analysis) {
            if(capabilityAnalysisFragment == null) {
                capabilityAnalysisFragment = new CapabilityAnalysisFragment();
            }
            transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.lv_grade_fragment_container, capabilityAnalysisFragment); 
            transaction.commit();              
        } else if(checkedId == R.id.rb_grade_ranking_list){
            if(rankingListFragment == null) {
                // The ranking fragment gets the paper id from the activity intent as an argument,
                // or 0 if it is missing. The id is read only when the fragment is first created.
                int paperId = getActivity().getIntent().getIntExtra("paper_id", 0);
                Bundle args = new Bundle();
                args.putInt("paper_id", paperId);
                rankingListFragment = new RankingListFragment();
                rankingListFragment.setArguments(args);
            }
            transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.lv_grade_fragment_container, rankingListFragment); 
            transaction.commit();            
        }  
        
        //设置标签字体颜色
        setRBtnTextColor(checkedId);
    }
    
    /**
     *  设置标签字体颜色，darklab为自定义颜色
     * @param index
     */
    private void setRBtnTextColor(int index) {
        // All three tabs are reset to the dark colour first, then the tab matching the id turns
        // blue. An id matching none of them leaves all three dark.
        int colorlab = getResources().getColor(R.color.font_statistics_title_darklab);
        mRbGradeResultTab.setTextColor(colorlab);
        mRbCapabilityAnalysisTab.setTextColor(colorlab);
        mRbGradeRankingListTab.setTextColor(colorlab);
        int colorblue = getResources().getColor(R.color.font_title_blue);
        if(index == R.id.rb_grade_result) {
            mRbGradeResultTab.setTextColor(colorblue);
        } else if(index == R.id.rb_grade_capability_analysis) {
            mRbCapabilityAnalysisTab.setTextColor(colorblue);
        } else if(index == R.id.rb_grade_ranking_list) {
            mRbGradeRankingListTab.setTextColor(colorblue);
        }
    }

}
