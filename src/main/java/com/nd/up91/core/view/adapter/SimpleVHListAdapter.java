/*
 * Adds a view-holder pattern to SimpleListAdapter. Subclasses supply newView and newViewHolder,
 * and getView reuses the holder stored on each recycled row.
 */
package com.nd.up91.core.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.up91.common.android.view.adapter.SimpleListAdapter;
import com.nd.up91.p11.R;

import java.util.List;

public abstract class SimpleVHListAdapter<T> extends SimpleListAdapter<T> {
    public SimpleVHListAdapter(Context context, T[] array) {
        super(context, array);
    }

    public SimpleVHListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder = null;
        // A fresh row gets its holder created and bound once, then stored under R.id.tag_holder;
        // when the row is reused, creation is skipped and the holder is read back from that tag.
        if (convertView == null) {
            convertView = newView();
            holder = newViewHolder();
            holder.onBindView(convertView);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag(R.id.tag_holder);
        }

        final T entity = getItem(position);
        // The item goes in the untagged slot, apart from the keyed holder tag, so both can be read
        // from the row.
        convertView.setTag(entity);
        holder.populateView(position, entity);

        return convertView;
    }

    /**
     * 增加ViewHolder机制, 移除 getView <br/>
     * T 为该 item 对应的实体
     */
    protected abstract BaseViewHolder<T> newViewHolder();
    protected abstract View newView();
}
