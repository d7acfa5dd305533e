/*
 * Lists address choices for a popup. setItems fills a list the adapter owns and refreshes the
 * view, and each row's holder gets its AddressItem through DataUpdatable.update.
 */
package com.rallato.work.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.AddressItem;
import com.rallato.work.attendance.adapter2.AddressViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡地址选择
 */


public class AttendancePopAdapter extends RecyclerView.Adapter {

    private OnItemClickListener callback;
    /**
     * Owned by the adapter and never reassigned, so counts and lookups do not depend on the
     * caller's list.
     */
    private List<AddressItem> items = new ArrayList<>();

    public AttendancePopAdapter(Context context){

    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same row.
        return position;
    }

    @Override
    public int getItemCount(){
        return StringUtils.isEmptyList(items) ? 0 :items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        // The holder built in onCreateViewHolder must implement DataUpdatable, or this cast
        // throws.
        holder.itemView.setTag(position);
        ((DataUpdatable)holder).update(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The callback is passed when the holder is created, so setCallback must run before rows
        // are first shown; holders made earlier got the earlier value.
        return new AddressViewHolder(parent, R.layout.layout_attendance_pop_item, callback);
    }

    public void setItems(List<AddressItem> items){
        // Copies the entries instead of keeping the argument, then redraws every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
