/*
 * Creates a notice row from the given layout through the base holder and looks up its title and
 * time views. Update and onClick make no changes, so the row shows the layout's own content.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.library.holder.BaseViewHolder;

public class NoticeItemHolder extends BaseViewHolder {
    public NoticeItemHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        TextView titleView = itemView.findViewById(R.id.notice_title_tv);
        TextView timeView = itemView.findViewById(R.id.notice_time_tv);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void update(T data) {
    }
}
