package com.rallato.clientapp.market.search.bean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.search.PatentTradingActivity;
import com.rallato.clientapp.market.search.TrademarkTradingActivity;
import com.rallato.clientapp.market.search.presenter.MarketProductBean;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.SortBaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 知识产权市场首页(服务市场) 每一块的区域Bean
 *
 */
public class MarketShopRecommendDTO extends SortBaseBean implements ClickableBean {

    /**
     * recommendCode drives equals, getItemViewType, getShowList and onBeanClick, and each switch
     * needs the exact upper-case strings.
     */
    private String recommendCode;
    private String recommendName;
    private String recommendType;
    private int defaultNum;
    private String attribute1;
    private String attribute2;
    private String attribute3;
    private String id;
    // 专利交易区域推荐列表
    private List<RecommendPatentTransactionDTO> recommendPatentTransactionDtoList;
    // 版权、商标、专利区域推荐产品列表
    private List<MarketProductBean> recommendProductDtoList;
    // 模式类型：A、B、C
    private String modelType;
    // 自定义显示名称
    private String viewName;

    /**
     * Areas are equal when their recommendCode values match. A null recommendCode on either side
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if ((obj instanceof MarketShopRecommendDTO)
                && recommendCode != null && recommendCode.equals(((MarketShopRecommendDTO) obj).getRecommendCode())) {
            return true;
        }
        return false;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public int getDefaultNum() {
        return defaultNum;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemViewType() {
        // A null, empty or unlisted recommendCode gives view type 0. The support and two
        // transaction areas share 4149, and the three service areas defer to modelType. Example:
        // "SHOP-HOME-PATENT-AREA" with modelType "B" gives 4148.
        if (null != recommendCode && recommendCode.length() > 0) {
            switch (recommendCode) {
                case "SHOP-HOME-GOVERNMENT-SUPPORT-AREA":
                case "SHOP-HOME-TRADEMARK-TRANSACTION-AREA":
                case "SHOP-HOME-PATENT-TRANSACTION-AREA":
                    return 4149;
                case "SHOP-HOME-TRADEMARK-AREA":
                case "SHOP-HOME-COPYRIGHT-AREA":
                case "SHOP-HOME-PATENT-AREA":
                    return getTransationType();
                default:
                    break;
            }
        }
        return 0;
    }

    // 按模式类型选择区域的 viewType，A 与未知类型相同
    private int getTransationType() {
        // Matching is case-sensitive, so "a" or "b" also falls through to 4145.
        if (null != modelType && modelType.length() > 0) {
            switch (modelType) {
                case "A":
                    return 4145;
                case "B":
                    return 4148;
                case "C":
                    return 4146;
            }
        }
        return 4145;
    }

    public String getModelType() {
        return modelType;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public List<RecommendPatentTransactionDTO> getRecommendPatentTransactionDtoList() {
        return recommendPatentTransactionDtoList;
    }

    public List<MarketProductBean> getRecommendProductDtoList() {
        return recommendProductDtoList;
    }

    public String getRecommendType() {
        return recommendType;
    }

    /**
     * Only the patent-transaction area returns its RecommendPatentTransactionDTO list. Every other
     * code, null included, returns the product list, and either list is null if it was never set.
     */
    public List<? extends BaseBean> getShowList() {
        if ("SHOP-HOME-PATENT-TRANSACTION-AREA".equals(recommendCode)) {
            return recommendPatentTransactionDtoList;
        }
        return recommendProductDtoList;
    }

    /**
     * Reads the inherited sortNum directly, and setSortNum writes the same field.
     */
    @Override
    public int getSortNum() {
        return sortNum;
    }

    public String getViewName() {
        return viewName;
    }

    @Override
    public void onBeanClick(Activity activity) {

        // Repeat taps within the 300 interval are dropped before any navigation.
        if (ClickUtils.INSTANCE.isFastClick(300)) {
            return;
        }

        Intent intent;
        // A null, empty or unlisted code does nothing, so the government support area has a view
        // type but no tap action here.
        if (null != recommendCode && recommendCode.length() > 0) {
            switch (recommendCode) {
                case "SHOP-HOME-PATENT-TRANSACTION-AREA":    //专利交易
                    // Both trading screens start with a plain Intent that carries no extras.
                    intent = new Intent(activity, PatentTradingActivity.class);
                    activity.startActivity(intent);
                    break;
                case "SHOP-HOME-TRADEMARK-TRANSACTION-AREA":  //商标交易
                    intent = new Intent(activity, TrademarkTradingActivity.class);
                    activity.startActivity(intent);
                    break;
                case "SHOP-HOME-PATENT-AREA":                 // 专利服务
                    QzdRouterHelper.Companion.openCommonMarketSearch(activity,"1000002");
                    break;
                case "SHOP-HOME-TRADEMARK-AREA":              // 商标服务
                    QzdRouterHelper.Companion.openCommonMarketSearch(activity,"1000001");
                    break;
                case "SHOP-HOME-COPYRIGHT-AREA":              // 著作权服务
                    QzdRouterHelper.Companion.openCommonMarketSearch(activity,"1000003");
                    break;
            }
        }
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public void setRecommendPatentTransactionDtoList(List<RecommendPatentTransactionDTO> recommendPatentTransactionDtoList) {
        this.recommendPatentTransactionDtoList = recommendPatentTransactionDtoList;
    }

    public void setRecommendProductDtoList(List<MarketProductBean> recommendProductDtoList) {
        this.recommendProductDtoList = recommendProductDtoList;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    @Override
    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
