/*
 * Base for row holders: onBindView hands a new row view and this holder to ViewInjectUtils.inject,
 * and populateView fills in each item.
 */
package com.nd.up91.core.view.adapter;

import android.view.View;

import com.nd.up91.core.view.inject.ViewInjectUtils;

public abstract class BaseViewHolder<T> {
    public abstract void populateView(int position, T item);

    protected void onBindView(View view) {
        ViewInjectUtils.inject(view, BaseViewHolder.this);
    }
}
