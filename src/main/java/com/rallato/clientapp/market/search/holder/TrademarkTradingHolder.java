/*
 * Binds one trademark-trading search result into a list row, using the same layout ids and steps
 * as the patent holder. update() loads the image, hides the recommended badge and highlights the
 * search keyword in the product name. It then shows the mark type name and formats the price
 * through MarkPriceType from the bean's price type and begin price. onClick sends the position
 * parsed from the itemView tag to the item-click listener.
 */
package com.rallato.clientapp.market.search.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.TrademarkTradingBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

public class TrademarkTradingHolder extends BaseViewHolder {


    private CustomTextView discussOrCostView;
    private TextView describeView;
    private ImageView productImage;
    private TextView recommendedView;
    private TextView typeView;

    public TrademarkTradingHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    private void initViews() {
        discussOrCostView = itemView.findViewById(R.id.discussOrCost);
        describeView = itemView.findViewById(R.id.describe);
        typeView = itemView.findViewById(R.id.type);
        productImage = itemView.findViewById(R.id.ivProduct);
        recommendedView = itemView.findViewById(R.id.recommended);
    }

    @Override
    public void onClick(View v) {
        // A click needs a tag on itemView that parses as the row position. Nothing is reported
        // when no listener is registered.
        if (super.onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public <T> void update(T info) {
        // The cast requires a TrademarkTradingBean. That class is assignable to
        // MarketServiceProjectBean, so the shared getters are read through the parent type.
        MarketServiceProjectBean patentTradingBean = (TrademarkTradingBean) info;
        if (CheckUtils.isEmptyObject(patentTradingBean)) return;
        String productImageStr = patentTradingBean.getImages();
        //加载图片
        ImageLoadUtils.loadImageNoTransform(productImage.getContext(), productImageStr, productImage);
        // Trademark rows never show the recommended badge.
        recommendedView.setVisibility(View.GONE);

        // 文本可能存在高亮搜索关键字
        String productName = patentTradingBean.getProductName();
        // An exact keyword match highlights the full name. Otherwise the keyword pieces from
        // distinctChars are highlighted through highlightKeywords.
        if (keyword.equals(productName)) {
            describeView.setText(CheckUtils.highlightColor(LibraryApplication.app, productName, keyword, R.color.color_3e59cc));
        } else {
            String[] keyWords = CheckUtils.distinctChars(keyword);
            describeView.setText(CheckUtils.highlightKeywords(itemView.getContext(), productName, keyWords, R.color.color_3e59cc));
        }
        // The trademark-specific getter needs the subtype, so info is cast again here.
        typeView.setText(((TrademarkTradingBean) info).getMarkTypeName());
        // The price type passes through toIntSafe before MarkPriceType chooses the display format
        // for the begin price.
        discussOrCostView.setText(MarkPriceType.Companion.getPrice(itemView.getContext(),
                CheckUtils.toIntSafe(patentTradingBean.getPriceType()),
                patentTradingBean.getBeginPrice()));
    }
}
