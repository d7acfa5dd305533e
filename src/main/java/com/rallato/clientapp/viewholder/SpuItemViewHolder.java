/*
 * Binds a product row in an order's nested list: its image with a placeholder, the product name
 * and the quantity text. Row taps report the position parsed from the item view's tag to the item
 * click listener. Check callbacks received through ItemCheckListener are passed on unchanged to
 * this holder's own itemCheckListener.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.ItemCheckListener;

/**
 * @Description 案件 Item Holder
 */
public class SpuItemViewHolder extends BaseViewHolder implements ItemCheckListener {

    private Context context;
    private TextView caseNameView;    //案件名称
    private TextView caseNumView;    //数量
    private ImageView logoView;    //logo
    public SpuItemViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = itemView.getContext();
        caseNameView = itemView.findViewById(R.id.case_name_tv);
        caseNumView = itemView.findViewById(R.id.case_num_tv);
        logoView = itemView.findViewById(R.id.logo_iv);
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListener != null){
            // The tag must hold a plain integer string, with no comma-separated fields.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void onItemCheck(View v, int pos, int action) {
        if(itemCheckListener != null){
            itemCheckListener.onItemCheck(v, pos, action);
        }
    }

    @Override
    public <T> void update(@Nullable T data) {
        if(data == null){
            return;
        }
        // data must be a SpuList. Any other non-null type fails the cast.
        OrderDetailBean.SpuList spuList = (OrderDetailBean.SpuList) data;
        ImageLoadUtils.loadPlaceholderImage(context, spuList.getImage(), logoView);
        caseNameView.setText(spuList.getProductName());
        // The count is turned into a String before filling the quantity template, matching the
        // other holders that use cart_goods_num.
        caseNumView.setText(context.getResources().getString(R.string.cart_goods_num, String.valueOf(spuList.getNumber())));
    }
}
