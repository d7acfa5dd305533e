/*
 * Describes one recommendation block on the shop home page, keyed by recommendCode, and turns that
 * code into both a list view type and a click destination. getItemViewType sends the two
 * transaction codes and the government support code to one shared view type. It hands the three
 * area codes to getTransationType, which then picks by modelType. onBeanClick follows the same
 * codes to open a trading screen or a market search. getShowList chooses which item list the block
 * displays, ordering among blocks comes from the inherited sortNum, and equality rests on
 * recommendCode alone.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;
import android.content.Context;

import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.search.PatentTradingActivity;
import com.rallato.clientapp.market.search.TrademarkTradingActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 商城首页推荐位
 */
public class ShopRecommendDTO extends SortBaseBean implements ClickableBean {
    /**
     * 默认个数
     */
    private int defaultNum;
    private String  id;
    /**
     * 推荐类型
     */
    private String recommendType;

    /**
     * Only read for the three area codes, where getTransationType uses it to choose their view
     * type.
     */
    private String modelType;
    private String viewName;
    /**
     * 推荐位置代码
     */
    private String recommendCode;
    /**
     * 推荐位置名称
     */
    private String recommendName;
    /**
     * 政策支持推荐
     */
    private List<ProjectLibItemBean> publicySupportList;
    /**
     * 产品推荐
     */
    private List<RecommendProductModel> recommendProductDtoList;
    /**
     * 专利交易
     */
    private List<RecommendPatentTransactionDTO> recommendPatentTransactionDtoList;
    private String attribute1;
    private String attribute2;
    private String attribute3;

    @Override
    public int getItemViewType() {
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (recommendCode != null && recommendCode.length() > 0) {
            switch (recommendCode) {
                case "SHOP-HOME-GOVERNMENT-SUPPORT-AREA":
                case "SHOP-HOME-TRADEMARK-TRANSACTION-AREA":
                case "SHOP-HOME-PATENT-TRANSACTION-AREA":
                    return 4149;
                case "SHOP-HOME-TRADEMARK-AREA":
                case "SHOP-HOME-PATENT-AREA":
                case "SHOP-HOME-COPYRIGHT-AREA":
                    return getTransationType();

            }

        }
        return 0;
    }

    /**
     * 按 modelType 选取推荐条目的视图类型
     */
    private int getTransationType(){
            // Null, empty or unknown modelType values all fall back to 4145, the same as "A".
            // Example: "C" gives 4146, "B" gives 4148, "D" gives 4145. The null check guards the
            // String switch as above.
            if (modelType != null && modelType.length() > 0) {
                switch (modelType) {
                    case "A":
                        return 4145;
                    case "B":
                        return 4148;
                    case "C":
                        return 4146;
                    default:
                        return 4145;
                }
            }

        return 4145;
    }

    /**
     * Two blocks are equal when they share a recommendCode, so lookups built on equals, such as
     * List.indexOf or contains, match blocks by code rather than by identity.
     */
    @Override
    public boolean equals(Object o) {

        // A null recommendCode on either side gives false.
        if (o != null && o instanceof ShopRecommendDTO) {
            return recommendCode != null && recommendCode.equals(((ShopRecommendDTO) o).getRecommendCode());
        }
        return false;
    }


    public int getDefaultNum() {
        return defaultNum;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public List<ProjectLibItemBean> getPublicySupportList() {
        return publicySupportList;
    }

    /**
     * When ClickUtils reports a fast click for the 300 argument, the method returns before doing
     * anything. The government support code and any unlisted code open nothing. The two
     * transaction codes start their trading activities, and the three area codes open the market
     * search, each with its own category argument.
     */
    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Same null guard as in getItemViewType, since the switch below cannot take a null String.
        if (recommendCode != null && recommendCode.length() > 0) {
            switch (recommendCode) {
                case "SHOP-HOME-GOVERNMENT-SUPPORT-AREA":
                    break;
                case "SHOP-HOME-TRADEMARK-TRANSACTION-AREA":
                    ClientUtils.startActivity((Context) activity, TrademarkTradingActivity.class);
                    break;
                case "SHOP-HOME-PATENT-TRANSACTION-AREA":
                    ClientUtils.startActivity((Context) activity, PatentTradingActivity.class);
                    break;
                case "SHOP-HOME-TRADEMARK-AREA":
                    QzdRouterHelper.Companion.openCommonMarketSearch(activity, "1000001");
                    break;
                case "SHOP-HOME-PATENT-AREA":
                    QzdRouterHelper.Companion.openCommonMarketSearch(activity, "1000002");
                    break;
                case "SHOP-HOME-COPYRIGHT-AREA":
                    QzdRouterHelper.Companion.openCommonMarketSearch(activity, "1000003");
                    break;

            }

        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public void setPublicySupportList(List<ProjectLibItemBean> publicySupportList) {
        this.publicySupportList = publicySupportList;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public List<RecommendPatentTransactionDTO> getRecommendPatentTransactionDtoList() {
        return recommendPatentTransactionDtoList;
    }

    public void setRecommendPatentTransactionDtoList(List<RecommendPatentTransactionDTO> recommendPatentTransactionDtoList) {
        this.recommendPatentTransactionDtoList = recommendPatentTransactionDtoList;
    }

    public List<RecommendProductModel> getRecommendProductDtoList() {
        return recommendProductDtoList;
    }

    public void setRecommendProductDtoList(List<RecommendProductModel> recommendProductDtoList) {
        this.recommendProductDtoList = recommendProductDtoList;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    /**
     * Only the patent transaction code returns the patent list. Every other code returns
     * recommendProductDtoList, including trademark transaction and government support, and that
     * list is null if it was never set. publicySupportList is never returned here.
     */
    public List<? extends BaseBean> getShowList() {
        if ("SHOP-HOME-PATENT-TRANSACTION-AREA".equals(recommendCode)) {
            return recommendPatentTransactionDtoList;
        }
        return recommendProductDtoList;
    }

    /**
     * These overrides restate the inherited accessors; SortBaseBean.compareTo reads the same
     * protected field directly.
     */
    @Override
    public int getSortNum() {
        return sortNum;
    }

    @Override
    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
