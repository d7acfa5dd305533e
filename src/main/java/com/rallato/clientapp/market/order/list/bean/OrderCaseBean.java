/*
 * Describes one case attached to an order, in one of two shapes. The first is a general case built
 * from an OrderCaseDetailBean, with name, type, state, id and type string. The second is a
 * trademark case built from an icon, name, class number, progress and id. Most fields are public,
 * so callers can read and write them directly and skip the getters. The getters add light
 * normalising: the case type is parsed to an int with 0 as the fallback, and the type string never
 * comes back null. For CaseInfo, casePro also serves as the case state, and the case class is
 * always empty.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.library.bean.BaseBean;

/**
 * 订单的意向单详情
 */
public class OrderCaseBean extends BaseBean implements CaseInfo {

    /**
     * Starts false; no member of this class reads or sets it, so only outside code gives it
     * meaning.
     */
    public boolean isOrderCaseProgressActivityJump = false; // 是否需要做跳转操作
    public String caseCode;
    public String caseType; // 编号分类id
    public String caseHeadStr;
    public String caseTypeName; // 编号分类名称
    public String caseName;
    public String iconUrl;
    public String tradeMarkName; // 商标名
    public String tradeMarkClassy; // 商标服务分类编号
    public String tradeMarkPro; // 商标状态
    public String tradeMarkId;
    public String casePro; // 通用类进度
    public String caseId; // 通用类id
    private String type;

    public OrderCaseBean() {
    }

    /**
     * Copies five values from the detail bean. The patent type goes through String.valueOf, so a
     * null Integer is stored as the text "null". getCaseType then sees that text as not
     * digits-only and returns 0.
     */
    public OrderCaseBean(OrderCaseDetailBean detailBean) {
        this.caseName = detailBean.getCaseName();
        this.caseType = String.valueOf(detailBean.getPatentType());
        this.casePro = detailBean.getCaseState();
        this.caseId = detailBean.getCaseId();
        this.type = detailBean.getType();
    }

    /**
     * The class number arrives as an int and is stored as its decimal text, so 35 becomes "35".
     * The case fields stay null under this constructor.
     */
    public OrderCaseBean(String iconUrl, String tradeMarkName, int tradeMarkClassy, String tradeMarkPro, String tradeMarkId) {
        this.iconUrl = iconUrl;
        this.tradeMarkName = tradeMarkName;
        this.tradeMarkClassy = String.valueOf(tradeMarkClassy);
        this.tradeMarkPro = tradeMarkPro;
        this.tradeMarkId = tradeMarkId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCasePro() {
        return casePro;
    }

    public void setCasePro(String casePro) {
        this.casePro = casePro;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    /**
     * Returns caseType exactly as stored, with no parsing, so null and non-numeric text pass
     * through.
     */
    public String getStringCaseType() {
        return caseType;
    }

    /**
     * Gives 0 for null, blank or any non-digit text, and only digit-only strings reach ParseUtils.
     * For example "12" gives 12, while "1a", "" and "null" all give 0.
     */
    public int getCaseType() {
        if (StringUtils.isBlankOrNull(caseType) || !TextCheckUtils.isDigitsOnly(caseType)) {
            return 0;
        }
        return ParseUtils.parseInt(caseType);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTradeMarkPro() {
        return tradeMarkPro;
    }

    public void setTradeMarkPro(String tradeMarkPro) {
        this.tradeMarkPro = tradeMarkPro;
    }

    /**
     * Returns the same casePro field as getCasePro, under the CaseInfo state name.
     */
    public String getCaseState() {
        return casePro;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    @Override
    public String getCaseClassy() {
        return "";
    }

    public String getTradeMarkName() {
        return tradeMarkName;
    }

    public void setTradeMarkName(String tradeMarkName) {
        this.tradeMarkName = tradeMarkName;
    }

    public String getTradeMarkClassy() {
        return tradeMarkClassy;
    }

    public void setTradeMarkClassy(String tradeMarkClassy) {
        this.tradeMarkClassy = tradeMarkClassy;
    }

    public String getTradeMarkId() {
        return tradeMarkId;
    }

    public void setTradeMarkId(String tradeMarkId) {
        this.tradeMarkId = tradeMarkId;
    }

    /**
     * Never returns null: a null or blank type comes back as an empty string, and any other value
     * is returned unchanged.
     */
    public String getType() {
        if (StringUtils.isBlankOrNull(type)) {
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
