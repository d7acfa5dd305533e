/*
 * Shows a list of SKU rows with quantity controls and reports the total piece count and price to a
 * listener. mergeItems reconciles the list with an incoming set, filterByMode prunes it by compare
 * value, and each quantity change from a row comes back through onItemClick. All three paths end
 * in updateTotal, which recomputes both totals and passes them to OnTotalChangedListener. The
 * items list is created by the first mergeItems call and stays null until then.
 */
package com.rallato.clientapp.market.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.SkuCountBaseBean;
import com.rallato.clientapp.market.detail.viewholder.SkuCountViewHolder;
import com.rallato.clientapp.vendor.CartAddAndDeleteView;
import com.rallato.clientapp.vendor.utils.BigDecimalUtil;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.holder.SpaceViewHolder;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter registers itself as the click listener of every SKU row holder it creates, so
 * quantity edits flow back into onItemClick.
 */
public class CartSkuAdapter extends RecyclerView.Adapter implements OnItemClickListener {

    /**
     * Null until mergeItems first runs, and getItemCount treats null as zero rows. After every
     * merge it is sorted by the beans' natural ordering.
     */
    private List<SkuCountBaseBean> items;
    private OnTotalChangedListener totalListener;

    public CartSkuAdapter(Context context) {

    }

    /**
     * Rebuilds both totals from scratch over the whole list instead of adjusting by the changed
     * row, so callers never track deltas. Only rows whose view type is 4183 count; e.g. rows of 2
     * × 10.5 and 3 × 4 give amount 5 and total 33.0. The BigDecimal sum is converted to double
     * only when handed to the listener.
     */
    private void updateTotal() {
        int amount = 0;
        BigDecimal total = new BigDecimal(0);
        // 价格 = 单价 * 件数之和
        for (BaseBean item : items) {
            if (((ClickableBean) item).getItemViewType() == 4183) {
                SkuCountBaseBean sku = (SkuCountBaseBean) item;
                amount += sku.getSkuCounts();
                total = total.add(BigDecimalUtil.Companion.multiply(sku.getSkuCounts(), sku.getSkuPrice()));
            }
        }
        if (totalListener != null) {
            totalListener.onTotalChanged(amount, total.doubleValue());
        }
    }

    public void setTotalListener(OnTotalChangedListener totalListener) {
        this.totalListener = totalListener;
    }

    /**
     * New beans not yet in the list (matched by equals through contains) are appended with their
     * count reset to 1, while beans already present keep the listed instance and its current
     * count; then every listed entry absent from the new set is dropped. E.g. [A(3), B(2)] merged
     * with [B, C] becomes [B(2), C(1)] before sorting. A null or empty argument leaves list, view
     * and totals unchanged.
     */
    public void mergeItems(List<? extends SkuCountBaseBean> beans) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (beans != null && beans.size() > 0) {
            for (SkuCountBaseBean bean : beans) {
                if (!items.contains(bean)) {
                    bean.setSkuCounts(1);
                    items.add(bean);
                }
            }
            // 移除不在新列表中的项
            Iterator<SkuCountBaseBean> it = items.iterator();
            while (it.hasNext()) {
                SkuCountBaseBean next = it.next();
                if (!beans.contains(next)) {
                    it.remove();
                }
            }
            // Sorting needs SkuCountBaseBean to be Comparable, and it happens before the notify so
            // rows bind in sorted order.
            Collections.sort(items);
            notifyDataSetChanged();
            updateTotal();
        }
    }

    // mode 1：移除对比值为空的项；mode 2：移除对比值不为空的项；其他：全部移除
    public void filterByMode(int mode) {
        // Does nothing while the list is null; otherwise it always notifies and recomputes, even
        // when nothing was removed, so after a full clear the listener receives 0 and 0.0.
        if (items != null) {
            Iterator<SkuCountBaseBean> iterator = items.iterator();
            while (iterator.hasNext()) {
                SkuCountBaseBean next = iterator.next();
                if (mode == 1) {
                    if (StringUtils.isBlankOrNull(next.getCompareValue())) {
                        iterator.remove();
                    }
                } else if (mode == 2) {
                    if (!StringUtils.isBlankOrNull(next.getCompareValue())) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
            updateTotal();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean itself; a null entry maps to -112, which
        // onCreateViewHolder does not list, so it gets a BlankViewHolder.
        if (items != null && items.size() > 0) {
            // 空数据项
            if (items.get(position) == null) {
                return -112;
            }
            ClickableBean item = (ClickableBean) items.get(position);
            if (item == null) {
                return super.getItemViewType(position);
            } else {
                return item.getItemViewType();
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Holders pick their bind path: those needing the last-row flag get bindData with isLast
        // true only for the final position, the rest must be DataUpdatable and get update.
        if (((BaseViewHolder) holder).needsLastFlag()) {
            boolean isLast = position == items.size() - 1;
            ((BaseViewHolder) holder).bindData(items.get(position), isLast);
        } else {
            ((DataUpdatable) holder).update(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // 377 and 4183 share the SKU row holder, the only type wired back to this adapter; 264 is
        // a spacer; every other type, including -112, gets a blank holder.
        switch (viewType) {
            case 377:
            case 4183: {
                viewHolder = new SkuCountViewHolder(parent, R.layout.service_list_sku_layout);
                ((BaseViewHolder) viewHolder).setListener(this);
                return viewHolder;
            }
            case 264: {
                viewHolder = new SpaceViewHolder(parent, R.layout.item_space);
                return viewHolder;
            }
            default:
                return new BlankViewHolder(parent, R.layout.item_blank);
        }
    }

    @Override
    public void onItemClick(View v, int c) {
        // The view must be the CartAddAndDeleteView whose number changed, and the integer argument
        // is used as the index into items. The new count is read from that view and then the
        // totals are rebuilt.
        if (items != null && items != null && items.size() > 0) {
            SkuCountBaseBean item = items.get(c);
            item.setSkuCounts(((CartAddAndDeleteView) v).getNum());
            updateTotal();
        }
    }

    /**
     * Returns the live list, so changes made through it skip both notifications and total updates.
     */
    public List<? extends BaseBean> getItems() {
        return items;
    }

    public interface OnTotalChangedListener {
        void onTotalChanged(int amount, double total);
    }
}
