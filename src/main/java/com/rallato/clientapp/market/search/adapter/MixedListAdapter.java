/*
 * A generic adapter for a search page that shows the caller's list as it is, picking a holder by
 * each ClickableBean's view type. The one OnItemClickListener given at construction is handed to
 * every interactive holder. All binding goes through the payload overload. When a payload is
 * present, the holder's updatePayload gets the item and the first payload; otherwise update
 * redraws the whole item. The keyword is pushed to the holder on every bind.
 */
package com.rallato.clientapp.market.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.project.holder.ProjectSearchHolder;
import com.rallato.clientapp.market.search.holder.ProductViewHolder;
import com.rallato.clientapp.market.search.holder.ServiceProjectHolder;
import com.rallato.clientapp.market.search.holder2.TabHolder;
import com.rallato.clientapp.market.search.holder2.TitleHolder;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;
import com.rallato.library.holder.SpaceViewHolder;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.PayloadUpdatable;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 搜索页面，混合类型的adapter
 */
public class MixedListAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes made by the caller show up after a notify call on this
     * adapter.
     */
    private List<T> items;
    /**
     * Stays null until setKeyword is called, and holders receive that null when bound.
     */
    private String keyword;
    /**
     * Null when the two-argument constructor is used; it is handed to holders as it is.
     */
    private OnItemClickListener listener;

    public MixedListAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public MixedListAdapter(Context context, List<T> items, OnItemClickListener listener) {
        this(context, items);
        this.listener = listener;
    }

    /**
     * Takes effect only when rows are next bound; setKeywordAndRefresh rebinds all rows at once.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordAndRefresh(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this needs items to be non-null. The empty-list case is rarely
        // reached, because the count is 0 then.
        if (items.size() == 0) {
            return 281;
        }
        if (items.get(position) == null) {
            // A null entry gets the default type 0, which has no case, so it is drawn with a
            // BlankViewHolder.
            return super.getItemViewType(position);
        } else {
            // Any non-null entry must be a ClickableBean, or this cast throws.
            return ((ClickableBean) items.get(position)).getItemViewType();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing null payloads sends the plain bind down the full update path.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Types 4166/4196 and 4178/4179 build the same ServiceProjectHolder with the same layout;
        // any type not listed gets a BlankViewHolder.
        switch (viewType) {
            case 4115:
                viewHolder = new TitleHolder(parent, R.layout.market_item_list_title_layout);
                break;
            case 293:
                viewHolder = new TabHolder(parent, R.layout.market_item_conditon_layout);
                viewHolder.setListener(listener);
                break;
            case 329:
                viewHolder = new MoreViewHolder(parent, R.layout.item_more);
                viewHolder.setListener(listener);
                break;
            case 4166:
            case 4196:// 顶层服务列表
                viewHolder = new ServiceProjectHolder(parent, R.layout.item_market_main_service);
                viewHolder.setListener(listener);
                break;
            case 4212://找项目
                viewHolder = new ProjectSearchHolder(parent, R.layout.viewholder_project_buy_search_layout);
                viewHolder.setListener(listener);
                break;
            case 264:
                viewHolder = new SpaceViewHolder(parent, R.layout.item_space);
                break;
            case 4199:
                viewHolder = new ProductViewHolder(parent, R.layout.viewholder_market_sub_service);
                viewHolder.setListener(listener);
                break;
            case 4178:
            case 4179:
                viewHolder = new ServiceProjectHolder(parent, R.layout.item_market_main_service);
                viewHolder.setListener(listener);
                break;
            default:
                viewHolder = new BlankViewHolder(parent, R.layout.item_blank);

        }
        return viewHolder;
    }

    /**
     * Returns null for a null or empty list; an out-of-range position on a non-empty list throws.
     */
    public Object getItem(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The position is stored as the tag so that holders' click handlers can report it.
        holder.itemView.setTag(position);
        ((BaseViewHolder) holder).setKeyword(keyword);
        // Only the first payload is used and the rest are ignored. The holder must implement
        // PayloadUpdatable on this path and DataUpdatable on the other, or the cast throws.
        if (payloads != null && !payloads.isEmpty()) {
            ((PayloadUpdatable) holder).updatePayload(getItem(position), payloads.get(0));
        } else {
            ((DataUpdatable) holder).update(getItem(position));
        }

    }
}
