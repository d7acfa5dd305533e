/*
 * Backs a RecyclerView of trademark class items whose tap behaviour is fixed by the mode passed to
 * the constructor: 17 toggles an item, 18 keeps a single selection, and 19 and 20 remove the
 * tapped item. Taps come from the class-item view holders, which this adapter registers itself
 * with in onCreateViewHolder, and onSubItemClick routes them to one handler. Each handler updates
 * the selected flags or the list, notifies the RecyclerView, and reports the affected bean to the
 * ItemSelectListener. The adapter owns the list, but the beans in it are shared with callers, and
 * getBeans hands out the list itself.
 */
package com.rallato.clientapp.market.detail.trademark;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.TrademarkClassyBean;
import com.rallato.clientapp.market.detail.viewholder.AttributeViewHolder;
import com.rallato.clientapp.market.detail.viewholder.SubItemViewHolder;
import com.rallato.clientapp.market.detail.viewholder.MultiSelectViewHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnSubItemClickListener;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.holder.SpaceViewHolder;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商标类别适配器，点击行为由 mode 决定
 */
public class TrademarkClassyAdapter extends RecyclerView.Adapter implements OnSubItemClickListener {

    /**
     * Created on first use by setItems or addItem and null until then, which getItemCount reports
     * as zero. The tap handlers and deselectItem expect it to exist.
     */
    private List<TrademarkClassyBean> beans;
    /**
     * Picks the handler in onSubItemClick. With 19 it also picks the multi-select holder and makes
     * clearSelection and deselectItem remove items instead of unflagging them.
     */
    private int mode = 18;
    private int selectedIndex = -1;

    private ItemSelectListener listener;

    /**
     * The context argument is not kept; only the mode is stored.
     */
    public TrademarkClassyAdapter(Context context, int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Receives the bean a tap acted on. After a toggle or select the bean carries its new selected
     * flag; after a removal it is the removed bean.
     */
    public interface ItemSelectListener {
        void onSelected(BaseBean bean);
    }

    // 选中一个就会返回，然后把别的item重置
    private void selectItem(int position) {
        // Every selected bean is cleared and redrawn before the tapped one is set, so at most one
        // stays selected. Tapping the item that is already selected clears it and sets it again,
        // so it stays selected and the listener still fires.
        BaseSelectBean bean;
        for (int i = 0; i < beans.size(); i++) {
            bean = (BaseSelectBean) beans.get(i);
            if (bean.isSelected()) {
                bean.setSelected(false);
                notifyItemChanged(i);
            }
        }
        bean = (BaseSelectBean) beans.get(position);
        bean.setSelected(true);
        notifyItemChanged(position);
        if (listener != null) {
            listener.onSelected((BaseBean) beans.get(position));
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubItemClick(View v, int event, int index) {
        // Unknown modes ignore the tap, and the event argument is not read.
        switch (mode) {
            case 17:
                toggleItem(index);
                break;
            case 18:
                selectItem(index);
                break;
            case 19:
                removeItemAt(index);
                break;
            case 20:
                removeItem(index);
                break;
            default:
                break;
        }
    }

    /**
     * 清空所有的选择
     */
    public void clearSelection() {
        if (beans != null && beans.size() > 0) {
            // In mode 19 the list holds only chosen items, so clearing the selection means
            // emptying it. Other modes keep their items and only drop the flags. Nothing happens
            // when the list is null or empty.
            if (mode == 19) {
                beans.clear();
                notifyDataSetChanged();
            } else {
                for (BaseSelectBean bean : beans) {
                    bean.setSelected(false);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to -112, which reaches the default branch of onCreateViewHolder and
        // gets a blank holder. Otherwise the bean reports its own view type.
        if (beans != null && beans.size() > 0) {
            if (beans.get(position) == null) {
                return -112;
            }
            ClickableBean bean = beans.get(position);
            return bean == null ? super.getItemViewType(position) : bean.getItemViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Stores the bind-time position as the view tag for code that reads it later.
        holder.itemView.setTag(position);
        BaseViewHolder vh = (BaseViewHolder) holder;
        // Holders that ask for it are told whether this is the final row; for example, position 4
        // in a five-item list gets true. Other holders get the bean through DataUpdatable plus the
        // selectedIndex value.
        if (vh.needsLastFlag()) {
            vh.bindData(beans.get(position), position == beans.size() - 1);
        } else {
            ((DataUpdatable) holder).update(beans.get(position));
            vh.setSelectedPosition(selectedIndex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        // 377: 类别条目, 264: 间隔, 其余: 空白
        switch (viewType) {
            case 377:
                // Mode 19 uses the multi-select layout and other modes use the attribute layout.
                // Both holders are cast to SubItemViewHolder so their taps come back to
                // onSubItemClick.
                if (mode == 19) {
                    vh = new MultiSelectViewHolder(parent, R.layout.item_next_sub_mutils_layout, true);
                } else {
                    vh = new AttributeViewHolder(parent, R.layout.patent_detail_state_layout);
                }
                ((SubItemViewHolder) vh).setOnSubItemClickListener(this);
                break;
            case 264:
                vh = new SpaceViewHolder(parent, R.layout.item_space);
                break;
            default:
                vh = new BlankViewHolder(parent, R.layout.item_blank);
                break;
        }
        return vh;
    }


    public void setItems(List<TrademarkClassyBean> list) {
        if (beans == null) {
            beans = new ArrayList<>();
        }

        // A null or empty list leaves the current items in place, so clearItems is the way to
        // empty the adapter. Entries are copied into the adapter's own list, while the beans
        // themselves stay shared.
        if (list != null && list.size() > 0) {
            beans.clear();
            beans.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Mode 20 reads the bean before removing it, so the listener can still receive it after the
     * list shrinks.
     */
    private void removeItem(int index) {
        TrademarkClassyBean bean = beans.get(index);

        beans.remove(index);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelected(bean);
        }
    }

    /**
     * Multi-choice toggle in which index 0 is exclusive. Selecting index 0 clears every other
     * item, and toggling any other item, on or off, clears index 0. For example, with index 0
     * selected, tapping index 2 selects 2 and unselects 0. Turning index 0 off reaches the else
     * branch and changes nothing else. Only the tapped bean is reported.
     */
    private void toggleItem(int position) {
        ((BaseSelectBean) beans.get(position)).setSelected(!((BaseSelectBean) beans.get(position)).isSelected());
        notifyItemChanged(position);
        if (position == 0 && ((BaseSelectBean) beans.get(position)).isSelected()) {
            BaseSelectBean itemBean;
            for (int i = 0; i < beans.size(); i++) {
                if (i != 0) {
                    itemBean = (BaseSelectBean) beans.get(i);
                    if (itemBean.isSelected()) {
                        itemBean.setSelected(false);
                        notifyItemChanged(i);
                    }
                }
            }
        } else {
            if ((beans.get(0)).isSelected()) {
                (beans.get(0)).setSelected(false);
                notifyItemChanged(0);
            }
        }

        if (listener != null) {
            listener.onSelected(beans.get(position));
        }
    }

    public void addItem(TrademarkClassyBean bean) {
        // When no list exists yet, the bean is added without the duplicate or level checks.
        if (beans == null) {
            beans = new ArrayList<>();
            beans.add(bean);
            notifyItemInserted(beans.size() - 1);

        } else {
            // Beans already present by equals are ignored. A level -1 bean empties the list before
            // it is added. Any other bean removes only the first level -1 entry found. For
            // example, [level -1 bean] plus a level 1 bean becomes [level 1 bean].
            if (beans.indexOf(bean) < 0) {
                if (bean.getLevel() != -1) {
                    // level 为 -1 的项与其他项互斥，先移除已有的该项
                    for (int i = 0; i < beans.size(); i++) {
                        TrademarkClassyBean currentBean = beans.get(i);
                        if (currentBean.getLevel() == -1) {
                            beans.remove(i);
                            notifyDataSetChanged();
                            break;
                        }
                    }

                } else {
                    beans.clear();
                }
                beans.add(bean);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list rather than a copy. Changes a caller makes to it, such as sorting,
     * alter the adapter's data without notifying the view.
     */
    public List<TrademarkClassyBean> getBeans() {
        return beans;
    }

    public void deselectItem(TrademarkClassyBean mItem) {
        // Matches by equals and ignores beans that are not present. Mode 19 removes the bean;
        // other modes keep it and clear its flag.
        int index = beans.indexOf(mItem);
        if (index >= 0) {
            if (mode == 19) {
                beans.remove(index);
                notifyDataSetChanged();
            } else {
                ((BaseSelectBean) beans.get(index)).setSelected(false);
                notifyItemChanged(index);
            }
        }
    }

    /**
     * 清空所有已有数据
     */
    public void clearItems() {
        if (beans != null) {
            beans.clear();
            notifyDataSetChanged();
        }
    }

    private void removeItemAt(int index) {
        // The listener is told before the removal, so it sees the bean while it is still in the
        // list.
        if (listener != null) {
            listener.onSelected(beans.get(index));
        }
        beans.remove(index);
        notifyDataSetChanged();
    }

}
