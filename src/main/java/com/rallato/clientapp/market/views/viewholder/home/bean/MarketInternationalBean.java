/*
 * Item with view type 4153 that holds two recommendation groups, one for patents and one for
 * trademarks, plus a tab selector that chooses between them. On a click it ignores fast repeat
 * clicks and picks the group by tabType. It then takes the product id of that group's first
 * recommended product and opens its base product details, doing nothing when no id is found.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class MarketInternationalBean extends SortBaseBean implements ClickableBean {
    private String TAG = "MarketInternationalBean";
    private ShopRecommendDTO  patentInternational;
    /**
     * 0 selects patentInternational; every other value selects tradeMarkInternational.
     */
    private int               tabType;
    private ShopRecommendDTO  tradeMarkInternational;

    public ShopRecommendDTO getPatentInternational() {
        return patentInternational;
    }

    public int getTabType() {
        return tabType;
    }

    public ShopRecommendDTO getTradeMarkInternational() {
        return tradeMarkInternational;
    }

    @Override
    public int getItemViewType() {
        return 4153;
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) return;

        String productId = null;
        //专利,商标
        if (tabType == 0) {
            List<RecommendProductModel> recommendProductDtoList =
                    patentInternational.getRecommendProductDtoList();
            if (recommendProductDtoList != null && recommendProductDtoList.size() > 0) {
                productId = recommendProductDtoList.get(0).getProductId();
            }
        } else {
            List<RecommendProductModel> recommendProductDtoList =
                    tradeMarkInternational.getRecommendProductDtoList();
            if (recommendProductDtoList != null && recommendProductDtoList.size() > 0) {
                productId = recommendProductDtoList.get(0).getProductId();
            }
        }

        // A null or empty list, or a first product without an id, leaves productId null and skips
        // navigation.
        if (productId != null) {
            QzdRouterHelper.Companion.openBaseProductDetails(activity, productId);
        }
    }

    public void setPatentInternational(ShopRecommendDTO patentInternational) {
        this.patentInternational = patentInternational;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTradeMarkInternational(ShopRecommendDTO tradeMarkInternational) {
        this.tradeMarkInternational = tradeMarkInternational;
    }
}
