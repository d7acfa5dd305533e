/*
 * Shows one recommendation row as a fixed two-by-two grid of image cells, each with an optional
 * hot-mark label. update places each product of the row's ShopRecommendDTO into the cell named by
 * its bit number ("1" top-left, "2" top-right, "3" bottom-left, "4" bottom-right). It also stores
 * the product's list index as that cell's tag. onClick reports a cell tap to the item-check
 * listener as the row position plus that product index. A tap on the "more" view goes to the click
 * listener, using the row index held in the item view's tag.
 */
package com.rallato.clientapp.market.views.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.RecommendProductModel;
import com.rallato.clientapp.market.views.viewholder.home.bean.ShopRecommendDTO;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

/**
 * 四宫格推荐布局
 */
public class RecommendGridHolder extends BaseViewHolder {

    private TextView titleView;
    private DrawableTextView moreView;
    private ImageView leftTopImage, leftBottomImage, rightTopImage, rightBottomImage;
    private TextView leftTopHotMark, leftBottomHotMark, rightTopHotMark, rightBottomHotMark;
    private FrameLayout leftTopLayout, leftBottomLayout, rightTopLayout, rightBottomLayout;

    /**
     * Views are looked up once here and reused each time the holder is rebound.
     */
    public RecommendGridHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    /**
     * An empty string hides the label with GONE so it takes no space, and any other text shows it;
     * content must not be null because its length is read first.
     */
    private void setTextOrHide(TextView textView, String content) {
        textView.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
        textView.setText(content);
    }

    /**
     * Only the four cell layouts and the "more" view get this holder as click listener; taps on
     * the images or hot marks reach onClick only through their enclosing cell layout.
     */
    private void initViews() {
        titleView = itemView.findViewById(R.id.service_title_tv);
        moreView = itemView.findViewById(R.id.more_item_tv);
        moreView.setOnClickListener(this);
        leftTopImage = itemView.findViewById(R.id.left_top);
        leftBottomImage = itemView.findViewById(R.id.left_bottom);
        rightBottomImage = itemView.findViewById(R.id.right_bottom);
        rightTopImage = itemView.findViewById(R.id.right_top);
        leftTopHotMark = itemView.findViewById(R.id.left_top_hot_mark);
        leftBottomHotMark = itemView.findViewById(R.id.left_bottom_hot_mark);
        rightTopHotMark = itemView.findViewById(R.id.right_top_hot_mark);
        rightBottomHotMark = itemView.findViewById(R.id.right_bottom_hot_mark);
        leftTopLayout = itemView.findViewById(R.id.left_top_layout);
        leftTopLayout.setOnClickListener(this);
        leftBottomLayout = itemView.findViewById(R.id.left_bottom_layout);
        leftBottomLayout.setOnClickListener(this);
        rightTopLayout = itemView.findViewById(R.id.right_top_layout);
        rightTopLayout.setOnClickListener(this);
        rightBottomLayout = itemView.findViewById(R.id.right_bottom_layout);
        rightBottomLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_item_tv) {
            if (onItemClickListener != null && itemView != null) {
                // The row index comes from the tag MarketListAdapter sets in onBindViewHolder.
                onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        } else if (id == R.id.left_top_layout || id == R.id.left_bottom_layout || id == R.id.right_top_layout || id == R.id.right_bottom_layout) {
            // Cells that no product filled keep a null tag after update, so taps on them are
            // ignored. A product at list index 2 with bit number "4" makes a bottom-right tap
            // report index 2.
            if (itemCheckListener != null && v.getTag() != null) {
                itemCheckListener.onItemCheck(v, getAdapterPosition(), ParseUtils.parseInt(v.getTag().toString()));
            }
        }
    }

    @Override
    public <T> void update(T bean) {
        // bean must be a ShopRecommendDTO whose product list is not null.
        ShopRecommendDTO item = (ShopRecommendDTO) bean;
        titleView.setText(item.getViewName());
        List<RecommendProductModel> products = item.getRecommendProductDtoList();
        // Images are cleared first so that recycled cells do not show the previous row's pictures.
        // Tags and hot marks are reset too, so a slot that no product fills has no tag or
        // label.
        leftTopImage.setImageBitmap(null);
        rightTopImage.setImageBitmap(null);
        leftBottomImage.setImageBitmap(null);
        rightBottomImage.setImageBitmap(null);
        leftTopLayout.setTag(null);
        rightTopLayout.setTag(null);
        leftBottomLayout.setTag(null);
        rightBottomLayout.setTag(null);
        setTextOrHide(leftTopHotMark, "");
        setTextOrHide(rightTopHotMark, "");
        setTextOrHide(leftBottomHotMark, "");
        setTextOrHide(rightBottomHotMark, "");
        for (int i = 0; i < products.size(); i++) {
            RecommendProductModel product = products.get(i);
            String bitNumber = product.getBitNum();
            String imageUrl = product.getRecommendPic();
            String hotMark = product.getRecommendLabel();
            // Products whose bit number is null or outside "1" to "4" are skipped; when two
            // products share a bit number, the later one overwrites the earlier in that cell,
            // including its tag.
            if (bitNumber == null) continue;
            switch (bitNumber) {
                case "1":
                    leftTopLayout.setTag(i);
                    setTextOrHide(leftTopHotMark, hotMark);
                    ImageLoadUtils.loadCornerImage8(itemView.getContext(), imageUrl, leftTopImage);
                    break;
                case "2":
                    rightTopLayout.setTag(i);
                    setTextOrHide(rightTopHotMark, hotMark);
                    ImageLoadUtils.loadCornerImage8(itemView.getContext(), imageUrl, rightTopImage);
                    break;
                case "3":
                    leftBottomLayout.setTag(i);
                    setTextOrHide(leftBottomHotMark, hotMark);
                    ImageLoadUtils.loadCornerImage8(itemView.getContext(), imageUrl, leftBottomImage);
                    break;
                case "4":
                    rightBottomLayout.setTag(i);
                    setTextOrHide(rightBottomHotMark, hotMark);
                    ImageLoadUtils.loadCornerImage8(itemView.getContext(), imageUrl, rightBottomImage);
                    break;
            }
        }
    }

}
