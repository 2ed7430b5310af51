/*
 * Shows the catalog scopes NEW, WRONG and RIGHT as radio tabs with a sliding indicator and keeps
 * the shared static Catalog.sCurrScope in step with the checked tab. onCreateView builds one tab
 * per CATALOG_SCOPES entry, tagged with its scope. It then posts ensureViewMatchTheCurrScope,
 * which runs after layout, checks the tab for the current scope and sizes the indicator. Only then
 * is the fragment attached as the group's change listener. Each later change writes sCurrScope,
 * notifies the registered listeners in order, moves the indicator and logs an analytics event.
 */
package com.nd.up91.view.catalog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomScope;
import com.nd.up91.view.widget.GuideDlgFragment;
import com.nd.up91.view.widget.GuideInfo;
import com.up91.android.domain.Catalog;
import com.up91.android.domain.Catalog.CatalogScope;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.helper.L;

import java.util.LinkedHashSet;
import java.util.Set;

public class CatalogScopeFragment extends Fragment implements OnCheckedChangeListener {

    private static final String TAG = "CatalogScopeFragment";
    
    private static final long DURATION = 500;

    /**
     * Array order sets the tab order from left to right.
     */
    public static CatalogScope[] CATALOG_SCOPES = new CatalogScope[] {
        CatalogScope.NEW,
        CatalogScope.WRONG,
        CatalogScope.RIGHT
    };

    private RadioGroup mAreaTabs;
    
    private CustomScope mIndicator;
    
    private static OnCatalogScopeChangedListener listener;
    
    /**
     * Listeners are notified in registration order; registering the same listener twice is
     * ignored, and register returns false.
     */
    private Set<OnCatalogScopeChangedListener> mOnCatalogScopeChangedListeners = //
            new LinkedHashSet<OnCatalogScopeChangedListener>();
    
    public boolean registerOnCatalogScopeChanged(OnCatalogScopeChangedListener l) {
        return mOnCatalogScopeChangedListeners.add(l);
    }
    
    public boolean unregisterOnScopeChangedListener(OnCatalogScopeChangedListener l) {
        return mOnCatalogScopeChangedListeners.remove(l);
    }
    
    /**
     * when catalog scope changed, send notification to all the listeners registered.
     * 
     * @param scope
     */
    public void notifyOnCatalogScopeChanged(CatalogScope scope) {
        for (OnCatalogScopeChangedListener l : mOnCatalogScopeChangedListeners) {
            l.onCatalogScopeChanged(scope);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.catalog_scope, null);

        mAreaTabs = (RadioGroup)v.findViewById(R.id.area_catalog_scopes);
        for (CatalogScope scope : CATALOG_SCOPES) {
            inflater.inflate(R.layout.catalog_scope_item, mAreaTabs);
            // inflate with a root attaches the item and returns the root, so the new tab is
            // fetched as the group's last child.
            RadioButton tab = (RadioButton) mAreaTabs.getChildAt(mAreaTabs.getChildCount() - 1);
            // The id is the child count after adding, e.g. 1 for the first tab if the group starts
            // empty; onCheckedChanged finds the tab again by this id.
            tab.setId(mAreaTabs.getChildCount());
            tab.setText(scope.getName());
            tab.setTag(scope);
        }
        
        // indicator configuration.
        mIndicator = (CustomScope) v.findViewById(R.id.tab_indicator);
        // Posting defers the work until after layout, so the tab widths are no longer zero.
        mIndicator.post(new Runnable() {
            @Override
            public void run() {
                ensureViewMatchTheCurrScope();
            }
        });
        return v;
    }
    
    private void ensureViewMatchTheCurrScope() {
        // Needs a tab tagged with the current scope, so Catalog.sCurrScope must be one of
        // CATALOG_SCOPES.
        final RadioButton currRadioBtn = (RadioButton)mAreaTabs.findViewWithTag(Catalog.sCurrScope);
        L.i(getClass(), Catalog.sCurrScope.toString());
        // The tab is checked before the listener is attached, so the initial selection triggers no
        // notification, guide or analytics event.
        currRadioBtn.setChecked(true);
        mAreaTabs.setOnCheckedChangeListener(this);

        int indicatorWidth = currRadioBtn.getWidth();
        mIndicator.mTabIndicator.getLayoutParams().width = indicatorWidth;
        // The new width takes effect only on the next layout pass, so placing the indicator under
        // the tab's left and right edges is posted again.
        mIndicator.post(new Runnable() {
            @Override
            public void run() {
                mIndicator.mTabIndicator.layout(currRadioBtn.getLeft(), mIndicator.mTabIndicator.getTop(), //
                        currRadioBtn.getRight(), mIndicator.mTabIndicator.getBottom());
                mIndicator.mTabIndicator.invalidate();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View checkedView = group.findViewById(checkedId);
        Catalog.sCurrScope =(CatalogScope)checkedView.getTag();
        
        // Asks GuideDlgFragment for the QuizCatalogScopeWrong guide on every tab change, before
        // listeners hear of the new scope.
        GuideDlgFragment.guide(getFragmentManager(), GuideInfo.QuizCatalogScopeWrong);
        notifyOnCatalogScopeChanged(Catalog.sCurrScope);
        mIndicator.indicate(checkedView);
        
        addUMeng();
    }
    
    /**
     * Chooses the analytics label by comparing the current scope's name with each known scope; any
     * other scope logs nothing.
     */
    private void addUMeng() {
        String curScopeNmae = Catalog.sCurrScope.getName();
        if (CatalogScope.NEW.getName().equals(curScopeNmae)) {
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_ACTION.toString(), "未做");
        } else if (CatalogScope.WRONG.getName().equals(curScopeNmae)) {
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_ACTION.toString(), "错题");
        } else if (CatalogScope.RIGHT.getName().equals(curScopeNmae)) {
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_ACTION.toString(), "对题");
        }
    }
    
    //-----------------------------------------------------
    // OnCatalogScopeChangedListener
    //-----------------------------------------------------
    
    public interface OnCatalogScopeChangedListener {
        public abstract void onCatalogScopeChanged(CatalogScope scope);
    }
}
