/*
 * Binds one product search result into a card. The constructor finds the views and attaches the
 * click listener to the inner content view. update() reads a MarketProductBean and sets the cover
 * image, the name and the optional subtitle. It then sets a price line that buildPriceText styles
 * in red at the dimen_size_40 size. A click reports the position, taken from the itemView tag, to
 * the item-click listener.
 */
package com.rallato.clientapp.market.search.holder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.presenter.MarketProductBean;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

public class ProductViewHolder extends BaseViewHolder {
    private ImageView coverImage;
    private TextView nameView;
    private TextView titleView;
    private TextView costView;

    public ProductViewHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    /**
     * Builds the styled price and writes to the bean as it does so. Any price type other than 1 is
     * overwritten with 4 before getPrice(true) runs, so later reads of the bean see 4.
     */
    private SpannableStringBuilder buildPriceText(MarketProductBean item) {
        if (item.getPriceType() != 1) {
            item.setPriceType(4);
        }
        String price = item.getPrice(true);

        // For category 1, the per-piece unit string is appended after the price. Only the price
        // part is coloured and resized, and the size is passed as a resolved pixel value. The
        // other branch passes the dimension resource id itself to highlightPrices.
        if (item.getCategory() == 1) {
            // 需要做为整体添加类目单位
            String minOrderPriceT = price + itemView.getResources().getString(R.string.bag_at_least_per_piece);
            return CheckUtils.highlightWithSize(LibraryApplication.app, minOrderPriceT, price, R.color.common_d6483a, itemView.getResources().getDimensionPixelSize(R.dimen.dimen_size_40));
        }

        return TextCheckUtils.highlightPrices(LibraryApplication.app, price, R.color.common_d6483a, R.dimen.dimen_size_40);
    }

    private void initViews() {
        coverImage = itemView.findViewById(R.id.serviceProjectIv);
        nameView = itemView.findViewById(R.id.name);
        titleView = itemView.findViewById(R.id.title);
        costView = itemView.findViewById(R.id.cost);
        // Only the cvContent view receives taps. A tap there is routed through onClick below.
        View clickView = itemView.findViewById(R.id.cvContent);
        clickView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T info) {
        if (info == null) {
            return;
        }
        MarketProductBean bean = (MarketProductBean) info;
        if (CheckUtils.isEmptyObject(bean)) {
            return;
        }
        String name = bean.getProductViewName();
        String subTitle = bean.getProductFocus();
        SpannableStringBuilder cost = buildPriceText(bean);
        ImageLoadUtils.loadImageNoTransform(coverImage.getContext(), bean.getRecommendPic(), coverImage);
        nameView.setText(name);
        // The subtitle is hidden when it is blank. It is set back to visible in the other branch
        // because a reused holder may still have it hidden from an earlier item.
        if (CheckUtils.isBlankOrNull(subTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(subTitle);
        }
        costView.setText(cost);
    }
}
