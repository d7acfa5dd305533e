/*
 * RecyclerView adapter that shows a list of beans, picking each row's holder from the bean's own
 * view type and binding it either fully or through a payload. Elements must be ClickableBean
 * instances or null, since getItemViewType casts them, and onCreateViewHolder turns the types 264,
 * 265 and 272 into holders. Both bind entry points end in the three-argument onBindViewHolder.
 */
package com.rallato.clientapp.org.userdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.userdetail.holder.ProfileItemHolder;
import com.rallato.clientapp.org.userdetail.holder.SpaceItemHolder;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.holder.SpaceViewHolder;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.PayloadUpdatable;

import java.util.List;

public class UserDetailAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show after a
     * RecyclerView notify call.
     */
    private List<T> items;
    private boolean editable;

    private String sectionTitle;

    /**
     * Given only to profile-item holders, when they are created.
     */
    private OnItemClickListener listener;

    public UserDetailAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public Object getItem(int position) {
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() == 0) {
            // view type used while the list is empty
            return 281;
        }
        if (items.get(position) == null) {
            return super.getItemViewType(position);
        }
        // Each non-null element must be a ClickableBean, and its own type picks the holder in
        // onCreateViewHolder.
        return ((ClickableBean) items.get(position)).getItemViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // The row view carries its current position as its tag, for any code that reads the view's
        // tag.
        holder.itemView.setTag(position);
        BaseViewHolder h = (BaseViewHolder) holder;
        h.setTagValue(sectionTitle);
        // Only the first payload is used, and the holder must implement PayloadUpdatable; editable
        // is not reapplied on this path.
        if (payloads != null && !payloads.isEmpty()) {
            ((PayloadUpdatable) holder).updatePayload(getItem(position), payloads.get(0));
        } else {
            h.setEditable(editable);
            h.update(getItem(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        BaseViewHolder holder = null;
        // 264: space, 265: profile item, 272: title
        switch (type) {
            case 264:
                holder = new SpaceViewHolder(viewGroup, R.layout.item_org_space);
                break;
            case 265:
                holder = new ProfileItemHolder(viewGroup, R.layout.item_user_profile_new);
                holder.setListener(listener);
                break;
            case 272:
                holder = new SpaceItemHolder(viewGroup, R.layout.item_title_user_detail);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A bind without payloads passes null, which takes the full update branch.
        onBindViewHolder(viewHolder, i, null);
    }


}
