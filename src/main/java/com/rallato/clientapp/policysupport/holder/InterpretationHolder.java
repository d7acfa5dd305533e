/*
 * Creates a list row from the given layout through the base holder and looks up its title, time
 * and image views in the constructor. Update and onClick leave the row as the layout inflated it.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.library.holder.BaseViewHolder;

public class InterpretationHolder extends BaseViewHolder {

    public InterpretationHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        TextView titleView = itemView.findViewById(R.id.interpretation_title_tv);
        TextView timeView = itemView.findViewById(R.id.interpretation_time_tv);
        ImageView iconView = itemView.findViewById(R.id.interpretation_iv);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void update(T data) {
    }
}
