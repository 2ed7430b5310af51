/*
 * Lists only the catalogs that have questions in the current scope and hides those whose
 * getTotleCountByScope() is zero. getCount and getItem both walk the full data with the same test,
 * so visible position n maps to the (n+1)th catalog with a positive count. getCount also shows a
 * tip toast when nothing is visible and tracks it through mTippedScope. getView fills each row
 * from getItem.
 */
package com.nd.up91.view.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.up91.android.domain.Catalog;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

public class NonRootCatalogListAdapter extends SimpleListAdapter<Catalog> {

    private final String mDetailPattern;
    private final String mTotalByScopePattern;
    private final Resources mRes;
    /**
     * Scope whose empty-list tip was last shown. It is null once catalogs are visible again, so a
     * later empty result in that same scope shows the tip anew.
     */
    private Catalog.CatalogScope mTippedScope;

    public NonRootCatalogListAdapter(Context context, List<Catalog> list) {
        super(context, list);

        mRes = context.getResources();
        mDetailPattern = mRes.getString(R.string.catalog_detail);
        mTotalByScopePattern = mRes.getString(R.string.catalog_total_count);
    }

    @Override
    public int getCount() {
        // Null data yields zero rows and shows no tip.
        if (getData() != null) {
            int count = 0;
            for (Catalog cata : getData()) {
                if (cata.getTotleCountByScope() > 0) {
                    count++;
                }
            }
            // No catalog has items in this scope. The tip toast for NEW, RIGHT or WRONG is shown once
            // per scope until catalogs with items appear again, and other scopes show nothing.
            if (count > 0) {
                mTippedScope = null;
            } else if (mTippedScope != Catalog.sCurrScope) {
                mTippedScope = Catalog.sCurrScope;
                int resId = 0;
                switch (Catalog.sCurrScope) {
                    case NEW:   resId = R.string.quiz_tip_new; break;
                    case RIGHT: resId = R.string.quiz_tip_right; break;
                    case WRONG: resId = R.string.quiz_tip_wrong; break;
                    default:
                }
                if (resId != 0) {
                    ToastHelper.toast(getContext(), resId);
                }
            }
            return count;
        }
        return 0;
    }

    @Override
    public Catalog getItem(int position) {

        // Only catalogs with a positive scope count advance the counter. With counts [3, 0, 5],
        // position 1 passes the first catalog (counter 1) and the zero one (counter still 1), then
        // matches the third when the counter reaches 2. A position past the last visible catalog
        // returns null.
        int view_real_position = 0;
        Catalog ca = null;
        for (Catalog cata : getData()) {
            if (cata.getTotleCountByScope() > 0) {
                view_real_position++;
            }
            if (view_real_position - 1 == position) {
                ca = cata;
                break;
            }
        }
        return ca;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        TextView tvTotalByScope;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            // The holder cached in the tag lets recycled rows skip the findViewById lookups.
            view = mInflater.inflate(R.layout.non_root_catalog_list_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_catalog_title);
            holder.tvDetail = (TextView) view.findViewById(R.id.tv_catalog_detail);
            holder.tvTotalByScope = (TextView) view.findViewById(R.id.tv_catalog_total_count);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Catalog catalog = getItem(position);
        // If getItem returns null, a recycled row keeps the text it last showed.
        if (catalog != null) {
            String name = catalog.getName();
            holder.tvTitle.setText(name);

            // The percentage is cast to int before it is formatted into the detail pattern with
            // the total count. The scope count goes into the separate total pattern.
            holder.tvDetail.setText(String.format(mDetailPattern, (int) catalog.getCorrectInPercent(),
                    catalog.getTotalCount()));
            holder.tvTotalByScope.setText(String.format(mTotalByScopePattern, catalog.getTotleCountByScope()));
        }

        return view;
    }
}
