/*
 * Displays a SearchTitleBean's title text in a row that ignores clicks; a null object is skipped,
 * so a recycled row keeps what it last showed.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.search.SearchTitleBean;
import com.rallato.library.holder.BaseViewHolder;

public class SearchTitleViewHolder extends BaseViewHolder {

    private TextView titleView;

    public SearchTitleViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        titleView = itemView.findViewById(R.id.item_title);
    }

    @Override
    public void update(Object object) {
        if (object == null) {
            return;
        }
        // Any other non-null type fails this cast with ClassCastException.
        SearchTitleBean item = (SearchTitleBean) object;
        titleView.setText(item.getSearTitle());
    }

    @Override
    public void onClick(View v) {
    }
}
