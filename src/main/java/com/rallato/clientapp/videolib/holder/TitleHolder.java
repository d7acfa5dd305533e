/*
 * Shows the text of a VideoContentTitleBean as a heading row; it has a single view, a null item
 * leaves the previous text in place, and taps are ignored.
 */
package com.rallato.clientapp.videolib.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.videolib.beans.VideoContentTitleBean;
import com.rallato.library.holder.BaseViewHolder;

public class TitleHolder extends BaseViewHolder {
    private TextView titleView;

    public TitleHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.content_title);
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        // Unlike the other holders, the title is set here without passing through orDoubleDash.
        titleView.setText(((VideoContentTitleBean)data).getTitle());
    }

    @Override
    public void onClick(View view) {

    }
}
