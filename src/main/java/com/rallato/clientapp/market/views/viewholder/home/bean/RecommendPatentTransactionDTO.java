/*
 * One patent-type entry in a recommendation list. It holds the type's code, description, id,
 * names, label and picture, reports view type 4151, and opens the patent trading screen for its
 * type name when clicked.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;

import com.rallato.clientapp.market.search.PatentTradingActivity;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class RecommendPatentTransactionDTO extends BaseBean implements ClickableBean {
    private String  patentTypeCode;
    private String  patentTypeDesc;
    private String patentTypeId;
    private String   patentTypeName;
    private String patentTypeViewName;
    /**
     * A String here, returned as stored; RecommendProductModel, by contrast, stores an int label
     * and maps it to text.
     */
    private String  recommendLabel;
    private String  recommendPic;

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
        // Shares 4151 with PatentBussinessBean, so code that branches on the view type cannot tell
        // the two apart.
        return 4151;
    }

    /**
     * Only patentTypeName is passed on, with no null check; patentTypeId and patentTypeCode play
     * no part in the click.
     */
    @Override
    public void onBeanClick(Activity activity) {
        //专利交易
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
