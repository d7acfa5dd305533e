/*
 * Binds a list of ClickableBean items into a RecyclerView, picking a holder from each item's
 * reported view type and falling back to a blank holder. Each row's tag is its position joined to
 * tagSuffix. The single ItemCheckListener becomes the long-click listener of the share and
 * trade-product holders. The progress-node holder is told the list size at the moment it is
 * created.
 */
package com.rallato.clientapp.market.konwtrade.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.konwtrade.holder.ShareHolder;
import com.rallato.clientapp.market.konwtrade.holder.TradeProductHolder;
import com.rallato.clientapp.market.order.list.viewholder.ProgressNodeHolder;
import com.rallato.clientapp.market.order.list.viewholder.TrademarkHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;

import java.util.List;

/**
 * 通用多类型适配器
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    private List<T> items;
    /**
     * 属性监听
     */
    private ItemCheckListener listener;
    /**
     * 传递的唯一标识
     */
    private int tagSuffix;


    /**
     * Leaves tagSuffix at 0.
     */
    public MultiTypeAdapter(Context context, List<T> items, ItemCheckListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public MultiTypeAdapter(Context context, List<T> items, ItemCheckListener listener, int tagSuffix) {
        this.items = items;
        this.listener = listener;
        this.tagSuffix = tagSuffix;
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, so RecyclerView does not ask for types or binds in that
        // case.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item takes the base type 0, which falls to the blank holder. Other items must
        // implement ClickableBean or the cast throws.
        if (items.get(position) == null) return super.getItemViewType(position);
        return ((ClickableBean) (items.get(position))).getItemViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is a string such as "3,2" for position 3 with tagSuffix 2. The holder must
        // implement DataUpdatable.
        holder.itemView.setTag(position + "," + tagSuffix );
        ((DataUpdatable) holder).update(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            // 4176 is the type SortBean2 reports.
            case 4176:
                holder = new ShareHolder(parent, R.layout.know_trade_sort_item_view);
                holder.setLongClickListener(listener);
                break;
            // 4177 is reported by both RecommendProductBean and SortDetailBean, so both bind
            // through this holder.
            case 4177:
                holder = new TradeProductHolder(parent, R.layout.layout_know_trade_sort_detail_item);
                holder.setLongClickListener(listener);
                break;
            /** 案例进展 **/
            case 4104:
                ProgressNodeHolder holder1 = new ProgressNodeHolder(parent, R.layout.layout_case_progress_tab_item);
                // The count is the list size when this holder is created, so holders made earlier
                // keep the older size if the list later changes.
                holder1.setNodeCount(items.size());
                holder = holder1;
                break;
            case 4099:
                holder = new TrademarkHolder(parent, R.layout.layout_my_order_lib_sub_item);
                break;
            default:
                holder = new BlankViewHolder(parent, R.layout.item_blank);
                break;
        }
        return holder;
    }
}
