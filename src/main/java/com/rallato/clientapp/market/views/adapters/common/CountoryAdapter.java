/*
 * A RecyclerView adapter for the country rows, working like ServiceAdapter. setItems copies the
 * beans into its own list, each created CountryViewHolder reports clicks back to this adapter, the
 * bound position is stored as the row's tag, and onItemClick turns a valid position into its bean
 * for OnCountoryItemClickListener.
 */
package com.rallato.clientapp.market.views.adapters.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.views.adapters.CountryViewHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries of the international patent and trademark services (flag and name), one
 * CountryViewHolder each; a tap reports the country.
 */
public class CountoryAdapter extends RecyclerView.Adapter<BaseViewHolder> implements OnItemClickListener {
    /**
     * Replaced only through setItems, which copies the caller's beans.
     */
    private final List<BaseBean> items = new ArrayList<>();
    private OnCountoryItemClickListener onItemClickListener;

    /**
     * The context is not used.
     */
    public CountoryAdapter(Context context) {
    }

    public void setOnItemClickListener(OnCountoryItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItems(List<? extends BaseBean> data) {
        // Passing null leaves the adapter empty; either way the whole list is redrawn.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new CountryViewHolder(parent, R.layout.item_countory_layout);
        // All rows share one view type and send their clicks to this adapter.
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The position stored here is what a holder reading its tag reports on a tap.
        holder.itemView.setTag(position);
        holder.update(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // A missing listener or an out-of-range position, e.g. -1 or a position at or beyond the
        // current size, is ignored.
        if (onItemClickListener != null && position >= 0 && position < items.size()) {
            onItemClickListener.onItemClick(items.get(position));
        }
    }

    public interface OnCountoryItemClickListener {
        void onItemClick(BaseBean bean);
    }
}
