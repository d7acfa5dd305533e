/*
 * Binds a SortDetailBean into a row showing the category name and up to three recommended
 * products, each with a logo, name, price and badge. The row also shows an ad line and three
 * category icons chosen by the category id. update fills the product slots in list order and hides
 * and clears the slots it has no product for. bindPrice and bindLabel format each filled slot.
 * Taps on the three product containers go to onClick, which reports positions parsed from the row
 * tag.
 */
package com.rallato.clientapp.market.konwtrade.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.konwtrade.bean.RecommendProductBean;
import com.rallato.clientapp.market.konwtrade.bean.SortDetailBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 行业分类下详细分类的推荐产品
 */
public class TradeProductHolder extends BaseViewHolder {

    /**
     * Context of the parent list, used for image loading and for string and typed-array lookups.
     */
    private Context context;

    /**
     * Fixed category icons chosen by category id in update, independent of the product list.
     */
    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView iconView3;
    /**
     * Image slots for up to three recommended products, where slot n shows list item n-1.
     */
    private ImageView logoView1;
    private ImageView logoView2;
    private ImageView logoView3;
    private TextView nameView;
    private TextView adView;
    private TextView logoNameView1;
    private TextView logoNameView2;
    private TextView logoNameView3;
    private CustomTextView logoPriceView1;
    private CustomTextView logoPriceView2;
    private CustomTextView logoPriceView3;

    /**
     * One badge per product slot, shown only for the label values bindLabel recognises.
     */
    private TextView hotMark1;
    private TextView hotMark2;
    private TextView hotMark3;


    public TradeProductHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        context = parent.getContext();
        ConstraintLayout topItemView = itemView.findViewById(R.id.top_item_view);
        iconView1 = itemView.findViewById(R.id.iv_1);
        iconView2 = itemView.findViewById(R.id.iv_2);
        iconView3 = itemView.findViewById(R.id.iv_3);
        logoView1 = itemView.findViewById(R.id.logo_iv_1);
        logoView2 = itemView.findViewById(R.id.logo_iv_2);
        logoView3 = itemView.findViewById(R.id.logo_iv_3);
        nameView = itemView.findViewById(R.id.name_tv);
        adView = itemView.findViewById(R.id.ad_tv);
        logoNameView1 = itemView.findViewById(R.id.logo_name_tv_1);
        logoNameView2 = itemView.findViewById(R.id.logo_name_tv_2);
        logoNameView3 = itemView.findViewById(R.id.logo_name_tv_3);
        logoPriceView1 = itemView.findViewById(R.id.logo_price_tv_1);
        logoPriceView2 = itemView.findViewById(R.id.logo_price_tv_2);
        logoPriceView3 = itemView.findViewById(R.id.logo_price_tv_3);
        hotMark1 = itemView.findViewById(R.id.left_top_hot_mark_1);
        hotMark2 = itemView.findViewById(R.id.left_top_hot_mark_2);
        hotMark3 = itemView.findViewById(R.id.left_top_hot_mark_3);

        // All three product containers share this holder as listener. onClick passes the tapped
        // view up, so listeners tell the slots apart by v, not by the tag.
        itemView.findViewById(R.id.lly_1).setOnClickListener(this);
        itemView.findViewById(R.id.lly_2).setOnClickListener(this);
        itemView.findViewById(R.id.lly_3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 这里 向上传递itemView 的位置
        if (onItemClickListener != null) {
            // The adapter must have set a tag on itemView before any click, because the row
            // position comes from it.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (itemCheckListener != null) {
            // 这里 向上传递 2个位置， tag字段格式 int, int ,先是itemView 的位置，在是 子项的位置
            String[] tags = itemView.getTag().toString().split(",");
            if (tags != null && tags.length >= 2) {
                // The inner position goes first, so tag "3,1" becomes onItemCheck(v, 1, 3).
                itemCheckListener.onItemCheck(v, ParseUtils.parseInt(tags[1]), ParseUtils.parseInt(tags[0]));
            }
        }
    }

    /**
     * Takes a SortDetailBean, and null returns at once and leaves the previous binding on screen.
     * The product slots take only the list's first three entries in order, so later entries are
     * never shown. The ad text and icons are set afterwards from the category id.
     */
    @SuppressLint("ResourceType")
    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }

        SortDetailBean detailBean = (SortDetailBean) data;


        nameView.setText(detailBean.getViewName());

        // An unfilled slot clears its name, price and mark as its logo hides.
        if (!StringUtils.isEmptyList(detailBean.getRecommendProductDtoList())) {
            // 产品1
            logoView1.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageWithRes(context, detailBean.getRecommendProductDtoList().get(0).getRecommendPic(),
                    R.drawable.common_rectangle_f5f5f5, logoView1);
            logoNameView1.setText(detailBean.getRecommendProductDtoList().get(0).getProductViewName());
            bindPrice(logoPriceView1, detailBean.getRecommendProductDtoList().get(0));

            bindLabel(hotMark1, detailBean.getRecommendProductDtoList().get(0).getRecommendLabel());

            // Example: a two-item list fills slots 1 and 2 here, and the size > 2 test below hides
            // and clears slot 3.
            if (detailBean.getRecommendProductDtoList().size() > 1) {
                // 显示 产品2
                logoView2.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageWithRes(context, detailBean.getRecommendProductDtoList().get(1).getRecommendPic(),
                        R.drawable.common_rectangle_f5f5f5, logoView2);
                logoNameView2.setText(detailBean.getRecommendProductDtoList().get(1).getProductViewName());
                bindPrice(logoPriceView2, detailBean.getRecommendProductDtoList().get(1));
                bindLabel(hotMark2, detailBean.getRecommendProductDtoList().get(1).getRecommendLabel());
            }else {
                // INVISIBLE rather than GONE keeps the slot's space, so the other products stay in
                // place. The badge uses GONE instead.
                logoView2.setVisibility(View.INVISIBLE);
                logoNameView2.setText("");
                logoPriceView2.setText("");
                hotMark2.setVisibility(View.GONE);
            }

            if (detailBean.getRecommendProductDtoList().size() > 2) {
                // 显示产品3
                logoView3.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageWithRes(context, detailBean.getRecommendProductDtoList().get(2).getRecommendPic(),
                        R.drawable.common_rectangle_f5f5f5, logoView3);
                logoNameView3.setText(detailBean.getRecommendProductDtoList().get(2).getProductViewName());
                bindPrice(logoPriceView3, detailBean.getRecommendProductDtoList().get(2));
                bindLabel(hotMark3, detailBean.getRecommendProductDtoList().get(2).getRecommendLabel());
            }else {
                logoView3.setVisibility(View.INVISIBLE);
                logoNameView3.setText("");
                logoPriceView3.setText("");
                hotMark3.setVisibility(View.GONE);
            }
        } else {
            // With an empty list, slot 1 is hidden as well, so the row shows only its name, ad
            // text and icons.
            logoView1.setVisibility(View.INVISIBLE);
            logoView2.setVisibility(View.INVISIBLE);
            logoView3.setVisibility(View.INVISIBLE);
            logoNameView1.setText("");
            logoNameView2.setText("");
            logoNameView3.setText("");
            logoPriceView1.setText("");
            logoPriceView2.setText("");
            logoPriceView3.setText("");
            hotMark1.setVisibility(View.GONE);
            hotMark2.setVisibility(View.GONE);
            hotMark3.setVisibility(View.GONE);
        }


        // 按分类 id 设置广告文案和图标
        TypedArray typedArray;
        // Category ids 19 to 23 each pick their own ad text and icon set; any other id reuses the
        // id 23 icons and clears the ad text.
        switch (detailBean.getId()) {
            case "19":
                adView.setText(context.getResources().getString(R.string.know_trade_list_ad_str_1));
                typedArray = context.getResources().obtainTypedArray(R.array.know_trade_home_ad_sort_drawable_orders);
                break;
            case "20":
                adView.setText(context.getResources().getString(R.string.know_trade_list_ad_str_2));
                typedArray = context.getResources().obtainTypedArray(R.array.know_trade_home_clothing_sort_drawable_orders);
                break;
            case "21":
                adView.setText(context.getResources().getString(R.string.know_trade_list_ad_str_3));
                typedArray = context.getResources().obtainTypedArray(R.array.know_trade_home_science_sort_drawable_orders);
                break;
            case "22":
                adView.setText(context.getResources().getString(R.string.know_trade_list_ad_str_4));
                typedArray = context.getResources().obtainTypedArray(R.array.know_trade_home_electron_sort_drawable_orders);
                break;
            case "23":
                adView.setText(context.getResources().getString(R.string.know_trade_list_ad_str_5));
                typedArray = context.getResources().obtainTypedArray(R.array.know_trade_home_machine_sort_drawable_orders);
                break;
            default:
                adView.setText("");
                typedArray = context.getResources().obtainTypedArray(R.array.know_trade_home_machine_sort_drawable_orders);
        }

        // The chosen array is read at indexes 0, 1 and 2. A missing or non-resource entry yields 0
        // through the default argument.
        iconView1.setImageResource(typedArray.getResourceId(0, 0));
        iconView2.setImageResource(typedArray.getResourceId(1, 0));
        iconView3.setImageResource(typedArray.getResourceId(2, 0));
        // Recycled only after all three reads, because a TypedArray must not be used after
        // recycle.
        typedArray.recycle();
    }

    /**
     * Formats the slot's price through MarkPriceType from the product's priceType and beginPrice,
     * which are read as fields.
     */
    private void bindPrice(TextView priceView, RecommendProductBean recommendProductBean) {
        priceView.setText(MarkPriceType.Companion.getPrice(context,
                recommendProductBean.priceType, recommendProductBean.beginPrice));
    }

    /**
     * Maps a label code to the badge: 3 shows "优惠", 2 shows "热门", and any other value, such as 0
     * or 1, hides it. Every filled slot passes through here, so a recycled badge is always reset.
     */
    private void bindLabel(TextView markView, int label) {
        switch (label) {
            case 3:
                markView.setVisibility(View.VISIBLE);
                markView.setText("优惠");
                break;
            case 2:
                markView.setVisibility(View.VISIBLE);
                markView.setText("热门");
                break;
            default:
                markView.setVisibility(View.GONE);
                break;
        }
    }
}
