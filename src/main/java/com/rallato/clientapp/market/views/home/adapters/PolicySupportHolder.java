/*
 * A row holder for one recommended product. The constructor finds the three views once, update
 * fills them from a RecommendProductModel, and onClick reports the row's position, read from the
 * tag the adapter set at bind time, to the listener.
 */
package com.rallato.clientapp.market.views.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.RecommendProductModel;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 商城view--专利服务: one recommended patent service (picture, name, price); a tap reports the row.
 */
public class PolicySupportHolder extends BaseViewHolder {
    private final ImageView headImage;
    private final TextView titleView;
    private final TextView priceView;

    public PolicySupportHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        headImage = itemView.findViewById(R.id.head_iv);
        titleView = itemView.findViewById(R.id.title_tv);
        priceView = itemView.findViewById(R.id.money_tv);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        // Data of any other type leaves the views unchanged.
        if (!(data instanceof RecommendProductModel)) {
            return;
        }
        RecommendProductModel model = (RecommendProductModel) data;
        String pic = model.getRecommendPic();
        // A null or empty picture URL skips the image load.
        if (pic != null && pic.length() > 0) {
            ImageLoadUtils.loadImageNoTransform(itemView.getContext(), pic, headImage);
        }
        titleView.setText(model.getProductViewName());
        // The price text comes from getPrice with false as its argument.
        priceView.setText(model.getPrice(false));
    }
}
