/*
 * Shows chosen contacts as a row of avatars, using one SimpleContactHolder for every item whatever
 * its view type, with a layout that the three-argument constructor can replace.
 */
package com.rallato.clientapp.org.orgnazition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.orgnazition.holder.SimpleContactHolder;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;

import java.util.List;

/**
 * 已选择联系人Adapter
 */
public class SelectedContactAdapter extends BaseListAdapter {
    private int layoutResId = R.layout.item_selected_contact;
    private OnItemClickListener listener;

    public SelectedContactAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleContactHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag lets SimpleContactHolder.onClick report the row, and the listener is
        // set again on every bind, so a later setListener call reaches recycled holders once they
        // are bound again.
        holder.itemView.setTag(position);
        SimpleContactHolder contactHolder = (SimpleContactHolder) holder;
        Object object = items.get(position);
        contactHolder.update(object);
        contactHolder.setListener(listener);
    }

    public SelectedContactAdapter(Context context, List list, int layoutResId) {
        super(context, list);
        this.layoutResId = layoutResId;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
