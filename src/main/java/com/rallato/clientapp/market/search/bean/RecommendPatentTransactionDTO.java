/*
 * One patent-type entry inside the patent-transaction area of the market home page;
 * MarketShopRecommendDTO.getShowList returns a list of these for that area. It carries the type's
 * code, names, description, id, label and picture. A tap opens PatentTradingActivity with
 * patentTypeName.
 */
package com.rallato.clientapp.market.search.bean;

import android.app.Activity;

import com.rallato.clientapp.market.search.PatentTradingActivity;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 知识产权市场首页(服务市场)
 * 每一块的区域Bean中用到的list数据子bean
 *
 */
public class RecommendPatentTransactionDTO extends BaseBean implements ClickableBean {

    private String patentTypeCode;
    private String patentTypeName;
    private String patentTypeDesc;
    /**
     * Kept apart from patentTypeName, and only patentTypeName is sent on click.
     */
    private String patentTypeViewName;
    private String patentTypeId;
    /**
     * Held as a string here, while the product beans hold recommendLabel as an int.
     */
    private String recommendLabel;
    private String recommendPic;

    public String getPatentTypeCode() {
        return patentTypeCode;
    }

    public String getPatentTypeDesc() {
        return patentTypeDesc;
    }

    public String getPatentTypeId() {
        return patentTypeId;
    }

    public String getPatentTypeName() {
        return patentTypeName;
    }

    public String getPatentTypeViewName() {
        return patentTypeViewName;
    }

    public String getRecommendLabel() {
        return recommendLabel;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    @Override
    public int getItemViewType() {
        return 4151;
    }

    /**
     * Opens the trading screen on every tap and passes patentTypeName as it is, null included;
     * PatentTradingActivity.start decides how it is used.
     */
    @Override
    public void onBeanClick(Activity activity) {

        PatentTradingActivity.start(activity, patentTypeName);

    }

    public void setPatentTypeCode(String patentTypeCode) {
        this.patentTypeCode = patentTypeCode;
    }

    public void setPatentTypeDesc(String patentTypeDesc) {
        this.patentTypeDesc = patentTypeDesc;
    }

    public void setPatentTypeId(String patentTypeId) {
        this.patentTypeId = patentTypeId;
    }

    public void setPatentTypeName(String patentTypeName) {
        this.patentTypeName = patentTypeName;
    }

    public void setPatentTypeViewName(String patentTypeViewName) {
        this.patentTypeViewName = patentTypeViewName;
    }

    public void setRecommendLabel(String recommendLabel) {
        this.recommendLabel = recommendLabel;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }
}
