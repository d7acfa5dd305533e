/*
 * A RecyclerView adapter over a private copy of the service beans. Every row is a
 * HotServiceViewHolder whose click listener is this adapter. onBindViewHolder stores the position
 * as the row's tag, and onItemClick maps a reported position back to its bean for the
 * OnServiceClickListener.
 */
package com.rallato.clientapp.market.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot services (icon, name, starting price), one HotServiceViewHolder each; a tap reports the
 * service.
 */
public class ServiceAdapter extends RecyclerView.Adapter<BaseViewHolder> implements OnItemClickListener {
    /**
     * Owned by the adapter; setItems copies into it, so later changes to the caller's list do not
     * reach it.
     */
    private final List<BaseBean> items = new ArrayList<>();
    private OnServiceClickListener onServiceClickListener;

    /**
     * The context is not used.
     */
    public ServiceAdapter(Context context) {
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.onServiceClickListener = listener;
    }

    public void setItems(List<? extends BaseBean> data) {
        // A null list clears the rows; each call redraws all of them.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new HotServiceViewHolder(parent, R.layout.rallato_home_hot_service_item_layout);
        // The holder's clicks come back to onItemClick below.
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The tag records the bound position, which a holder that reads its tag on a tap (as
        // PolicySupportHolder does) reports.
        holder.itemView.setTag(position);
        holder.update(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Taps are dropped when no listener is set or the position is outside the current list,
        // e.g. a position of 5 after setItems left 3 items.
        if (onServiceClickListener != null && position >= 0 && position < items.size()) {
            onServiceClickListener.onItemClick(items.get(position));
        }
    }

    public interface OnServiceClickListener {
        void onItemClick(BaseBean item);
    }
}
