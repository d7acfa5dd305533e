/*
 * Adapts a list of mixed items to a RecyclerView by asking each item for its view type and mapping
 * that type to a view holder and layout. getItemViewType reads the type from the item through
 * ItemViewTypeProvider or ClickableBean. onCreateViewHolder builds the matching holder and gives
 * it the shared click listener, and onBindViewHolder fills that holder with the item at the same
 * position. The list is held by reference, so callers change it in place and then notify the
 * adapter.
 */
package com.rallato.clientapp.fragments.qzdfragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.DataBinder;
import com.rallato.clientapp.market.views.adapters.HotServiceViewHolder;
import com.rallato.clientapp.viewholder.ArticleViewHolder;
import com.rallato.clientapp.viewholder.EmptyViewHolder2;
import com.rallato.clientapp.viewholder.PlaceholderViewHolder;
import com.rallato.clientapp.viewholder.SubsidyViewHolder;
import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class MultiTypeListAdapter<T> extends RecyclerView.Adapter {

    private List<T> items;

    private OnItemClickListener itemClickListener;

    private String pageTag;

    /**
     * Stores the caller's list by reference, so changes made to that list show up here after a
     * notify call.
     */
    public MultiTypeListAdapter(Context context, List<T> list) {
        this.items = list;
    }

    public MultiTypeListAdapter(Context context, List<T> list, OnItemClickListener itemClickListener) {
        this(context, list);
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns null for a null or empty list; otherwise the index must be inside the list, or
     * items.get throws.
     */
    public Object getItem(int i) {
        if (items != null && items.size() > 0) {
            return items.get(i);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps to type 281, which onCreateViewHolder turns into the blank holder.
        if (items.size() == 0) { //没有数据时显示空白view
            return 281;
        }
        // A null entry falls back to the base adapter's default type 0, which matches no listed
        // case and so also gets the blank holder.
        if (items.get(position) == null) {
            return super.getItemViewType(position);
        }
        return resolveItemViewType(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // Stores the bind position on the item view as its tag and the page tag on the holder
        // before any content is bound.
        holder.itemView.setTag(position);
        // Every holder made by onCreateViewHolder is a BaseViewHolder, so this cast holds for
        // views created by this adapter.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setTagValue(pageTag);
        // With payloads, only the first one is passed to the holder's partial bind, and the holder
        // must also implement DataBinder or the cast fails; without payloads the holder redraws
        // from the whole item.
        if (payloads != null && !payloads.isEmpty()) {
            ((DataBinder) holder).bind(getItem(position), payloads.get(0));
        } else {
            baseViewHolder.update(getItem(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Each known type gets its own holder, layout and the shared click listener; 281 and any
        // unknown type get the blank holder, which is given no listener.
        switch (viewType) {
            case 409:
                viewHolder = new PlaceholderViewHolder(parent, R.layout.item_industry_dynamic_headview);
                viewHolder.setListener(itemClickListener);
                break;
            case 512:
                viewHolder = new ArticleViewHolder(parent, R.layout.item_industry_dynamic);
                viewHolder.setListener(itemClickListener);
                break;
            case 408:
                viewHolder = new SubsidyViewHolder(parent, R.layout.item_assessment_view);
                viewHolder.setListener(itemClickListener);
                break;
            case 4168:
                viewHolder = new HotServiceViewHolder(parent, R.layout.rallato_home_hot_service_item_layout);
                viewHolder.setListener(itemClickListener);
                break;
            case 281:
            default:
                viewHolder = new EmptyViewHolder2(parent, R.layout.item_blank);
        }
        return viewHolder;
    }

    private int resolveItemViewType(Object itemData) {
        // Items implementing ItemViewTypeProvider supply their own type; any other item must be a
        // ClickableBean, or the cast throws ClassCastException.
        return itemData instanceof ItemViewTypeProvider ? ((ItemViewTypeProvider) itemData).getItemViewType() : ((ClickableBean) itemData).getItemViewType();
    }
}
