/*
 * Drives the grid of choices inside one filter group and keeps the choice within it single.
 * setItems copies the group's item references and the group index into this adapter. Binding tags
 * each cell with its item and group index. A cell tap comes back to onItemCheck, which flips the
 * selection flags on the shared beans and then tells the group holder.
 */
package com.rallato.work.attendance.apply.list.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.FilterItemBean;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter<T> extends RecyclerView.Adapter implements ItemCheckListener {
    private List<FilterItemBean> items = new ArrayList<>();
    private ItemCheckListener listener;
    private int groupPosition;

    public FilterItemAdapter(Context context, ItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * items must be non-null. Its elements are the same FilterItemBean objects the popup holds, so
     * flag changes made here are seen there.
     */
    public void setItems(List<FilterItemBean> items, int groupPosition){
        this.groupPosition = groupPosition;
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object == null) {
            return super.getItemViewType(position);
        }
        return ((ClickableBean) items.get(position)).getItemViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag format is "item,group": item 2 of group 1 becomes "2,1", which FilterItemHolder
        // splits back apart.
        holder.itemView.setTag(position + "," + groupPosition);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.update(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // 321 builds a FilterItemHolder, and this adapter is handed to it as the check
            // listener.
            case 321:
                viewHolder = new FilterItemHolder(parent, R.layout.view_holder_sub_filter);
                ((FilterItemHolder) viewHolder).setLongClickListener(this);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onItemCheck(View v, int itemPosition, int position) {
        // Tapping the selected item clears it and leaves the group with no choice. Tapping any
        // other item selects it and clears the rest, so if A is selected and C is tapped, only C
        // ends up set.
        if (items.get(position).isSelect()){
            items.get(position).setSelect(false);
        }else {
            for (int i = 0; i < items.size();i ++){
                if (position == i){
                    items.get(i).setSelect(true);
                }else {
                    items.get(i).setSelect(false);
                }
            }
        }

        notifyDataSetChanged();

        // The listener is told after the flags change, so the popup reads the new state.
        if (listener != null) {
            listener.onItemCheck(v, itemPosition,position);
        }
    }
}
