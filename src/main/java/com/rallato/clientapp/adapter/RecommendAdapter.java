/*
 * Renders a list of app entries in a RecyclerView, mapping each item's view-type code to a holder
 * and layout; an item may report its code through ItemViewTypeProvider or ClickableBean. Codes 406
 * and 407 use the same share holder with two layouts, 514 an entry holder, and every other code,
 * including a null item's default type 0, a blank holder, so each position gets a view. Binding
 * tags the row with its position, passes the keyword, and runs a full update or a DataBinder
 * payload bind.
 */
package com.rallato.clientapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.DataBinder;
import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.clientapp.viewholder.AppEntryViewHolder;
import com.rallato.clientapp.viewholder.AppShareViewHolder;
import com.rallato.clientapp.viewholder.EmptyViewHolder2;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class RecommendAdapter<T> extends RecyclerView.Adapter {
  private List<T> items;
  private String keyword;
  private OnItemClickListener listener;

  public RecommendAdapter(List<T> items) {
    this.items = items;
  }

  /**
   * ItemViewTypeProvider is checked first, so an item implementing both interfaces uses that code;
   * an item implementing neither fails the ClickableBean cast.
   */
  private int resolveViewType(Object item) {
    return item instanceof ItemViewTypeProvider
        ? ((ItemViewTypeProvider) item).getItemViewType() : ((ClickableBean) item).getItemViewType();
  }

  /**
   * The listener reaches every 406, 407 and 514 holder when it is created.
   */
  public RecommendAdapter(List<T> items, OnItemClickListener listener) {
    this(items);
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items != null && items.size() > 0 ? items.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    if (items.size() == 0) {
      return 281;
    }
    if (items.get(position) == null) {
      return super.getItemViewType(position);
    }
    return resolveViewType(items.get(position));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
    holder.itemView.setTag(position);
    ((BaseViewHolder) holder).setKeyword(keyword);
    // Null payloads, as sent by the two-argument overload, give a full update; otherwise the
    // holder must implement DataBinder and only the first payload is bound.
    if (payloads == null || payloads.isEmpty()) {
      ((BaseViewHolder) holder).update(getItem(position));
    } else {
      DataBinder binder = (DataBinder) holder;
      binder.bind(getItem(position), payloads.get(0));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    BaseViewHolder baseViewHolder = null;
    switch (i) {
      case 406: {
        baseViewHolder = new AppShareViewHolder(viewGroup, R.layout.item_recommended_layout);
        ((AppShareViewHolder) baseViewHolder).setListener(listener);
        break;
      }
      case 407: {
        baseViewHolder = new AppShareViewHolder(viewGroup, R.layout.item_normal_application_layout);
        ((AppShareViewHolder) baseViewHolder).setListener(listener);
        break;
      }
      case 514: { //工作台
        baseViewHolder = new AppEntryViewHolder(viewGroup, R.layout.item_work_bench_oa);
        ((AppEntryViewHolder) baseViewHolder).setListener(listener);
        break;
      }
      default:
        baseViewHolder = new EmptyViewHolder2(viewGroup, R.layout.item_blank);
        break;
    }
    return baseViewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindViewHolder(holder, position, null);
  }


  /**
   * Returns null for a null or empty list; a position past the end still throws from List.get.
   */
  public Object getItem(int position) {
    if (items == null || items.size() <= 0) {
      return null;
    }
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return (long) position;
  }

}
