/*
 * Shows a list in a RecyclerView where each item supplies a view-type code, builds a holder for
 * that code and binds either the whole item or a partial payload to it. A String item maps to code
 * 4133 and a ClickableBean to its own code, while onCreateViewHolder builds a holder only for 4134
 * and wires the click listener into it. Binding tags the row with its position, passes the
 * keyword, then calls update for a full bind or DataBinder.bind with the first payload for a
 * partial one.
 */
package com.rallato.clientapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.DataBinder;
import com.rallato.clientapp.viewholder.AppEntryViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class EmailSignAdapter<T> extends RecyclerView.Adapter {
  private List<T> items;
  private String keyword;
  private OnItemClickListener listener;

  public EmailSignAdapter(List<T> items) {
    this.items = items;
  }

  /**
   * Only holders created after this call receive the listener.
   */
  public void setListener(OnItemClickListener listener) {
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

    // Strings are checked before the ClickableBean cast, so plain text items need no wrapper
    // object.
    if (items.get(position) instanceof String) {
      return 4133;
    }
    return ((ClickableBean) items.get(position)).getItemViewType();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
    holder.itemView.setTag(position);
    ((BaseViewHolder) holder).setKeyword(keyword);
    // The two-argument onBindViewHolder lands here with null payloads, so it does a full update; a
    // non-empty payload list requires the holder to implement DataBinder, and only its first
    // element is used.
    if (payloads == null || payloads.isEmpty()) {
      ((BaseViewHolder) holder).update(getItem(position));
    } else {
      DataBinder binder = (DataBinder) holder;
      binder.bind(getItem(position), payloads.get(0));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder baseViewHolder = null;
    switch (viewType) {

      case 4134: {
        baseViewHolder = new AppEntryViewHolder(parent, R.layout.item_email_bottom_sign);
        ((AppEntryViewHolder) baseViewHolder).setListener(listener);
        break;
      }


    }
    return baseViewHolder;
  }

  /**
   * Returns null instead of throwing when the list is null or empty; a position past the end still
   * throws from List.get.
   */
  private Object getItem(int position) {
    if (items == null || items.size() <= 0) {
      return null;
    }
    return items.get(position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindViewHolder(holder, position, null);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
