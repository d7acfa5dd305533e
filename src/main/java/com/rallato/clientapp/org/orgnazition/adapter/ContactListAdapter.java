/*
 * Adapts a list of contact beans to a RecyclerView, where each item reports its own view type and
 * that type picks the holder class and layout. getItemViewType asks the item for its type,
 * onCreateViewHolder maps 306, 261/297 and 551 to ContactHolder or FrequentContactHolder and any
 * other type to a blank holder, and onBindViewHolder passes the keyword, edit flag and item to the
 * holder. selectable and addHidden are read only when a holder is created, so set them before the
 * list is first laid out.
 */
package com.rallato.clientapp.org.orgnazition.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.orgnazition.holder.ContactHolder;
import com.rallato.clientapp.org.orgnazition.holder.FrequentContactHolder;
import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnItemClickListener2;
import com.rallato.library.listener.PayloadUpdatable;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.BlankViewHolder;

import java.util.List;

/**
 * 联系人列表Adapter（联系人/组织架构）
 */
public class ContactListAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in; callers' changes appear on the next bind.
     */
    private List<T> items;
    private boolean selectable;
    private boolean addHidden;
    private OnItemClickListener clickListener;
    private OnItemClickListener2 actionListener;
    private String keyword;
    /**
     * Passed to holders as their editable flag on full binds only; payload binds leave it as it
     * was.
     */
    private boolean editMode;

    public ContactListAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAddHidden(boolean addHidden) {
        this.addHidden = addHidden;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView asks for no positions in that case.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int size = items.size();
        if (size == 0) {
            return 281;
        } else {
            // 消除多类型时报空指针
            Object item = items.get(position);
            if (item == null) {
                // A null item falls back to the base adapter's type 0, which the default branch of
                // onCreateViewHolder turns into a blank holder.
                return super.getItemViewType(position);
            } else {
                return resolveViewType(items.get(position));
            }
        }
    }

    /**
     * Items that implement ItemViewTypeProvider supply their own type; any other item must be a
     * ClickableBean, or the cast throws ClassCastException.
     */
    private int resolveViewType(Object item) {
        if (item instanceof ItemViewTypeProvider) {
            return ((ItemViewTypeProvider) item).getItemViewType();
        } else {
            return ((ClickableBean) item).getItemViewType();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position,
                                 List payloads) {
        // The position is stored as the view tag; ContactHolder and FrequentContactHolder parse it
        // back in onClick to report the tapped row.
        holder.itemView.setTag(position);
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.setKeyword(keyword);
        // A non-empty payload list means a partial refresh: only the first payload is applied, and
        // the holder must implement PayloadUpdatable.
        if (payloads != null && !payloads.isEmpty()) {
            ((PayloadUpdatable) holder).updatePayload(getItem(position), payloads.get(0));
        } else {
            viewHolder.setEditable(editMode);
            ((DataUpdatable) holder).update(getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Plain binds go through the payload variant with null, which takes the full update
        // branch.
        onBindViewHolder(holder, position, null);
    }

    /**
     * Each constructor sets only one listener kind; the other stays null.
     */
    public ContactListAdapter(Context context, List<T> items, OnItemClickListener listener) {
        this(context, items);
        this.clickListener = listener;
    }

    public ContactListAdapter(Context context, List<T> items, OnItemClickListener2 listener) {
        this(context, items);
        this.actionListener = listener;
    }

    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise it indexes directly, so an out-of-range
        // position still throws.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            // Only this branch passes selectable and addHidden, which ContactHolder needs in order
            // to wire checkbox clicks and to show or hide the add text.
            case 306: {
                holder = new ContactHolder(parent, R.layout.item_frequent_contact_new, selectable,
                        addHidden);
                holder.setListener(clickListener);
                break;
            }
            case 261:
            case 297: {
                holder = new ContactHolder(parent, R.layout.org_item_frequent_contact);
                holder.setKeyword(keyword);
                holder.setListener(clickListener);
                break;
            }

            // Only FrequentContactHolder gets actionListener; its onClick calls both listeners
            // when both are set.
            case 551: {
                holder = new FrequentContactHolder(parent, R.layout.org_item_frequent_contact);
                holder.setKeyword(keyword);
                holder.setListener(clickListener);
                ((FrequentContactHolder) holder).setActionListener(actionListener);
                break;
            }
            default: {
                holder = new BlankViewHolder(parent, R.layout.item_blank);
            }
        }
        return holder;
    }
}
