/*
 * Binds one row per catalog for the list embedded under a bank group. Each row shows the catalog
 * name, the number of questions not yet done with that number enlarged, and an accuracy line with
 * the total. getView reuses rows through a holder kept in the view tag, and populateView reads
 * each catalog by position from the list passed to the constructor.
 */
package com.nd.up91.view.catalog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.up91.android.domain.Catalog;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

public class RootCatalogElistItemAdapter extends SimpleListAdapter {

    /**
     * Same list handed to the superclass; rows are read from it by position.
     */
    private List<Catalog> mCatalogs;
    private LayoutInflater mInflater;
    private Context mContext;

    public RootCatalogElistItemAdapter(Context context, List<Catalog> catalogs) {
        super(context, catalogs);
        this.mContext = context;
        this.mCatalogs = catalogs;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private class ListChildViewHolder {

        View view;
        TextView tvCatalogTitle;
        TextView tvCatalogDetail;
        TextView tvCatalogCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListChildViewHolder listChildViewHolder;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.root_catalog_elist_list_item, null);

            TextView tvCatalogTitle = (TextView) view.findViewById(R.id.tv_catalog_title);
            TextView tvCatalogDetail = (TextView) view.findViewById(R.id.tv_catalog_detail);
            TextView tvCatalogCount = (TextView) view.findViewById(R.id.tv_catalog_total_count);

            listChildViewHolder = new ListChildViewHolder();
            listChildViewHolder.view = view;
            listChildViewHolder.tvCatalogTitle = tvCatalogTitle;
            listChildViewHolder.tvCatalogDetail = tvCatalogDetail;
            listChildViewHolder.tvCatalogCount = tvCatalogCount;
            view.setTag(listChildViewHolder);
        } else {
            listChildViewHolder = (ListChildViewHolder) convertView.getTag();
        }
        // Every row is refilled here, whether it is new or recycled, so no text from a previous
        // catalog survives.
        populateView(position, listChildViewHolder);

        return listChildViewHolder.view;
    }

    private void populateView(int position, ListChildViewHolder listChildViewHolder) {
        Catalog catalog = mCatalogs.get(position);
        listChildViewHolder.tvCatalogTitle.setText(catalog.getName());
        // Remaining questions are total minus done. With total 50 and done 20, this gives "30题".
        String totalDone = (catalog.getTotalCount() - catalog.getDoneCount()) + "题";
        SpannableString ss = new SpannableString(totalDone);
        // The span ends one character before the end, so only the number is drawn at twice the
        // size and the trailing 题 keeps normal size.
        ss.setSpan(new RelativeSizeSpan(2f), 0, totalDone.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        listChildViewHolder.tvCatalogCount.setText(ss);
        // Accuracy is right times 100.0 over done, formatted with two decimals, so 15 right of 20
        // done gives "正确率 (75.00%) 总题数 (50)". When nothing is done, 0.0 is used instead of
        // dividing by zero and shows as 0.00.
        listChildViewHolder.tvCatalogDetail.setText("正确率 ("
                + String.format("%1$.2f", catalog.getDoneCount() != 0 ? catalog.getRightCount() * 100.0
                        / catalog.getDoneCount() : 0.0)
                + "%) "
                + String.format("总题数 (%1$d)", catalog.getTotalCount()));

    }

}
