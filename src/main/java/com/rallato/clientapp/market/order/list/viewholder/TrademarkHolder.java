/*
 * Shows one sub-project entry of an order row as a logo drawable and a business name; the name is
 * visible only when the bean reports isOnlyOne. It has no click behavior.
 */
package com.rallato.clientapp.market.order.list.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.order.list.bean.SubProjectBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 商标订单holder
 */
public class TrademarkHolder extends BaseViewHolder {
    /**
     * 商标类型logo
     */
    private ImageView logoImage;

    /**
     * 商标名称
     */
    private TextView trademarkNameText;

    public TrademarkHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        logoImage = itemView.findViewById(R.id.logo_iv);
        trademarkNameText = itemView.findViewById(R.id.tv_trademark_name);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }

        // Data must be a SubProjectBean; the logo is a drawable resource id supplied by the bean.
        SubProjectBean bean = (SubProjectBean) data;
        logoImage.setImageResource(bean.getDrawableId());
        trademarkNameText.setText(bean.getBussinessName());
        // GONE removes the name's space, so the row collapses to the logo.
        trademarkNameText.setVisibility(bean.isOnlyOne() ? View.VISIBLE : View.GONE);
    }
}
