/*
 * Binds the popup's list of filter groups to rows, one FilterGroupHolder2 per FilterGroupBean. It
 * keeps the list it is given rather than copying it, and it tags each row with its adapter
 * position. It also passes its ItemCheckListener to every holder it creates, so item checks inside
 * a group can be carried back up.
 */
package com.rallato.work.attendance.apply.list.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.work.R;

import java.util.List;

public class FilterGroupAdapter<T> extends RecyclerView.Adapter {
    private List<T> items;
    private boolean editable;
    private String tag;
    private ItemCheckListener listener;
    public FilterGroupAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public void setItemListener(ItemCheckListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (items==null||items.size()<=0){
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size()==0){
            return 281;
        }
        Object object = items.get(position);
        if (object == null) {
            return super.getItemViewType(position);
        }
        // Items that implement ItemViewTypeProvider report their own type. All other items must be
        // ClickableBean, or the cast throws. FilterGroupBean reports 320.
        return resolveViewType(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // FilterGroupHolder2.update reads this tag back as the group index it hands down to the
        // item grid.
        holder.itemView.setTag(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setKeyword(tag);
        // When payloads are present, only the tag and keyword are refreshed. The full rebind of
        // editable state and data runs only on a plain bind.
        if (payloads == null || payloads.isEmpty()) {
            baseViewHolder.setEditable(editable);
            baseViewHolder.update(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // 320 is the type FilterGroupBean reports. The new holder receives this adapter's
            // listener so that its item checks can be forwarded.
            case 320:
                viewHolder = new FilterGroupHolder2(parent, R.layout.view_holder_attendance_apply_filter);
                ((FilterGroupHolder2) viewHolder).setLongClickListener(listener);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes the two-argument bind through the payload version with null, which the check
        // there treats as a full bind.
        this.onBindViewHolder(holder, position, null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot, not the group.
        return position;
    }

    private int resolveViewType(Object o) {
        return o instanceof ItemViewTypeProvider ?
                ((ItemViewTypeProvider) o).getItemViewType() :
                ((ClickableBean) o).getItemViewType();
    }

    public Object getItem(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }
}
