/*
 * Shows one line of a purchase-quantity list, with a name, a total-price label and a plus/minus
 * stepper, and passes stepper changes back to the list. update fills the row according to the
 * bean's item-view type. A trademark class gets count 1 and a fixed price. An SKU gets its own
 * name, count and price. When the stepper reports a new value, onNumChanged writes that value back
 * and notifies the item-click listener, passing the row index taken from the item view's tag.
 */
package com.rallato.clientapp.market.detail.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.SkuCountBaseBean;
import com.rallato.clientapp.market.detail.bean.TrademarkTypeLabelBean;
import com.rallato.clientapp.vendor.CartAddAndDeleteView;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

import java.math.BigDecimal;

public class SkuCountViewHolder extends BaseViewHolder implements CartAddAndDeleteView.NumChangeListener {

    private TextView skuNameTv;
    private CustomTextView shopMoneyTv;
    private CartAddAndDeleteView addDeleteView;

    public SkuCountViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    private void initViews() {
        skuNameTv = itemView.findViewById(R.id.sku_name_tv);
        shopMoneyTv = itemView.findViewById(R.id.shop_money_tv);
        addDeleteView = itemView.findViewById(R.id.add_delete_view);
        // Registering this holder means every stepper change arrives in onNumChanged.
        addDeleteView.setmNumChangeListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNumChanged(int value) {
        if (null != onItemClickListener) {
            // The value is written back to the stepper only when a listener exists. The stepper
            // view itself is then passed as the clicked view, so the listener can read the new
            // number from it.
            addDeleteView.setNum(value);
            onItemClickListener.onItemClick(addDeleteView, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }


    @Override
    public <T> void update(T t) {
        if (t == null) return;

        // The argument must be a ClickableBean, and a view type that matches no case leaves the
        // row unchanged.
        int itemViewType = ((ClickableBean) t).getItemViewType();

        switch (itemViewType) {
            case 377: // 商标类
                TrademarkTypeLabelBean model = (TrademarkTypeLabelBean) t;
                skuNameTv.setText(model.getBigTypeName());
                // The count is always reset to 1 for this type, whatever was shown before.
                addDeleteView.setNum(1);

                // The fixed value 1599 is inserted into the total-price template, and formatPrice
                // is then applied to the whole resulting string. In the SKU branch, formatPrice is
                // applied to the price before it goes into the template.
                shopMoneyTv.setText(StringUtils.formatPrice(String.format(itemView.getContext().getResources().getString(R.string.pay_home_total_price_str), String.valueOf(1599))));
                break;
            case 4183: // sku选择规格
                SkuCountBaseBean skuBean = (SkuCountBaseBean) t;
                String skuAlisaName = skuBean.getSkuAliasName();
                if (StringUtils.isBlankOrNull(skuAlisaName)) {
                    skuNameTv.setText(skuBean.getSkuName());
                } else {
                    skuNameTv.setText(skuAlisaName);
                }
                skuNameTv.setText(skuBean.getShowName());
                // The stepper starts from the bean's stored count, so a recycled row shows the
                // correct quantity.
                addDeleteView.setNum(skuBean.getSkuCounts());

                // If the price is a double, toPlainString keeps large values out of exponent
                // notation. For example, 1.0E7 becomes "10000000" before formatPrice and the
                // template are applied.
                shopMoneyTv.setText(String.format(itemView.getContext().getResources().getString(R.string.pay_home_total_price_str), StringUtils.formatPrice(BigDecimal.valueOf(skuBean.getSkuPrice()).toPlainString())));
                break;
        }

    }


}
