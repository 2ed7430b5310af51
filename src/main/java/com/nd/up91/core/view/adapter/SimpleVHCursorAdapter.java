package com.nd.up91.core.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.up91.p11.R;

/**
 * CursorAdapter即没ViewHoder机制的adpter类 <br/>
 */
@Deprecated
public abstract class SimpleVHCursorAdapter<T> extends CursorAdapter {
    /**
     * Built from the constructor's context for subclasses to use in onCreateView.
     */
    protected LayoutInflater mInflater;
    public SimpleVHCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
    }

    protected abstract View onCreateView(final Context context, final Cursor cursor, final ViewGroup parent);

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // newView is final, so every row view carries its holder, injected from that view, under
        // R.id.tag_holder. Subclasses read it back with getTag(R.id.tag_holder).
        final View view = onCreateView(context, cursor, parent);
        final BaseViewHolder<T> holder = newViewHolder();
        holder.onBindView(view);
        view.setTag(R.id.tag_holder, holder);
        return view;
    }

    /**
     * Does nothing by default, so a subclass that shows data must override it.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {}

    /**
     * 增加ViewHolder机制, 移除 bindView <br/>
     * T 为该 item 对应的实体
     */
    protected abstract BaseViewHolder<T> newViewHolder();
}
