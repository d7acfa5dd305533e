/*
 * Fills one goods row from a NewGoodsDetailBean: product image unless the product type code is a
 * service code, name, price formatted to two decimals into a string resource, quantity, and the
 * SKU descriptions as one line. Clicks do nothing here.
 */
package com.rallato.clientapp.market.order.holder2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.OrderCommonUtils;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class NewGoodsDetailHolder extends BaseViewHolder {
    private Context context;
    private CustomTextView priceTv;
    private TextView numTv;
    private TextView nameTv;
    private TextView descTv;
    private ImageView logoIv;

    public NewGoodsDetailHolder(ViewGroup viewGroup, @LayoutRes int i) {
        super(viewGroup, i);
        this.context = viewGroup.getContext();
        this.priceTv = (CustomTextView) this.itemView.findViewById(R.id.price_tv);
        this.numTv = (TextView) this.itemView.findViewById(R.id.num_tv);
        this.nameTv = (TextView) this.itemView.findViewById(R.id.name_tv);
        this.descTv = (TextView) this.itemView.findViewById(R.id.desc_tv);
        this.logoIv = (ImageView) this.itemView.findViewById(R.id.logo_iv);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public <T> void update(T t) {
        if (t != null) {
            NewGoodsDetailBean newGoodsDetailBean = (NewGoodsDetailBean) t;
            // Visibility is set in both branches so a recycled row that last showed a service
            // product gets its image back.
            if (!OrderCommonUtils.Companion.isServiceProductCode(newGoodsDetailBean.getProductTypeCode())) {
                this.logoIv.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadPlaceholderImage(this.context, newGoodsDetailBean.getImage(), this.logoIv);
            } else {
                this.logoIv.setVisibility(View.GONE);
            }
            this.nameTv.setText(newGoodsDetailBean.getProductName());
            // formatTwoDecimalsOrZero turns the show price into the text put into
            // contract_detail_total_sum.
            this.priceTv.setText(this.context.getResources().getString(R.string.contract_detail_total_sum, new Object[]{StringUtils.formatTwoDecimalsOrZero(newGoodsDetailBean.getShowPrice())}));
            // The quantity is turned into a string before it fills cart_goods_num_max.
            this.numTv.setText(String.format(this.context.getResources().getString(R.string.cart_goods_num_max), new Object[]{String.valueOf(newGoodsDetailBean.getNumber())}));
            // SKU descriptions joined with ';'
            StringBuilder stringBuilder = new StringBuilder();
            List<String> skuDesc = newGoodsDetailBean.getSkuDesc();
            if (skuDesc != null && skuDesc.size() > 0) {
                for (String str : newGoodsDetailBean.getSkuDesc()) {
                    // The first non-empty text decides when separators start: ["Red", "XL"] gives
                    // "Red;XL", and ["", "XL"] gives "XL" because the builder is still empty when
                    // XL arrives.
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(str);
                    } else {
                        stringBuilder.append(";");
                        stringBuilder.append(str);
                    }
                }
            }
            // The text is empty when there are no SKU entries or all of them are empty strings,
            // and the description line is then hidden instead of left blank.
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                this.descTv.setVisibility(View.GONE);
                return;
            }
            this.descTv.setVisibility(View.VISIBLE);
            this.descTv.setText(stringBuilder.toString());
        }
    }
}
