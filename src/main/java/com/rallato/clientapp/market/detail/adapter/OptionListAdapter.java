/*
 * Shows a list of option entries whose click behaviour is fixed by the mode given to the
 * constructor: 17 toggles an entry, 18 keeps at most one entry selected, 19 deletes the clicked
 * entry. Clicks reach the adapter either as whole-row clicks through onItemClick or as sub-item
 * clicks through onSubItemClick, and both route to the same three private handlers. A row click
 * passes -1 as the parent position, so ItemCheckListener is told only about sub-item clicks.
 * selectedPosition is pushed into each holder on every bind.
 */
package com.rallato.clientapp.market.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.viewholder.AttributeViewHolder;
import com.rallato.clientapp.market.detail.viewholder.SubItemViewHolder;
import com.rallato.clientapp.market.detail.viewholder.MultiSelectViewHolder;
import com.rallato.clientapp.market.detail.viewholder.QuestionViewHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.holder.SpaceViewHolder;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnSubItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for both whole-row and sub-item clicks of the holders it creates for view types
 * 377, 4182, 4183 and 4195.
 */
public class OptionListAdapter extends RecyclerView.Adapter implements OnItemClickListener, OnSubItemClickListener {

    /**
     * With a constructor mode other than these three, both click callbacks do nothing because
     * neither switch has a default branch.
     */
    private static final int MODE_MULTI_SELECT = 17;
    private static final int MODE_SINGLE_SELECT = 18;
    private static final int MODE_REMOVE_ITEM = 19;

    private List<BaseBean> items;
    private ItemCheckListener clickListener; // 点击事件
    private OnItemChangedListener itemListener; // 列表改变事件
    private int mode = MODE_SINGLE_SELECT;
    /**
     * -1 until set from outside; it reaches rows only through onBindViewHolder.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value and does not notify, so rows already on screen keep the old value
        // until they are rebound.
        this.selectedPosition = selectedPosition;
    }

    public OptionListAdapter(Context context, int mode) {
        this.mode = mode;
    }

    public void setClickListener(ItemCheckListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the given entries into the existing list object, replacing the old ones. A null or
     * empty argument leaves the old rows in place, which is why ProductProblemFragment pairs it
     * with clearItems for empty input.
     */
    public void replaceItems(List<? extends BaseBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onSubItemClick(View v, int p, int c) {
        // In every mode the last argument indexes items; the middle one is only forwarded to
        // ItemCheckListener by the select handlers.
        switch (mode) {
            case MODE_MULTI_SELECT: {
                onToggleSelect(v, p, c);
                break;
            }
            case MODE_SINGLE_SELECT: {
                onSingleSelect(v, p, c);
                break;
            }
            case MODE_REMOVE_ITEM: {
                removeItem(c);
                break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passing -1 as the parent position makes both select handlers skip the ItemCheckListener
        // call.
        switch (mode) {
            case MODE_MULTI_SELECT: {
                onToggleSelect(view, -1, position);
                break;
            }
            case MODE_SINGLE_SELECT: {
                onSingleSelect(view, -1, position);
                break;
            }
            case MODE_REMOVE_ITEM: {
                removeItem(position);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to -112, which falls to the default BlankViewHolder branch of
        // onCreateViewHolder.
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
        ((BaseViewHolder) holder).setSelectedPosition(selectedPosition);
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
        // Question rows (4193) get no click wiring. For 377, 4182 and 4183 remove mode uses the
        // multi-select holder and other modes the attribute holder; both are cast to
        // SubItemViewHolder, so each must implement it. 4195 uses the attribute holder with a
        // different layout.
        switch (viewType) {
            case 4193: {
                return viewHolder = new QuestionViewHolder(parent, R.layout.item_question_layout);
            }
            case 377:
            case 4182:
            case 4183: {
                if (mode == MODE_REMOVE_ITEM) {
                    viewHolder = new MultiSelectViewHolder(parent, R.layout.item_next_sub_mutils_layout, true);
                } else {
                    viewHolder = new AttributeViewHolder(parent, R.layout.patent_detail_state_layout);
                }
                ((BaseViewHolder) viewHolder).setListener((OnItemClickListener) this);
                ((SubItemViewHolder) viewHolder).setOnSubItemClickListener((OnSubItemClickListener) this);
                return viewHolder;
            }
            case 4195: {
                viewHolder = new AttributeViewHolder(parent, R.layout.product_detail_spu_item);
                ((BaseViewHolder) viewHolder).setListener((OnItemClickListener) this);
                ((SubItemViewHolder) viewHolder).setOnSubItemClickListener((OnSubItemClickListener) this);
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

    /**
     * 多项选择，切换选中状态
     *
     * @param v         view
     * @param pos       列表item位置
     * @param childPost 子item位置
     */
    private void onToggleSelect(View v, int pos, int childPost) {
        // Flips only the entry at childPost and redraws that single row; other selections stay as
        // they are. The entry must be a BaseSelectBean or the cast fails.
        BaseSelectBean item = (BaseSelectBean) items.get(childPost);
        item.setSelected(!item.isSelected());
        notifyItemChanged(childPost);
        if (itemListener != null) {
            itemListener.onItemChanged(items.get(childPost));
        }
        // Fires only for sub-item clicks, since row clicks arrive with pos -1.
        if (pos != -1 && clickListener != null) {
            clickListener.onItemCheck(v, pos, childPost);
        }
    }

    /**
     * 单项选择
     *
     * @param v         view
     * @param pos       列表item位置
     * @param childPost 子item位置
     */
    private void onSingleSelect(View v, int pos, int childPost) {
        //选中项点击：不做任何处理
        BaseSelectBean item = (BaseSelectBean) items.get(childPost);
        // Clicking an already selected entry does nothing. Otherwise every selected entry is
        // cleared and redrawn before the clicked one is selected, so at most one stays selected;
        // e.g. with entry 1 selected, clicking entry 3 redraws row 1 and then row 3. The loop
        // casts every entry, so the whole list must hold BaseSelectBean instances.
        if (!item.isSelected()) {
            for (int i = 0; i < items.size(); i++) {
                BaseSelectBean temp = (BaseSelectBean) items.get(i);
                if (temp.isSelected()) {
                    temp.setSelected(false);
                    notifyItemChanged(i);
                }
            }
            item.setSelected(true);
            notifyItemChanged(childPost);
            if (itemListener != null) {
                itemListener.onItemChanged(items.get(childPost));
            }
            if (pos != -1 && clickListener != null) {
                clickListener.onItemCheck(v, pos, childPost);
            }
        }
    }

    /**
     * The listener, when present, sees the bean before it leaves the list. A full
     * notifyDataSetChanged rebinds every row, so the position tags set in onBindViewHolder stay in
     * step after later rows shift up.
     */
    private void removeItem(int position) {
        if (itemListener != null) {
            itemListener.onItemChanged(items.get(position));
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Keeps the list object itself; before the first replaceItems call the list is null and
     * nothing happens.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnItemChangedListener {
        void onItemChanged(BaseBean bean);
    }
}
