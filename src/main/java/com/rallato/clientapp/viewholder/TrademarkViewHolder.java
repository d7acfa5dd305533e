/*
 * Shows a trademark entry's logo and business name; the name is visible only when the bean is
 * flagged as the only one. onClick does nothing, and the constructor registers no listener.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.market.order.OrderLibSubProjectBean;
import com.rallato.library.holder.BaseViewHolder;

public class TrademarkViewHolder extends BaseViewHolder {

    private ImageView logoView;
    private TextView trademarkName;

    public TrademarkViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        logoView = itemView.findViewById(R.id.logo_iv);
        trademarkName = itemView.findViewById(R.id.tv_trademark_name);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }
        OrderLibSubProjectBean subProjectBean = (OrderLibSubProjectBean) data;
        // getDrawableId must return a valid drawable resource id, because it is passed straight to
        // setImageResource.
        logoView.setImageResource(subProjectBean.getDrawableId());
        trademarkName.setText(subProjectBean.getBussinessName());
        // Visibility is set on every bind, so a recycled row does not keep an earlier item's
        // state.
        trademarkName.setVisibility(subProjectBean.isOnlyOne() ? View.VISIBLE:View.GONE);
    }
}
