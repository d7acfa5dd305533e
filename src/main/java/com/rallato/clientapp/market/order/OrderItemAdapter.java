/*
 * Backs a RecyclerView of mixed order rows: each list element is a ClickableBean whose view type
 * selects the holder class and layout built in onCreateViewHolder. Listeners and edit mode stored
 * by the setters are handed to holders when they are created, and edit mode again on each full
 * bind. Binding first tags the row view with its position, which the holders here read back as an
 * int in update and onClick to report clicks. Payload binds reach only holders that implement
 * DataBinder.
 */
package com.rallato.clientapp.market.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.DataBinder;
import com.rallato.clientapp.listener.OnItemChildClickListener;
import com.rallato.clientapp.listener.OnScrollChangedListener;
import com.rallato.clientapp.market.order.holder2.OrderAssistHolder;
import com.rallato.clientapp.market.order.holder2.OrderConfirmListHolder;
import com.rallato.clientapp.market.order.holder2.OrderDetailItemHolder;
import com.rallato.clientapp.market.cart.holder2.CartGroupViewHolder;
import com.rallato.clientapp.market.cart.holder2.PayWayViewHolder;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.viewholder.AppEntryViewHolder;
import com.rallato.clientapp.viewholder.EmptyStateViewHolder;
import com.rallato.clientapp.viewholder.EmptyViewHolder2;
import com.rallato.clientapp.viewholder.OrderCaseProgressHolder;
import com.rallato.clientapp.viewholder.OrderCaseViewHolder;
import com.rallato.clientapp.viewholder.OrderLibViewHolder;
import com.rallato.clientapp.viewholder.ServiceBranchViewHolder;
import com.rallato.clientapp.viewholder.SpaceViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class OrderItemAdapter<T> extends RecyclerView.Adapter {
    private List<T> dataList;
    private OnItemClickListener onItemClickListener;
    private String searchKey;
    private ItemCheckListener itemCheckListener;
    /**
     * Given to holders for types 4098 and 4101 when they are created, and to every holder on a
     * full bind.
     */
    private boolean editMode;
    private OnItemChildClickListener longClickListener;
    private OnScrollChangedListener numChangeListener;

    public OrderItemAdapter(Context context, List<T> list) {
        // Keeps the caller's list itself, not a copy, so edits to that list show after a notify
        // call.
        this.dataList = list;
    }

    /**
     * Rebinds every row through notifyDataSetChanged so each bound holder gets the new value
     * through setEditable.
     */
    public void setEditMode(boolean z) {
        this.editMode = z;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows when StringUtils says the list is empty, so no holder is created then.
        return StringUtils.isEmptyList(this.dataList).booleanValue() ? 0 : this.dataList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Type 281 maps to EmptyStateViewHolder in onCreateViewHolder.
        if (this.dataList.size() == 0) {
            return 281;
        }
        // A null element takes RecyclerView.Adapter's default type 0, which no case matches, so it
        // gets an EmptyViewHolder2; any other element must be a ClickableBean or the cast throws.
        return this.dataList.get(i) == null ? super.getItemViewType(i) : ((ClickableBean) this.dataList.get(i)).getItemViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, List list) {
        // The tag must be set before update, because holders such as OrderAssistHolder parse it as
        // the row position inside update and in their click handlers.
        viewHolder.itemView.setTag(Integer.valueOf(i));
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        baseViewHolder.setKeyword(this.searchKey);
        // No payload means a full bind: edit mode and the whole item are pushed to the holder.
        if (list == null || list.isEmpty()) {
            baseViewHolder.setEditable(this.editMode);
            baseViewHolder.update(getItem(i));
            return;
        }
        // With a payload only its first entry is passed on, and holders that are not DataBinders
        // keep their old content apart from the new tag and keyword.
        if (viewHolder instanceof DataBinder) {
            ((DataBinder) viewHolder).bind(getItem(i), list.get(0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder holder;
        // Listeners are read here at creation time, so a setter called after holders exist reaches
        // only holders created later.
        if (i != 281) {
            switch (i) {
                case 305:
                    holder = new SpaceViewHolder(viewGroup, R.layout.item_text_space);
                    break;
                case 4098:
                    holder = new OrderLibViewHolder(viewGroup, R.layout.layout_my_contract_lib_item);
                    holder.setListener(this.onItemClickListener);
                    holder.setEditable(this.editMode);
                    break;
                case 4101:
                    holder = new ServiceBranchViewHolder(viewGroup, R.layout.layout_contract_detail_case_item);
                    holder.setEditable(this.editMode);
                    holder.setListener(this.onItemClickListener);
                    holder.setLongClickListener(this.itemCheckListener);
                    break;
                case 4103:
                    holder = new OrderCaseViewHolder(viewGroup, R.layout.layout_contract_case_progress_item);
                    holder.setListener(this.onItemClickListener);
                    break;
                case 4167:
                    holder = new OrderDetailItemHolder(viewGroup, R.layout.layout_order_single_other_item);
                    break;
                case 4180:
                    holder = new CartGroupViewHolder(viewGroup, R.layout.layout_cart_list_item);
                    holder.setListener(this.onItemClickListener);
                    holder.setLongClickListener(this.itemCheckListener);
                    ((CartGroupViewHolder) holder).setLongClickListener(this.longClickListener);
                    ((CartGroupViewHolder) holder).setNumChangeListener(this.numChangeListener);
                    break;
                case 4193:
                    holder = new PayWayViewHolder(viewGroup, R.layout.item_pay_way);
                    holder.setListener(this.onItemClickListener);
                    break;
                case 4200:
                    holder = new OrderAssistHolder(viewGroup, R.layout.order_assistant_customer_message);
                    holder.setListener(this.onItemClickListener);
                    break;
                case 4214:
                    holder = new OrderCaseProgressHolder(viewGroup, R.layout.layout_contract_case_progress_project_buy_item);
                    holder.setListener(this.onItemClickListener);
                    break;
                // Types not matched above are tried against 4184 and 4185; anything else,
                // including the default type of null elements, gets a blank EmptyViewHolder2.
                default:
                    switch (i) {
                        case 4184:
                            holder = new AppEntryViewHolder(viewGroup, R.layout.item_all_app_allmsg);
                            holder.setListener(this.onItemClickListener);
                            break;
                        case 4185:
                            holder = new OrderConfirmListHolder(viewGroup, R.layout.layout_order_confirm_list_item);
                            break;
                        default:
                            holder = new EmptyViewHolder2(viewGroup, R.layout.item_blank);
                            break;
                    }
            }
        } else {
            holder = new EmptyStateViewHolder(viewGroup, R.layout.layout_empty_page, 0);
            holder.setListener(this.onItemClickListener);
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public void setLongClickListener(OnItemChildClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setNumChangeListener(OnScrollChangedListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    /**
     * Returns null for an empty list; the holders here ignore a null item in update, so the view
     * keeps what it showed before.
     */
    private Object getItem(int i) {
        List<T> list = this.dataList;
        if (list == null || list.size() <= 0) {
            return null;
        }
        return this.dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes whenever rows are inserted or removed
        // before it.
        return (long) i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Sends the two-argument bind through the payload version with a null payload, which takes
        // the full-bind branch.
        onBindViewHolder(viewHolder, i, null);
    }
}
