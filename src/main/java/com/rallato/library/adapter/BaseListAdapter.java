/*
 * Abstract RecyclerView adapter base that keeps a context, an item list and an integer mode for
 * subclasses, and counts zero items whenever StringUtils reports the list empty, otherwise the
 * list size.
 */
package com.rallato.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.vendor.utils.StringUtils;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter{

    public Context context;
    public List<T> items;
    public int mode;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(items)?0:items.size();
    }
}
