/*
 * Shows a plain title and content pair from an OrderDetailItemBean, with no click handling.
 */
package com.rallato.clientapp.market.order.holder2;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.market.order.OrderDetailItemBean;
import com.rallato.library.holder.BaseViewHolder;

public class OrderDetailItemHolder extends BaseViewHolder {
    private TextView titleTv;
    private TextView contentTv;

    /**
     * Both views are looked up once here and reused on every bind.
     */
    public OrderDetailItemHolder(ViewGroup viewGroup, @LayoutRes int i) {
        super(viewGroup, i);
        this.titleTv = (TextView) this.itemView.findViewById(R.id.title_tv);
        this.contentTv = (TextView) this.itemView.findViewById(R.id.content_tv);
    }

    @Override
    public <T> void update(T t) {
        // A null item leaves both texts as they were, so a recycled row keeps the previous row's
        // title and content.
        if (t != null) {
            OrderDetailItemBean orderDetailItemBean = (OrderDetailItemBean) t;
            this.titleTv.setText(orderDetailItemBean.getTitle());
            this.contentTv.setText(orderDetailItemBean.getContent());
        }
    }

    @Override
    public void onClick(View view) {
    }
}
