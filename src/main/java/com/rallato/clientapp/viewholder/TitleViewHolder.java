/*
 * Binds a section title row from a TitleBean, with an optional spacer above the text. Taps do
 * nothing.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.TitleBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * @Description 标题viewholder
 */
public class TitleViewHolder extends BaseViewHolder {

    private TextView titleView;
    private View spaceView;

    public TitleViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        spaceView = itemView.findViewById(R.id.item_space);
        titleView = itemView.findViewById(R.id.item_title);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void update(@Nullable Object data) {
        if (data == null) {
            return;
        }
        TitleBean titleBean = (TitleBean) data;
        // The spacer is set in both branches, so a recycled row drops or regains the gap. GONE
        // also frees the spacer's layout space.
        if(titleBean.isShowTopSpace()){
            spaceView.setVisibility(View.VISIBLE);
        }else {
            spaceView.setVisibility(View.GONE);
        }
        titleView.setText(titleBean.getTitle());
    }
}
