/*
 * Feeds a RecyclerView from the caller's list, where each item reports its own view type through
 * ClickableBean. It creates one of five holder kinds for the known types and a blank holder for
 * anything else. Listeners are handed to holders only in onCreateViewHolder, so they must be set
 * before rows are created. The editable flag is applied at creation for contract orders and on
 * every full bind. Each bind tags the row with its position, passes the search keyword, and then
 * does either a full update or, when payloads are present, a partial one.
 */
package com.rallato.clientapp.market.konwtrade.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.konwtrade.holder.TradeBackgroundHolder;
import com.rallato.clientapp.market.konwtrade.holder.TradeSortHolder;
import com.rallato.clientapp.market.order.list.callback.ProgressCallback;
import com.rallato.clientapp.market.order.list.viewholder.CaseCardHolder;
import com.rallato.clientapp.market.order.list.viewholder.CaseProgressHolder;
import com.rallato.clientapp.market.order.list.viewholder.ContractOrderHolder;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.PayloadUpdatable;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;

import java.util.List;

public class KnowTradeAdapter<T> extends RecyclerView.Adapter {

    /**
     * The caller's own list, not a copy, so any change to it must be followed by a notify call.
     */
    private List<T> items;

    /**
     * Given only to TradeSortHolder, as its long-click listener.
     */
    private ItemCheckListener clickListener;

    /**
     * Given to TradeSortHolder, CaseCardHolder and CaseProgressHolder when they are created.
     */
    private OnItemClickListener sortListener;

    private boolean editable;

    private ProgressCallback orderListener;

    /**
     * Passed to every holder as its keyword on each bind.
     */
    private String searchKey;

    public KnowTradeAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public void setOrderListener(ProgressCallback orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public int getItemCount() {
        return CheckUtils.isEmptyList(items) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 281 for an empty list, which matches no case in onCreateViewHolder and so would
        // get the blank holder.
        if (items.size() == 0) {
            return 281;
        }

        // A null item takes the base type 0, which also maps to the blank holder. Any other item
        // must implement ClickableBean or the cast throws.
        if (items.get(position) == null) return super.getItemViewType(position);
        return ((ClickableBean) (items.get(position))).getItemViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null payloads send the call into the full-bind branch below.
        this.onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // Every holder must be a BaseViewHolder, and on a full bind also a DataUpdatable, or the
        // casts here throw.
        holder.itemView.setTag(position);
        ((BaseViewHolder) holder).setKeyword(searchKey);
        // A full bind reapplies editable, so a setEditable call reaches holders that already
        // exist.
        if (payloads == null || payloads.isEmpty()) {
            ((BaseViewHolder) holder).setEditable(editable);
            ((DataUpdatable) holder).update(getItem(position));
        } else {
            // A partial bind passes only the first payload, and holders without PayloadUpdatable
            // are left as they were.
            if (holder instanceof PayloadUpdatable) {
                ((PayloadUpdatable) holder).updatePayload(getItem(position), payloads.get(0));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 4213:
                holder = new TradeBackgroundHolder(parent, R.layout.holder_header_market_260);
                break;
            // 4169 is the type KnowTradeGroupBean reports.
            case 4169:
                holder = new TradeSortHolder(parent, R.layout.layout_know_trade_list_item);
                // Listeners are read now, so a listener set after this holder exists never reaches
                // it.
                holder.setListener(sortListener);
                holder.setLongClickListener(clickListener);
                break;
            case 4098:
                holder = new ContractOrderHolder(parent, R.layout.layout_my_order_lib_item);
                ((ContractOrderHolder)holder).setOperationListener(orderListener);
                holder.setEditable(editable);
                break;
            /** 当前项目进展**/
            case 4103:
               holder = new CaseCardHolder(parent, R.layout.layout_contract_case_progress_item);
               holder.setListener(sortListener);
                break;
            /** 购买项目项目进度 **/
            case 4214:
                holder = new CaseProgressHolder(parent, R.layout.layout_contract_case_progress_project_buy_item);
                holder.setListener(sortListener);
                break;
            // Covers 281, base type 0 and every unlisted type, including 4176 and 4177, which only
            // MultiTypeAdapter handles.
            default:
                holder = new BlankViewHolder(parent, R.layout.item_blank);
                break;
        }
        return holder;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinds every row, so the full-bind path pushes the new flag to existing holders.
        this.notifyDataSetChanged();
    }

    public void setClickListener(ItemCheckListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSortListener(OnItemClickListener sortListener) {
        this.sortListener = sortListener;
    }

    private Object getItem(int position) {
        // Returns null for a null or empty list.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item that moves to another position gets a different id.
        return position;
    }
}
