/*
 * Renders one recommended product tile: an untransformed picture, an optional hot label, the
 * product name and a price. update resets whatever it does not fill, so a recycled holder does not
 * keep an earlier product's picture or label. Clicks carry the stored row position and the integer
 * parsed from the root view's tag to the item-check listener.
 */
package com.rallato.clientapp.market.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.RecommendProductModel;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 商城view--专利产品
 * */
public class RecommendProductHolder extends BaseViewHolder {

    /** The position of the row this holder's list sits in (setPosition); -1 until set. */
    private int position = -1;

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
    private final ImageView headImage;
    private final TextView titleView;
    private final CustomTextView priceView;
    private final TextView hotMarkView;

    public RecommendProductHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        headImage = itemView.findViewById(R.id.head_iv);
        titleView = itemView.findViewById(R.id.title_tv);
        priceView = itemView.findViewById(R.id.money_tv);
        hotMarkView = itemView.findViewById(R.id.left_hot_mark);

    }

    @Override
    public void onClick(View v) {
        if (itemCheckListener != null) {
            // The root view needs a non-null tag here, since toString is called on it.
            itemCheckListener.onItemCheck(v, this.position, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        // The cast expects a RecommendProductModel; any other data type throws ClassCastException.
        RecommendProductModel model = (RecommendProductModel) data;

        String classyIconUrl = model.getRecommendPic();
        // An empty or null picture skips loading and clears the previous
        // product's image.
        if (classyIconUrl != null && classyIconUrl.length() > 0) {
            ImageLoadUtils.loadImageNoTransform(itemView.getContext(), classyIconUrl, headImage);
        } else {
            headImage.setImageDrawable(null);
        }


        String recommendLabel = model.getRecommendLabel();
        // A null or empty label hides the mark with GONE instead of showing an empty badge, so the
        // mark also takes no layout space.
        if (recommendLabel != null && recommendLabel.length() > 0) {
            hotMarkView.setVisibility(View.VISIBLE);
            hotMarkView.setText(recommendLabel);
        } else {
            hotMarkView.setVisibility(View.GONE);
        }

        titleView.setText(model.getProductViewName());
        priceView.setText(model.getPrice(false));

    }

}
