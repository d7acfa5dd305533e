/*
 * Builds a step-by-step attribute picker: rows are appended one at a time through addItem, and
 * choosing a value in a row of type 4183 drops every row after it so the chain can be rebuilt from
 * that point. Each new 4183 row is labelled with an entry of attrNames picked by its position,
 * shifted back by one once a 4194 row is present. Choices arrive from the holders through
 * onItemCheck and are forwarded to OnAttributeSelectedListener, while a plain row click forwards
 * null.
 */
package com.rallato.clientapp.market.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.AttributeValueModel;
import com.rallato.clientapp.market.detail.bean.ShowSkuBean;
import com.rallato.clientapp.market.detail.bean.ShowSubBaseBean;
import com.rallato.clientapp.market.detail.viewholder.RelevanceSpuViewHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

public class SkuAttributeAdapter extends RecyclerView.Adapter implements OnItemClickListener, ItemCheckListener {

    private List<BaseBean> items;
    /**
     * Read by addItem at insert time, so it has to be set before rows are added for them to get
     * labels.
     */
    private String[] attrNames;
    /**
     * Latched true by addItem from the first 4183 bean that reports it and never reset, not even
     * by clearItems.
     */
    private boolean moreChose;
    private OnAttributeSelectedListener listener;

    public SkuAttributeAdapter(Context context, int flag) {

    }

    /**
     * True as soon as any row has view type 4194; addItem then takes the label at one less than
     * the row count.
     */
    private boolean containsSpuItem() {
        for (BaseBean item : items) {
            if (((ClickableBean) item).getItemViewType() == 4194) {
                return true;
            }
        }
        return false;
    }

    public void setListener(OnAttributeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live, raw-typed list; changes made through it send no notifications.
     */
    public List getItems() {
        return items;
    }

    public boolean isMoreChose() {
        return moreChose;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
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
        // 4183 and 4194 rows share RelevanceSpuViewHolder, with plain clicks routed to onItemClick
        // and the listener registered through setLongClickListener routed to onItemCheck.
        switch (viewType) {
            case 4183:
            case 4194: {
                viewHolder = new RelevanceSpuViewHolder(parent, R.layout.item_spu_sku_layout);
                ((BaseViewHolder) viewHolder).setListener((OnItemClickListener) this);
                ((BaseViewHolder) viewHolder).setLongClickListener((ItemCheckListener) this);
                return viewHolder;
            }
            default:
                return new BlankViewHolder(parent, R.layout.item_blank);
        }
    }

    public void setAttrNames(String[] attrNames) {
        this.attrNames = attrNames;
    }

    @Override
    public void onItemCheck(View v, int pos, int c) {
        // The first index selects the row, which must be a ShowSubBaseBean, and the last index
        // selects an entry of its sub-bean list, read before any rows are removed.
        List subBean = ((ShowSubBaseBean) items.get(pos)).getSubBean();
        if (((ClickableBean) items.get(pos)).getItemViewType() == 4183) {
            // 移除当前项之后的所有项
            for (int i = items.size() - 1; i > pos; i--) {
                items.remove(i);
            }
            notifyDataSetChanged();
            if (subBean != null && subBean.size() >= c) {
                AttributeValueModel attr = (AttributeValueModel) subBean.get(c);
                if (this.listener != null) {
                    listener.onAttributeSelected(attr);
                }
            }
        } else {
            // Rows of other types forward the chosen sub-bean as a BaseBean and leave later rows
            // in place.
            if (this.listener != null && subBean != null && subBean.size() >= c) {
                listener.onAttributeSelected((BaseBean) subBean.get(c));
            }
        }
    }

    public void addItem(BaseBean bean) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // A new 4183 row takes attrNames[0] when the list is empty, otherwise the label at the
        // current row count, or one less when a 4194 row exists; e.g. with rows [4194, 4183] a new
        // 4183 row gets attrNames[1].
        if (((ClickableBean) bean).getItemViewType() == 4183) {
            ShowSkuBean tempSkuBean = (ShowSkuBean) bean;
            if (tempSkuBean.isMoreChose()) {
                moreChose = tempSkuBean.isMoreChose();
            }
            if (items.size() == 0) {
                tempSkuBean.setAttrKeyName(getAttrName(0));
            } else {
                if (containsSpuItem()) {
                    tempSkuBean.setAttrKeyName(getAttrName(items.size() - 1));
                } else {
                    tempSkuBean.setAttrKeyName(getAttrName(items.size()));
                }
            }
            items.add(tempSkuBean);
            // Only a single insertion is notified, so existing rows are not rebound.
            notifyItemInserted(items.size() - 1);
        } else {
            items.add(bean);
            notifyItemInserted(items.size() - 1);
        }
    }

    private String getAttrName(int pos) {
        // An unset array or an index past the end yields an empty label instead of an exception;
        // e.g. with 3 names, pos 3 returns "".
        if (attrNames != null && attrNames.length > 0 && pos <= attrNames.length - 1) {
            return attrNames[pos];
        } else {
            return "";
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (listener != null) {
            // Every plain row click reports null, unlike onItemCheck, which reports the chosen
            // value.
            listener.onAttributeSelected(null);
        }
    }

    /**
     * Drops the rows but keeps attrNames and moreChose.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnAttributeSelectedListener {
        void onAttributeSelected(BaseBean bean);
    }
}
