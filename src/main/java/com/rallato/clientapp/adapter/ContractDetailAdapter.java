/*
 * Feeds a RecyclerView from a list whose items each report their own view-type code, turning each
 * code into a matching holder class and layout and then binding the item at that position to it.
 * getItemViewType reads the code from the item, onCreateViewHolder builds the holder and hands it
 * the listeners the adapter holds at that moment, and onBindViewHolder tags the row with its
 * position and group before pushing the item into the holder. Listeners set after a holder was
 * created never reach that holder, because they are only passed over at creation time.
 * replaceItems swaps the contents in place and redraws every row.
 */
package com.rallato.clientapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.holder.LabelOptionHolder;
import com.rallato.clientapp.listener.OnItemChildClickListener;
import com.rallato.clientapp.listener.OnScrollChangedListener;
import com.rallato.clientapp.market.cart.holder2.CartGoodsViewHolder;
import com.rallato.clientapp.market.order.holder2.NewGoodsDetailHolder;
import com.rallato.clientapp.policysupport.holder.CountryHolder;
import com.rallato.clientapp.policysupport.holder.KnowledgeProductHolder;
import com.rallato.clientapp.viewholder.AppEntryViewHolder;
import com.rallato.clientapp.viewholder.CaseProgressNodeViewHolder;
import com.rallato.clientapp.viewholder.CornerTagViewHolder;
import com.rallato.clientapp.viewholder.OrderDetailItemViewHolder;
import com.rallato.clientapp.viewholder.SpaceViewHolder;
import com.rallato.clientapp.viewholder.SpuItemViewHolder;
import com.rallato.clientapp.viewholder.TrademarkViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContractDetailAdapter<T> extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so the caller's list and this adapter share contents;
     * replaceItems clears and refills this same list object, which also changes the caller's list.
     */
    private List<T> items;
    /**
     * Given to most holders as their long-click listener when they are created.
     */
    private ItemCheckListener callback;
    /**
     * Only the cart holder (code 4181) receives this listener.
     */
    private OnItemChildClickListener actionListener;
    /**
     * Only the cart holder (code 4181) receives this, as its number-change listener.
     */
    private OnScrollChangedListener selectListener;
    /**
     * Written into every bound row's tag together with the position; it stays 0 unless a
     * constructor, setGroupId or replaceItems sets it.
     */
    private int groupId;

    /**
     * Leaves callback null, so holders created through this constructor get a null long-click
     * listener.
     */
    public ContractDetailAdapter(Context context, List<T> items, int groupId) {
        this.items = items;
        this.groupId = groupId;
    }

    public ContractDetailAdapter(Context context, List<T> items, ItemCheckListener checkListener) {
        this.items = items;
        this.callback = checkListener;
    }

    public ContractDetailAdapter(Context context, List<T> items, ItemCheckListener checkListener, int groupId) {
        this.items = items;
        this.callback = checkListener;
        this.groupId = groupId;
    }

    /**
     * Starts with an empty list of its own and group 0; content is expected to arrive through
     * replaceItems.
     */
    public ContractDetailAdapter(Context context, ItemCheckListener checkListener) {
        this.items = new ArrayList<>();
        this.callback = checkListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type without a case below, and that null is what gets returned.
        BaseViewHolder baseViewHolder = null;
        // The code comes from getItemViewType, that is from the item's ClickableBean view type;
        // two codes can share one holder, as 259 and 325 do here.
        switch (viewType) {
            case 259:
            case 325: { //工作台
                baseViewHolder = new AppEntryViewHolder(parent, R.layout.item_nested_work);
                ((AppEntryViewHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;


            case 407: { //全部产品
                baseViewHolder = new AppEntryViewHolder(parent, R.layout.item_all_app);
                ((AppEntryViewHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;

            case 514: {
                baseViewHolder = new AppEntryViewHolder(parent, R.layout.item_work_bench_oa);
                ((AppEntryViewHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;

            case 321: { //选项卡
                baseViewHolder = new CornerTagViewHolder(parent, R.layout.item_sub_filter);
                ((CornerTagViewHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;


            case 4100: {
                baseViewHolder = new SpuItemViewHolder(parent, R.layout.layout_contract_detail_case_header_item);
                ((SpuItemViewHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;
            case 4102: {
                baseViewHolder = new OrderDetailItemViewHolder(parent, R.layout.layout_contract_detail_sub_case_item);
                ((OrderDetailItemViewHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;

            case 338: {
                baseViewHolder = new LabelOptionHolder(parent, R.layout.item_sub_mutils_layout);
                ((LabelOptionHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;

            case 4099: {
                baseViewHolder = new TrademarkViewHolder(parent, R.layout.layout_contract_lib_sub_project_item);
            }
            break;

            case 305: { //象征间距
                baseViewHolder = new SpaceViewHolder(parent, R.layout.item_text_space);
            }
            break;

            case 550: { //专利信息-费用信息：国家holder
                baseViewHolder = new CountryHolder(parent, R.layout.item_countory_layout);
                ((CountryHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;

            case 536: { //首页国内服务
                baseViewHolder = new KnowledgeProductHolder(parent, R.layout.item_sub_domestic_service);
                ((KnowledgeProductHolder) baseViewHolder).setLongClickListener(callback);
            }
            break;

            case 4181: {//商城购物车holder
                // The cart holder gets three hooks: callback and actionListener both go in through
                // setLongClickListener overloads, and selectListener becomes its number-change
                // listener; whichever is still null at this point stays null in the holder.
                baseViewHolder = new CartGoodsViewHolder(parent, R.layout.layout_cart_goods_detail_item);
                ((CartGoodsViewHolder) baseViewHolder).setLongClickListener(callback);
                ((CartGoodsViewHolder) baseViewHolder).setLongClickListener(actionListener);
                ((CartGoodsViewHolder) baseViewHolder).setNumChangeListener(selectListener);
            }
            break;

            case 4192: {
                baseViewHolder = new NewGoodsDetailHolder(parent, R.layout.layout_order_confirm_sub_item);
            }
            break;

            case 4104: {
                // The item count is read once, when the holder is built; a recycled holder keeps
                // that number even after replaceItems changes the list size.
                baseViewHolder = new CaseProgressNodeViewHolder(parent, R.layout.layout_case_progress_tab_item);
                ((CaseProgressNodeViewHolder) baseViewHolder).setItemCount(items.size());
            }
            break;

            default:
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag joins position and group with a comma, e.g. position 3 in group 2 gives "3,2";
        // the holder's update then receives the item at that same position.
        holder.itemView.setTag(position + "," + groupId);
        ((BaseViewHolder) holder).update(items.get(position));

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so the RecyclerView requests no rows at all.
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // A null item falls back to RecyclerView's default type 0, which has no case in
        // onCreateViewHolder.
        if (items.get(position) == null) {
            return super.getItemViewType(position);
        }
        // Every non-null item must be a ClickableBean; any other type fails this cast with a
        // ClassCastException.
        return ((ClickableBean) items.get(position)).getItemViewType();
    }

    /**
     * Only rows bound after this call get the new group in their tag, since nothing here triggers
     * a rebind of visible rows.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    /**
     * The list argument must not be null, as addAll of null throws NullPointerException;
     * notifyDataSetChanged then rebinds every row, so all tags carry the new groupId.
     */
    public void replaceItems(List<T> list, int groupId) {
        if (null == items) {
            items = new ArrayList<>();
        }
        this.groupId = groupId;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Must be set before cart rows are created, because the holder receives the listener only at
     * creation.
     */
    public void setSelectListener(OnScrollChangedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Like the select listener, this only reaches cart holders created after the call.
     */
    public void setActionListener(OnItemChildClickListener actionListener) {
        this.actionListener = actionListener;
    }
}
