/*
 * Lays out a recommended-goods section with a title, a more link and three image slots: left,
 * right top and right bottom. update clears every slot, then places each product in a slot chosen
 * from its bitNum string and tags that slot with the product's index in the list. onClick reads
 * the tag back, so the listener gets the holder's row position plus the product index. The more
 * link instead reports the integer parsed from the root view's tag to the item-click listener.
 */
package com.rallato.clientapp.market.views.adapters;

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
 * 商城view--推荐商品
 * */
public class ShopRecommendHolder extends BaseViewHolder {

    /** The position of the row this holder's list sits in (setPosition); -1 until set. */
    private int position = -1;

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
    private final TextView serviceTitleView;
    private final DrawableTextView moreItemView;
    private final ImageView leftImage;
    private final ImageView rightTopImage;
    private final ImageView rightBottomImage;
    private final TextView leftHotMark;
    private final TextView rightTopHotMark;
    private final TextView rightBottomHotMark;
    private final FrameLayout leftLayout;
    private final FrameLayout rightBottomLayout;
    private final FrameLayout rightTopLayout;

    public ShopRecommendHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        serviceTitleView = itemView.findViewById(R.id.service_title_tv);
        moreItemView = itemView.findViewById(R.id.more_item_tv);
        // The holder itself listens for clicks on the more link and on the three slot layouts;
        // onClick tells them apart by view id.
        moreItemView.setOnClickListener(this);

        leftImage = itemView.findViewById(R.id.left);
        rightBottomImage = itemView.findViewById(R.id.right_bottom);
        rightTopImage = itemView.findViewById(R.id.right_top);

        leftHotMark = itemView.findViewById(R.id.left_hot_mark);
        rightTopHotMark = itemView.findViewById(R.id.right_top_hot_mark);
        rightBottomHotMark = itemView.findViewById(R.id.right_bottom_hot_mark);

        //点击事件
        leftLayout = itemView.findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(this);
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
                onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        } else if (id == R.id.left_layout || id == R.id.right_top_layout || id == R.id.right_bottom_layout) {
            if (itemCheckListener != null) {
                // A slot whose tag is still null after update received no product, so tapping it
                // does nothing.
                Object object = v.getTag();
                if (object != null) {
                    int position = ParseUtils.parseInt(object.toString());
                    // this.position is the row in the outer list; position here is the product's
                    // index inside this section.
                    itemCheckListener.onItemCheck(v, this.position, position);
                }
            }
        }
    }

    @Override
    public <T> void update(T model) {
        if (model == null) {
            return;
        }

        ShopRecommendDTO data = (ShopRecommendDTO) model;

        serviceTitleView.setText(data.getViewName());

        List<RecommendProductModel> recPorductModelList = data.getRecommendProductDtoList();
        //先清空图片
        leftImage.setImageBitmap(null);
        rightTopImage.setImageBitmap(null);
        rightBottomImage.setImageBitmap(null);
        leftLayout.setTag(null);
        rightTopLayout.setTag(null);
        rightBottomLayout.setTag(null);
        setTextOrHide(leftHotMark, "");
        setTextOrHide(rightTopHotMark, "");
        setTextOrHide(rightBottomHotMark, "");
        // With a null product list the section shows only its title and three empty, untagged
        // slots.
        if (recPorductModelList == null) {
            return;
        }

        for (int i = 0; i < recPorductModelList.size(); i++) {
            RecommendProductModel recommendProductDto = recPorductModelList.get(i);

            String posString = recommendProductDto.getBitNum();
            String recommendPic = recommendProductDto.getRecommendPic();
            String recommendLabel = recommendProductDto.getRecommendLabel();
            // The null check is needed because a switch on a null String throws
            // NullPointerException.
            if (posString == null) {
                continue;
            }

            // Only the five listed bitNum values map to a slot; any other string keeps -1, matches
            // no case below, and the product is skipped.
            int posint = -1;
            switch (posString) {
                case "1,3":
                    posint = 0;
                    break;
                case "1,2":
                    posint = 1;
                    break;
                case "2":
                    posint = 2;
                    break;
                case "3":
                    posint = 3;
                    break;
                case "4":
                    posint = 4;
                    break;
            }

            switch (posint) {
                case 0:// 1,3
                case 1:// 1,2
                    // "1,3" and "1,2" both go to the left slot, "2" and "3" to the right top, and
                    // "4" to the right bottom. If two products share a slot, the later one
                    // overwrites the tag and label. Example: [A with "1,2", B with "4"] tags the
                    // left slot with 0 and the right bottom with 1, leaving the right top empty.
                    leftLayout.setTag(i);

                    setTextOrHide(leftHotMark, recommendLabel);
                    ImageLoadUtils.loadCornerImage8(itemView.getContext(), recommendPic, leftImage);
                    break;
                case 2:// 2
                case 3:// 3
                    rightTopLayout.setTag(i);

                    setTextOrHide(rightTopHotMark, recommendLabel);
                    ImageLoadUtils.loadCornerImage8(itemView.getContext(), recommendPic, rightTopImage);
                    break;
                case 4:// 4
                    rightBottomLayout.setTag(i);

                    setTextOrHide(rightBottomHotMark, recommendLabel);
                    ImageLoadUtils.loadCornerImage8(itemView.getContext(), recommendPic, rightBottomImage);
                    break;
            }

        }

    }

    private void setTextOrHide(TextView textView, String str) {
        // An empty string hides the label with GONE; any other text shows it.
        textView.setVisibility((str.length() <= 0) ? View.GONE : View.VISIBLE);
        textView.setText(str);
    }

}
