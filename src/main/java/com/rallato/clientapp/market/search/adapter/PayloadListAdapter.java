/*
 * Shows the caller's list, choosing holders by each ClickableBean's view type, and lets single
 * rows be refreshed through payloads. When a bind carries a payload, only updatePayload runs with
 * the first payload. A full bind first applies the expanded flag and then calls update. Most
 * listed types share one SelectableItemHolder, which is wired to the click listener given at
 * construction.
 */
package com.rallato.clientapp.market.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.holder2.SelectableItemHolder;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.holder.SpaceViewHolder;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.PayloadUpdatable;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 支持分段刷新的列表
 */
public class PayloadListAdapter<T> extends RecyclerView.Adapter {
    /**
     * Held by reference, so edits made by the caller need a notify call to show.
     */
    private List<T> items;
    private OnItemClickListener listener;
    private String keyword;
    private boolean expanded;// 是否展开

    public PayloadListAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public PayloadListAdapter(Context context, List<T> items, OnItemClickListener listener) {
        this(context, items);
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // All six selectable types share one holder and listener, 264 gives a spacer, and any
        // other type gives a blank row.
        switch (viewType) {
            case 264:
                viewHolder = new SpaceViewHolder(parent, R.layout.item_space);
                break;
            case 387:
            case 4105:
            case 4112:
            case 4132:
            case 4197:
            case 4198:
                viewHolder = new SelectableItemHolder(parent, R.layout.market_item_address_choose);
                viewHolder.setListener(listener);
                break;

            default:
                viewHolder = new BlankViewHolder(parent, R.layout.item_blank);
        }
        return viewHolder;
    }

    /**
     * Returns null for a null or empty list; an out-of-range position throws.
     */
    public Object getItem(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, so the id changes when items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this needs items to be non-null; a null entry falls back to the
        // default type 0 and a blank row.
        if (items.size() == 0) {
            return 281;
        }
        if (items.get(position) == null) {
            return super.getItemViewType(position);
        } else {
            return ((ClickableBean) items.get(position)).getItemViewType();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing null payloads sends the plain bind down the full path.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // The position is stored as the tag so that click handlers can report it.
        holder.itemView.setTag(position);
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        baseHolder.setKeyword(keyword);
        // The payload path leaves expanded as it was and uses only the first payload. The full
        // path sets expanded before update, so the holder draws with the current state.
        if (payloads != null && !payloads.isEmpty()) {
            ((PayloadUpdatable) holder).updatePayload(getItem(position), payloads.get(0));
        } else {
            baseHolder.setExpanded(expanded);
            ((DataUpdatable) holder).update(getItem(position));
        }
    }

}
