/*
 * Base holder for banner pages: the constructor calls initView with the item view, and the adapter
 * calls bindData on every bind.
 */
package com.rallato.library.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BannerViewHolder<T> extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindData(T data);
}
