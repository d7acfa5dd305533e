/*
 * Binds one order item line. The name is the item's SKU descriptions joined by commas, and the
 * price line combines the total-amount and quantity string resources. Taps report the row
 * position, parsed from the item view's tag, to the item click listener.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * @Description 订单详情ViewHolder
 */
public class OrderDetailItemViewHolder extends BaseViewHolder {

    private Context context;
    private TextView nameView;
    private CustomTextView priceView;

    public OrderDetailItemViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = parent.getContext();
        nameView = itemView.findViewById(R.id.name_tv);
        priceView = itemView.findViewById(R.id.price_tv);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(@Nullable Object data) {
        if (data == null) {
            return;
        }
        OrderDetailBean.OrderDetailItem detailItem = (OrderDetailBean.OrderDetailItem) data;
        // An empty SKU list shows "--". Otherwise ["A", "B"] becomes "A,B" with no space after the
        // comma.
        if (StringUtils.isEmptyList(detailItem.getSkuDescs())) {
            nameView.setText("--");
        } else {
            nameView.setText(TextUtils.join(",", detailItem.getSkuDescs()));
        }
        Resources resources = context.getResources();
        // The price and the quantity are each formatted through their own resource template and
        // then joined with three spaces. The quantity is passed as a String, not an int.
        priceView.setText(String.format("%s   %s", resources.getString(R.string.contract_detail_total_sum, detailItem.getPrice()), resources.getString(R.string.cart_goods_num, String.valueOf(detailItem.getNumber()))));
    }
}
