/*
 * Binds service-project search results and recommended products into one row layout, and chooses
 * its path from the item view type that the ClickableBean carries. Four view types read a
 * MarketServiceProjectBean: they highlight the keyword in the name, and only type 4166 also shows
 * a recommend label. Type 4201 reads a RecommendProductDtoListBean, builds its price text with
 * buildPriceSpan and always applies the label. applyRecommendLabel shows a coloured tag for labels
 * 2 and 3 and hides it for anything else. Clicks report the position from the itemView tag.
 */
package com.rallato.clientapp.market.search.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.RecommendProductDtoListBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

public class ServiceProjectHolder extends BaseViewHolder {
    private ImageView coverImage;
    private TextView nameView;
    private TextView descView;
    private CustomTextView costView;
    private TextView tipView;

    public ServiceProjectHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    /**
     * Turns a bean's price fields into red price text. Category 1 takes priority over the price
     * type and always shows the begin price as a minimum with its unit. Otherwise the price type
     * picks the format, and an unknown type yields an empty builder. The context argument is used
     * only to resolve the text size in the negotiable case.
     */
    private SpannableStringBuilder buildPriceSpan(Context context, RecommendProductDtoListBean item) {
        SpannableStringBuilder spannable;
        int priceType = item.getPriceType();
        String lowestPrice = item.getBeginPrice();
        String highestPrice = item.getEndPrice();

        // Only the "¥ " and price part is highlighted, so the unit suffix keeps the default style.
        if (item.getCategory() == 1) {
            // 需要做为整体添加类目单位
            String minOrderPrice = "¥ " + lowestPrice;
            String minOrderPriceT = minOrderPrice + itemView.getResources().getString(R.string.bag_at_least_per_piece);
            return CheckUtils.highlightWithSize(LibraryApplication.app, minOrderPriceT, minOrderPrice, R.color.common_d6483a, itemView.getResources().getDimensionPixelSize(R.dimen.dimen_size_40));
        }

        switch (priceType) {
            case 1: //协商
                String negotiable = itemView.getResources().getString(R.string.negotiable);
                // The negotiable text is both the full string and the highlighted part, so the
                // whole text is coloured and resized.
                spannable = CheckUtils.highlightWithSize(LibraryApplication.app, negotiable, negotiable, R.color.common_d6483a, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_40));
                break;
            case 2: //单点价格
                String perPiece = "¥ " + lowestPrice + itemView.getResources().getString(R.string.bag_per_piece);
                spannable = TextCheckUtils.highlightPrices(LibraryApplication.app, perPiece, R.color.common_d6483a, R.dimen.dimen_size_40);
                break;

            case 3: //区间价格
                // Both ends of the range carry the unit. For example, begin "10" and end "20" give
                // "¥ 10" + unit + "-20" + unit.
                String perPieceRange = "¥ " + lowestPrice + itemView.getResources().getString(R.string.bag_at_least_per_piece) + "-" + highestPrice + itemView.getResources().getString(R.string.bag_at_least_per_piece);
                spannable = TextCheckUtils.highlightPrices(LibraryApplication.app, perPieceRange, R.color.common_d6483a, R.dimen.dimen_size_40);
                break;

            case 4: //打包价格
                String packagePrice = "¥ " + lowestPrice + itemView.getResources().getString(R.string.bag_at_least_per_piece);
                spannable = TextCheckUtils.highlightPrices(LibraryApplication.app, packagePrice, R.color.common_d6483a, R.dimen.dimen_size_40);
                break;
            default:
                spannable = new SpannableStringBuilder();
        }
        return spannable;
    }

    private void initViews() {
        coverImage = itemView.findViewById(R.id.serviceProjectIv);
        nameView = itemView.findViewById(R.id.name);
        descView = itemView.findViewById(R.id.title);
        costView = itemView.findViewById(R.id.cost);
        tipView = itemView.findViewById(R.id.tip);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T info) {
        if (info == null) return;
        // Every bound item must be a ClickableBean, because its view type is read before the
        // bean's concrete class is known.
        int itemViewType = ((ClickableBean) info).getItemViewType();
        String name;
        String desc;
        String cover;
        SpannableStringBuilder cost;
        int recommendLabel;

        switch (itemViewType) {
            // These four view types share the service-project layout logic. Each of them casts to
            // MarketServiceProjectBean.
            case 4178:
            case 4179:
            case 4196:
            case 4166:
                MarketServiceProjectBean bean = (MarketServiceProjectBean) info;
                if (CheckUtils.isEmptyObject(bean)) return;
                name = bean.getProductName();
                desc = bean.getProductDesc();
                cover = bean.getImages();

                ImageLoadUtils.loadImageNoTransform(coverImage.getContext(), cover, coverImage);
                if (keyword.equals(name)) {
                    nameView.setText(CheckUtils.highlightColor(LibraryApplication.app, name, keyword, R.color.color_3e59cc));
                } else {
                    String[] keyWords = CheckUtils.distinctChars(keyword);
                    nameView.setText(CheckUtils.highlightKeywords(itemView.getContext(), name, keyWords, R.color.color_3e59cc));
                }
                descView.setText(desc);
                // The money text comes from the bean itself. It uses the common_34 size, not the
                // dimen_size_40 size used by buildPriceSpan.
                cost = bean.getSpannableMoney(itemView.getContext(), R.color.common_d6483a, R.dimen.common_34);
                costView.setText(cost);
                // For the other three types tipView is not touched, so its visibility stays as the
                // layout or an earlier bind left it.
                if (itemViewType == 4166) {
                    // 为推荐的服务项目才需要显示标签
                    recommendLabel = bean.getRecommendLabel();
                    applyRecommendLabel(tipView, recommendLabel);
                }
                break;

            // The price text is built before the other fields are read. Unlike the branch above,
            // the name is set without keyword highlighting.
            case 4201:
                RecommendProductDtoListBean item = (RecommendProductDtoListBean) info;
                SpannableStringBuilder builder = buildPriceSpan(itemView.getContext(), item);
                name = item.getProductViewName();
                cover = item.getRecommendPic();
                desc = item.getProductFocus();
                recommendLabel = item.getRecommendLabel();
                ImageLoadUtils.loadImageNoTransform(coverImage.getContext(), cover, coverImage);
                nameView.setText(name);
                descView.setText(desc);
                costView.setText(builder);
                applyRecommendLabel(tipView, recommendLabel);
                break;

            // An unrecognised view type leaves every view as it was.
            default:
                break;
        }

    }

    /**
     * Labels 2 and 3 each set visibility, text, text colour and background together, so a reused
     * tip never mixes styles from an earlier item. Every other value hides the tip.
     */
    private void applyRecommendLabel(TextView tipView, int recommendLabel) {
        switch (recommendLabel) {
            case 2: // 热门
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("热门");
                tipView.setTextColor(itemView.getResources().getColor(R.color.common_ffff4444));
                tipView.setBackgroundResource(R.drawable.common_shape_ff4444_bg);
                break;
            case 3: // 优惠
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("优惠");
                tipView.setTextColor(itemView.getResources().getColor(R.color.common_ffa506));
                tipView.setBackgroundResource(R.drawable.common_shape_ffa506_bg);
                break;
            default:
                tipView.setVisibility(View.GONE);
        }
    }
}
