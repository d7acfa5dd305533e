/*
 * Holds one order case row as sent for display. It keeps the case id, name, state, an apply date
 * held as epoch-style Long, a file host, a patent service type, a trademark URL and a type string.
 * The item view type starts at a default and can be changed per instance, so the same bean can be
 * shown in another layout. Apart from the date formatting and the empty case class, every accessor
 * passes its field through unchanged.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 订单的意向单详情
 */
public class OrderCaseDetailBean extends BaseBean implements ClickableBean, CaseInfo {

    /**
     * Default view type, replaceable through setItemViewType; getItemViewType returns whatever is
     * stored.
     */
    private int itemViewType = 384;
    private Long applyDate;
    private String caseId; // 通用类id
    private String caseName;
    private String caseState; // 通用类进度
    private String fileHost;
    /**
     * Boxed, so it can be null; OrderCaseBean turns a null here into the type text "null".
     */
    private Integer patentType;//专利服务类型
    private String trademarkUrl;
    private String type;

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /**
     * Formats the stored Long through DateUtils2 when present. An unset date gives the placeholder
     * "--" instead of null, so callers always get text.
     */
    public String getApplyDate() {
        return applyDate != null ? DateUtils2.formatDate(applyDate) : "--";
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * Always returns empty: an order case reports no class.
     */
    @Override
    public String getCaseClassy() {
        return "";
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCaseState() {
        return caseState;
    }

    public void setCaseState(String caseState) {
        this.caseState = caseState;
    }

    public String getFileHost() {
        return fileHost;
    }

    public void setFileHost(String fileHost) {
        this.fileHost = fileHost;
    }

    public Integer getPatentType() {
        return patentType;
    }

    public void setPatentType(Integer patentType) {
        this.patentType = patentType;
    }

    public String getTrademarkUrl() {
        return trademarkUrl;
    }

    public void setTrademarkUrl(String trademarkUrl) {
        this.trademarkUrl = trademarkUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
