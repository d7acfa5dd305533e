/*
 * Describes one case row in a case list and supplies the CaseInfo values: id, name, state and an
 * always-empty classification. The item view type starts at 384 but can be replaced, so the same
 * bean can be drawn with another layout. The apply date is kept as a nullable Long and returned as
 * formatted text, or "--" when missing. The trademark URL and file host are stored and returned
 * unchanged.
 */
package com.rallato.clientapp.bean.policysupport.patent;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class CaseListItemInfoModel extends BaseBean implements ClickableBean, CaseInfo {
    //申请日期
    private Long applyDate;

    //案件ID
    private String caseId;

    //案件类型
    private String type;

    private String caseName;

    private String trademarkUrl;

    private String fileHost;

    public String getTrademarkUrl() {
        return trademarkUrl;
    }

    public String getFileHost() {
        return fileHost;
    }

    //专利类型
    private Integer patentType;

    //案件状态
    private   String caseState;

    /**
     * Mutable, unlike the beans in this package with a fixed view type; getItemViewType returns
     * whatever was set last, 384 by default.
     */
    private int itemViewType=384;

    public void  setItemViewType(int itemViewType){
        this.itemViewType =itemViewType;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public Integer getPatentType() {
        return patentType;
    }

    public void setPatentType(Integer patentType) {
        this.patentType = patentType;
    }

    public void setTrademarkUrl(String trademarkUrl) {
        this.trademarkUrl = trademarkUrl;
    }

    @Override
    public String getCaseName() {
        return caseName;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }


    /**
     * A null date returns "--", whereas AppPatentCaseDetailModel returns "" for its missing dates.
     * A non-null Long goes straight to DateUtils2.formatDate, with no string parsing step.
     */
    public String getApplyDate() {
        if(applyDate!=null){
            return DateUtils2.formatDate(applyDate);
        }
        return "--";
    }

    @Override
    public String getCaseId() {
        return caseId;
    }

    public String getType() {
        return type;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setCaseState(String caseState) {
        this.caseState = caseState;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The state string is returned unchanged; this class does not validate it.
     */
    @Override
    public String getCaseState() {
        return caseState;
    }

    /**
     * Always returns "" because this class has no classification field to report.
     */
    @Override
    public String getCaseClassy() {
        return "";
    }

    public void setFileHost(String fileHost) {
        this.fileHost = fileHost;
    }
}
