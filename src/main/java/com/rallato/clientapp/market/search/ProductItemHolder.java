/*
 * Fills one product card in a list from one of two bean shapes. update reads the view type from
 * the ClickableBean. Four market-service types are filled from a MarketServiceProjectBean, with
 * the search keyword highlighted in the name. Type 4201 is filled from a
 * RecommendProductDtoListBean, with a price range built through MarkPriceType. Any other type
 * leaves the views as they were. Both paths share bindLabel for the small tag, and a click reports
 * the integer parsed from the item view's tag.
 */
package com.rallato.clientapp.market.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.RecommendProductDtoListBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

/**
 *  产品服务Item holder
 */
public class ProductItemHolder extends BaseViewHolder {
    private TextView nameText;
    private TextView titleText;
    private ImageView serviceProjectIv;
    private CustomTextView costText;
    private TextView tipText;

    /**
     * bindViews relies on itemView already being set by the base constructor for this type.
     */
    public ProductItemHolder(ViewGroup parent, int type) {
        super(parent, type);
        bindViews();
    }

    /**
     * Formats the begin-to-end price range for the item's price type, using the given colour and
     * size resources.
     */
    private SpannableStringBuilder buildPriceText(Context context, RecommendProductDtoListBean item) {
        int priceType = item.getPriceType();
        return MarkPriceType.Companion.getSpannableListServicePrice(context, priceType, R.color.color_D6483A, R.dimen.dimen_size_40, item.getBeginPrice(), item.getEndPrice());
    }

    private void bindViews() {
        serviceProjectIv = itemView.findViewById(R.id.serviceProjectIv);
        nameText = itemView.findViewById(R.id.name);
        titleText = itemView.findViewById(R.id.title);
        costText = itemView.findViewById(R.id.cost);
        tipText = itemView.findViewById(R.id.tip);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The item view's tag must be non-null, because toString is called on it. The listener
            // receives the integer parsed from it.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        // data must be a ClickableBean, and for each case also the matching bean class, or the
        // casts throw ClassCastException.
        ClickableBean entity = (ClickableBean) data;
        int type = entity.getItemViewType();
        switch (type) {
            case 4166:
            case 4196:
            case 4178:
            case 4179: {
                MarketServiceProjectBean bean = (MarketServiceProjectBean) data;
                if (StringUtils.isEmptyObject(bean)) {
                    return;
                }
                String name = bean.getProductName();
                String desc = bean.getProductDesc();
                ImageLoadUtils.loadImageNoTransform(serviceProjectIv.getContext(), bean.getImages(), serviceProjectIv);
                // keyword is dereferenced here, so it must be non-null for these four types. An
                // exact match highlights the whole name. Otherwise the keyword is split into
                // distinct characters and those are passed as separate keys to highlight.
                if (keyword.equals(name)) {
                    nameText.setText(StringUtils.highlightColor(LibraryApplication.app, name, keyword, R.color.color_3e59cc));
                } else {
                    String[] keys = StringUtils.distinctChars(keyword);
                    nameText.setText(StringUtils.highlightKeywords(itemView.getContext(), name, keys, R.color.color_3e59cc));
                }
                titleText.setText(desc);
                SpannableStringBuilder spanned = bean.getSpannableMoney(itemView.getContext(), R.color.color_D6483A, R.dimen.dimen_size_40);
                costText.setText(spanned);
                // Only type 4166 sets the label. For the other three service types, tipText is not
                // touched in this method.
                if (type == 4166) {
                    bindLabel(tipText, bean.getRecommendLabel());
                }
                break;
            }
            case 4201: {
                RecommendProductDtoListBean bean = (RecommendProductDtoListBean) data;
                SpannableStringBuilder spankled = buildPriceText(itemView.getContext(), bean);
                String productViewName = bean.getProductViewName();
                String recommendPic = bean.getRecommendPic();
                String productFocus = bean.getProductFocus();
                int recommendLabel = bean.getRecommendLabel();
                ImageLoadUtils.loadImageNoTransform(serviceProjectIv.getContext(), recommendPic, serviceProjectIv);
                nameText.setText(productViewName);
                titleText.setText(productFocus);
                costText.setText(spankled);
                bindLabel(tipText, recommendLabel);
                break;
            }
            default:
        }
    }

    /**
     * Label values 2 and 3 each choose their own tag text, text colour and background shape. Any
     * other value hides the tag with GONE, so it takes no space.
     */
    private void bindLabel(TextView textView, int label) {
        switch (label) {
            case 2:
                textView.setVisibility(View.VISIBLE);
                textView.setText("热门");
                textView.setTextColor(itemView.getResources().getColor(R.color.color_ff4444));
                textView.setBackgroundResource(R.drawable.shape_ff4444_bg);
                break;
            case 3:
                textView.setVisibility(View.VISIBLE);
                textView.setText("优惠");
                textView.setTextColor(itemView.getResources().getColor(R.color.color_FFA506));
                textView.setBackgroundResource(R.drawable.shape_ffa506_bg);
                break;
            default:
                textView.setVisibility(View.GONE);
        }
    }
}
