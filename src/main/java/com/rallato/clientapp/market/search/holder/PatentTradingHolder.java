/*
 * Binds one patent-trading search result into a list row. The constructor finds the child views
 * once, and update() fills them from a PatentTradingBean. update() loads the product image, hides
 * the recommended badge, highlights the search keyword inherited from BaseViewHolder in the
 * product name, joins the patent key names into the type line, and formats the price through
 * MarkPriceType. onClick reports the row position, read from the itemView tag, to the shared
 * item-click listener.
 */
package com.rallato.clientapp.market.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.market.search.bean.PatentTradingBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class PatentTradingHolder extends BaseViewHolder {


    private CustomTextView discussOrCostView;
    private TextView describeView;
    private ImageView productImage;
    private TextView recommendedView;
    private TextView typeView;

    public PatentTradingHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    /**
     * Looks up each child view once so that update() can reuse the references on every bind.
     */
    private void initViews() {
        discussOrCostView = itemView.findViewById(R.id.discussOrCost);
        describeView = itemView.findViewById(R.id.describe);
        typeView = itemView.findViewById(R.id.type);
        productImage = itemView.findViewById(R.id.ivProduct);
        recommendedView = itemView.findViewById(R.id.recommended);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the itemView tag, so a tag must already be set on itemView when
        // a click arrives. Its string form is parsed as an int.
        if (super.onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T info) {
        // The declared type is the parent bean, but the cast requires a PatentTradingBean
        // instance. Any other bean type fails here with a ClassCastException.
        MarketServiceProjectBean patentTradingBean = (PatentTradingBean) info;
        if (CheckUtils.isEmptyObject(patentTradingBean)) return;
        String productImageStr = patentTradingBean.getImages();
        List<String> patentKeyNames = ((PatentTradingBean) info).getPatentKeyNames();
        StringBuilder patentName = new StringBuilder();
        // Joins the key names with commas and no trailing separator. For example, ["A", "B", "C"]
        // becomes "A,B,C". An empty list leaves the type text empty.
        if (CheckUtils.isEmptyList(patentKeyNames)){
            patentName.append("");
        }else {
            for (int i = 0; i < patentKeyNames.size(); i++) {
                if (i == patentKeyNames.size() -1){
                    patentName.append(patentKeyNames.get(i) );
                }else {
                    patentName.append(patentKeyNames.get(i) );
                    patentName.append(",");
                }
            }
        }
        //加载图片
        ImageLoadUtils.loadImageNoTransform(productImage.getContext(), productImageStr, productImage);
        // This row type never shows the recommended badge, so it is hidden on every bind.
        recommendedView.setVisibility(View.GONE);

        // 文本可能存在高亮搜索关键字
        String productName = patentTradingBean.getProductName();
        // When the keyword equals the whole name, the whole name is highlighted. Otherwise the
        // keyword is split by distinctChars, and the resulting pieces are passed to
        // highlightKeywords.
        if (keyword.equals(productName)) {
            describeView.setText(CheckUtils.highlightColor(LibraryApplication.app, productName, keyword, R.color.color_3e59cc));
        } else {
            String[] keyWords = CheckUtils.distinctChars(keyword);
            describeView.setText(CheckUtils.highlightKeywords(itemView.getContext(), productName, keyWords, R.color.color_3e59cc));
        }
        typeView.setText(patentName.toString());
        //金额数字特殊样式
        discussOrCostView.setText(MarkPriceType.Companion.getPrice(itemView.getContext(),
                CheckUtils.toIntSafe(patentTradingBean.getPriceType()),
                patentTradingBean.getBeginPrice()));
    }
}
