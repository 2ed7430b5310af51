/*
 * Shows one expandable group per bank, in the key order of the LinkedHashMap, and gives each
 * non-empty bank exactly one child: a MeasuredListView whose RootCatalogElistItemAdapter lists all
 * of that bank's catalogs. mTitles holds the keys as a list so group positions can index the map,
 * and initGroup must run whenever mCatalogs changes, as the constructor and setData do. Tapping a
 * catalog reports the group and row to the optional listener and then asks the hosting
 * CatalogActivity to open the next level. The listener's stored positions are used to re-check
 * that row when the child is bound again.
 */
package com.nd.up91.view.catalog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.MeasuredListView;
import com.up91.android.domain.Catalog;
import com.up91.android.domain.module.Module.Bank;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class RootCatalogElistAdapter extends BaseExpandableListAdapter {

    /**
     * Bank keys copied out of mCatalogs so that a group position can be turned into a map key.
     * They stay in step with the map only through initGroup.
     */
    private List<Bank> mTitles;
    private LinkedHashMap<Bank, List<Catalog>> mCatalogs;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Optional. When null, clicks skip it and no row is re-checked.
     */
    private OnCustomExpandableListClickListener mListChildClickListener;
    /**
     * Display size in pixels, read once at construction and handed to each MeasuredListView.
     */
    private int mWindowsWidth;
    private int mWindowsHeight;

    public RootCatalogElistAdapter(Context context, LinkedHashMap<Bank, List<Catalog>> catalogs,
            OnCustomExpandableListClickListener listChildClickListener) {
        this.mContext = context;
        this.mCatalogs = catalogs;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListChildClickListener = listChildClickListener;
        initGroup(catalogs);
        // initScreenInfos casts the context to Activity, so this adapter needs an Activity
        // context; any other Context throws ClassCastException here.
        initScreenInfos();
    }

    private void initScreenInfos() {
        mWindowsWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        mWindowsHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * mTitles is rebuilt here, so groups become the banks of the new map, in its insertion order.
     */
    public void setData(LinkedHashMap<Bank, List<Catalog>> catalogs) {
        mCatalogs = catalogs;
        initGroup(catalogs);
        notifyDataSetChanged();
    }
    /**
     * Lets the host record clicks and report back which row to restore. A getChildPosition of -1
     * means no row is to be checked.
     */
    public interface OnCustomExpandableListClickListener{
        void onClick(int groupPosition, int childPosition);
        int getGroupPosition();
        int getChildPosition();
    }

    @Override
    public int getGroupCount() {
        return mTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A bank with a null or empty list gets no child, so it never expands to an empty list.
        // Otherwise its single child holds the whole catalog list.
        return (mCatalogs.get(mTitles.get(groupPosition)) == null || mCatalogs.get(mTitles.get(groupPosition))
                .size() == 0) ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTitles.get(groupPosition);
    }

    @Override
    public Catalog getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0 here, so this returns the bank's first
        // catalog.
        return mCatalogs.get(mTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class GroupViewHolder {

        TextView tvTitle;
        ImageView ivIndicator;
        View view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // The tag check reuses only a view built here; anything else is replaced by a fresh
        // inflate.
        if (convertView != null && convertView.getTag() instanceof GroupViewHolder) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.root_catalog_elist_group, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.title);
            ImageView ivIndicator = (ImageView) view.findViewById(R.id.indicator);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.view = view;
            groupViewHolder.tvTitle = tvTitle;
            groupViewHolder.ivIndicator = ivIndicator;
            view.setTag(groupViewHolder);
        }
        groupViewHolder.tvTitle.setText(mTitles.get(groupPosition).getTitle());
        // The indicator is switched only when there are at least two groups, so with one group the
        // image from the layout is left as is. The collapsed image is set first and is overwritten
        // when the group is expanded.
        if (this.getGroupCount() > 1) {
            groupViewHolder.ivIndicator.setImageResource(R.drawable.spec_root_collapsed);
            if (isExpanded) {
                groupViewHolder.ivIndicator.setImageResource(R.drawable.spec_root_expanded);
            }
        }

        return groupViewHolder.view;
    }

    private class ChildViewHolder {

        MeasuredListView lvCatalogs;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            MeasuredListView lvCatalogs = (MeasuredListView) mInflater.inflate(R.layout.root_catalog_elist_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.lvCatalogs = lvCatalogs;
            lvCatalogs.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        List<Catalog> catlogs = mCatalogs.get(mTitles.get(groupPosition));
        // When the bank has no list, the child view is returned without binding and keeps any rows
        // from its previous use.
        if (catlogs == null) {
            return childViewHolder.lvCatalogs;
        } else {
            populateView(groupPosition, childPosition, childViewHolder);
            return childViewHolder.lvCatalogs;
        }

    }

    private void populateView(final int groupPosition, final int childPosition, final ChildViewHolder childViewHolder) {
        // initParams receives the group's position, the group count and the display size before
        // the adapter is set.
        childViewHolder.lvCatalogs.initParams(groupPosition, getGroupCount(), mWindowsWidth, mWindowsHeight);
        // A new item adapter is built on every bind, so the embedded list reflects the bank's
        // current catalog list.
        final RootCatalogElistItemAdapter catalogListAdapter = new RootCatalogElistItemAdapter(mContext,
                getGroupChilds(groupPosition));
        childViewHolder.lvCatalogs.setAdapter(catalogListAdapter);
        // Keeps row children from taking focus, so taps reach the item click listener.
        childViewHolder.lvCatalogs.setItemsCanFocus(false);

        childViewHolder.lvCatalogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mListChildClickListener != null) {
                    mListChildClickListener.onClick(groupPosition, position);
                }
                // The listener is told first, so it has recorded the positions before the activity
                // moves on. The context must be a CatalogActivity, or the cast throws.
                Catalog curCatalog = (Catalog) catalogListAdapter.getItem(position);
                ((CatalogActivity) mContext).move2NextLevel(curCatalog, 2);
            }
        });
        if (mListChildClickListener != null && groupPosition == mListChildClickListener.getGroupPosition()
                && -1 != mListChildClickListener.getChildPosition()) {
            // Posting runs the check after this bind returns, once the newly set adapter is in
            // place. It re-checks the row the listener last reported for this group.
            childViewHolder.lvCatalogs.post(new Runnable() {
                @Override
                public void run() {
                    childViewHolder.lvCatalogs
                            .setItemChecked(mListChildClickListener.getChildPosition(), true);
                }
            });
        }
    }

    /**
     * Returns the bank's list, which may be null if the map holds null for that bank.
     */
    public List<Catalog> getGroupChilds(int groupPosition) {
        return mCatalogs.get(mTitles.get(groupPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list treat the embedded catalog list as a selectable
        // child.
        return true;
    }

    public void initGroup(LinkedHashMap<Bank, List<Catalog>> hashtable) {
        // Iterates the keys in the map's insertion order, so group order follows the order in
        // which banks were put in. A new list is built rather than the old one cleared.
        Set<Bank> group = hashtable.keySet();

        mTitles = new ArrayList<Bank>();
        for (Bank bank : group) {
            mTitles.add(bank);
        }
    }
}
