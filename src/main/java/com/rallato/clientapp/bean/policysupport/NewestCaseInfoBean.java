/*
 * One recent case row: application date, id, name and state, an attached file host and a trademark
 * thumbnail URL, all kept as strings. It supplies case id, name and state to CaseInfo, returns an
 * empty case class, and reports a fixed view type for list display.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class NewestCaseInfoBean extends BaseBean implements ClickableBean, CaseInfo {
    /**
     * Kept as received text with no parsing, whereas PolicyListDetailBean stores its apply date as
     * a long.
     */
    private String applyDate;//申请日期
    private String caseId;//案例id
    private String caseName;//案例名称
    private String caseState;//案例状态
    private String fileHost;//附带文件
    private String trademarkUrl;//商标的缩略图

    public String getApplyDate() {
        return applyDate;
    }

    @Override
    public String getCaseId() {
        return caseId;
    }

    @Override
    public String getCaseName() {
        return caseName;
    }

    @Override
    public String getCaseState() {
        return caseState;
    }

    public String getFileHost() {
        return fileHost;
    }

    public String getTrademarkUrl() {
        return trademarkUrl;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCaseState(String caseState) {
        this.caseState = caseState;
    }

    public void setFileHost(String fileHost) {
        this.fileHost = fileHost;
    }

    public void setTrademarkUrl(String trademarkUrl) {
        this.trademarkUrl = trademarkUrl;
    }

    /**
     * Always empty because no classification is stored here, so anything grouping by getCaseClassy
     * puts every such row under the same blank value.
     */
    @Override
    public String getCaseClassy() {
        return "";
    }

    @Override
    public int getItemViewType() {
        return 376;
    }
}
