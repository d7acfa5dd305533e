/*
 * Binds one payment option row: its name, logo and selected state come from the bean, and a
 * trailing icon replaces the checkbox when the key is 2. Only the whole row listens for taps, and
 * a tap reports the row position read from the item tag. Selection is shown from the bean on each
 * bind, not changed here.
 */
package com.rallato.clientapp.market.cart.holder2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.market.cart.PayWayBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 选择支付方式
 */
public class PayWayViewHolder extends BaseViewHolder {
    private CheckBox itemCheckBox;
    private TextView nameTv;
    private ImageView logoIv;
    private View lineView;
    private ImageView rightIcon;


    public PayWayViewHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        itemCheckBox = itemView.findViewById(R.id.item_cb);
        nameTv = itemView.findViewById(R.id.name_tv);
        logoIv = itemView.findViewById(R.id.logo_iv);
        lineView = itemView.findViewById(R.id.line_view);
        rightIcon = itemView.findViewById(R.id.right_icon);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.toInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // No null check here: data must be a non-null PayWayBean, or the cast and calls throw.
        PayWayBean payWayBean = (PayWayBean) data;
        nameTv.setText(payWayBean.getName());
        // Checked state always comes from the bean, so a recycled row shows the model's selection.
        itemCheckBox.setChecked(payWayBean.isSelected());
        // The divider is shown on every row.
        lineView.setVisibility(View.VISIBLE);
        logoIv.setImageResource(payWayBean.getDrawableId());
        //key 为 2 时显示右侧图标，隐藏勾选框
        if (payWayBean.getKey() == 2) {
            rightIcon.setVisibility(View.VISIBLE);
            itemCheckBox.setVisibility(View.GONE);

        } else {
            rightIcon.setVisibility(View.GONE);
            itemCheckBox.setVisibility(View.VISIBLE);

        }
    }
}
