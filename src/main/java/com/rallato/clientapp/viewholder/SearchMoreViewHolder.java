/*
 * Shows the message of a SearchMoreItem in a single title view and forwards clicks to
 * onItemClickListener with the position parsed from the row's tag.
 */
package com.rallato.clientapp.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.Updatable;
import com.rallato.clientapp.bean.search.SearchMoreItem;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class SearchMoreViewHolder extends BaseViewHolder implements Updatable {

    private TextView titleView;

    public SearchMoreViewHolder(ViewGroup parent, int id) {
        super(parent, id);
        titleView = itemView.findViewById(R.id.item_title);
    }

    /**
     * A row without a tag throws NullPointerException here, so the adapter must tag each row with
     * its position.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T object) {
        // A null object leaves the previous title in place on a recycled row.
        if (object == null){
            return;
        }
        SearchMoreItem item = (SearchMoreItem)object;
        titleView.setText(item.getShowMessage());
    }
}
