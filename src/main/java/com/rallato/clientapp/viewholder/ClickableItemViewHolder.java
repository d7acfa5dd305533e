/*
 * Base class for list rows that report clicks. The constructor inflates the row layout and sends
 * itemView's clicks to this holder. Subclasses receive a click listener, a long-click listener,
 * per-child click listeners and a string tag through the DataBinder setters.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.listener.DataBinder;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;

public abstract class ClickableItemViewHolder extends BaseViewHolder implements DataBinder {

    public OnItemClickListener clickListener;
    protected ItemCheckListener longClickListener;
    //每个item标识
    protected String tagValue="";

    public ClickableItemViewHolder(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false because the RecyclerView attaches itemView itself.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        itemView.setOnClickListener(this);
    }

    @Override
    public void setListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setLongClickListener(ItemCheckListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void setChildClickListener(int id, OnItemClickListener listener) {
        // The id must exist in the row layout, or findViewById returns null and this call throws.
        // Child clicks report the position parsed from itemView's tag, and are ignored when the
        // listener is null.
        itemView.findViewById(id)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onItemClick(v,ParseUtils.parseInt(itemView.getTag().toString()));
                        }
                    }
                });
    }
    @Override
    public void setTagValue(String value) {
        this.tagValue = value;
    }
}
