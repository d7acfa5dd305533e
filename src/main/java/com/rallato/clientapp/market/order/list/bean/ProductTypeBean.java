/*
 * Groups order cases under one product type. The outer bean holds a product-type code and a list
 * of OrderItemBean rows. Its display name is computed from the code each time it is asked for, not
 * stored from input. OrderItemBean carries one case's status, images, business line, dates and a
 * list of ProgressNodeBean steps. Its view type depends on its service branch, while each progress
 * node reports a fixed view type and exposes its selected state as an int flag tested against 1.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品类型
 */
public class ProductTypeBean extends BaseBean {

    private String productTypeCode;
    private String productTypeName;
    /**
     * Starts as an empty list, so getCaseList is non-null until setCaseList stores null.
     */
    private List<OrderItemBean> caseList = new ArrayList<>(0);

    public List<OrderItemBean> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<OrderItemBean> caseList) {
        this.caseList = caseList;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    /**
     * Recomputes the name on every call and overwrites productTypeName, so the field always
     * follows the current code. Only the four listed codes map to a name, in any order. For
     * example "1000002" gives the patent service name, and "1000005" falls to the default and
     * gives "". The field has no setter, so no outside value survives a call.
     */
    public String getProductTypeName() {
        // A null code gives an empty name, as an unknown one does.
        switch (productTypeCode == null ? "" : productTypeCode) {
            case "1000001":
                productTypeName = "商标服务";
                break;
            case "1000002":
                productTypeName = "专利服务";
                break;
            case "1000004":
                productTypeName = "政府扶持";
                break;
            case "1000003":
                productTypeName = "版权服务";
                break;
            default:
                productTypeName = "";
                break;
        }

        return productTypeName;
    }

    /**
     * One case row inside a product type. Besides plain fields it derives two business-line checks
     * and picks its view type from the service branch.
     */
    public static class OrderItemBean extends BaseBean implements ClickableBean {

        private boolean isPersonalType;
        private String caseId; // 通用类id
        private int businessLine; // 2：财务审计 3：商标认证
        private String caseName;
        private String status;   // 状态
        private String image;   // 商标icon
        private String flowFlag;
        private String type;
        private String caseCode;
        private String reportProcess; // 通用类进度
        private String reportBatch;
        private String serviceBranch; // 业务分类：1000001商标 1000002专利     1000004政府扶持 1000003版权
        /**
         * Primitive long, so it is 0 when unset; getReportTime boxes it and never returns null.
         */
        private long reportTime;
        private Integer financeType;
        private long applyDate;
        private long processTime;
        /**
         * Starts as an empty list, so getNodeInfo is non-null unless setNodeInfo stores null.
         */
        private List<ProgressNodeBean> nodeInfo = new ArrayList<>(0); // 节点集合

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getCaseCode() {
            return caseCode;
        }

        public void setCaseCode(String caseCode) {
            this.caseCode = caseCode;
        }

        public long getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(long applyDate) {
            this.applyDate = applyDate;
        }

        public String getCaseName() {
            return caseName;
        }

        public int getBusinessLine() {
            return businessLine;
        }

        public void setBusinessLine(int businessLine) {
            this.businessLine = businessLine;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFlowFlag() {
            return flowFlag;
        }

        public void setFlowFlag(String flowFlag) {
            this.flowFlag = flowFlag;
        }

        public String getServiceBranch() {
            return serviceBranch;
        }

        public void setServiceBranch(String serviceBranch) {
            this.serviceBranch = serviceBranch;
        }

        /**
         * True only when businessLine is exactly 3; the default 0 gives false.
         */
        public boolean isBusinessAuth() {
            return businessLine == 3;
        }

        /**
         * Tests businessLine equal to 2 and does not read the separate financeType field, which
         * can stay null.
         */
        public boolean isFinanceType() {
            return 2 == businessLine;
        }

        public boolean isPersonalType() {
            return isPersonalType;
        }

        public void setPersonalType(boolean personalType) {
            isPersonalType = personalType;
        }

        public Integer getFinanceType() {
            return financeType;
        }

        public void setFinanceType(Integer financeType) {
            this.financeType = financeType;
        }

        public String getReportProcess() {
            return reportProcess;
        }

        public void setReportProcess(String reportProcess) {
            this.reportProcess = reportProcess;
        }

        public String getReportBatch() {
            return reportBatch;
        }

        public void setReportBatch(String reportBatch) {
            this.reportBatch = reportBatch;
        }

        public Long getReportTime() {
            return reportTime;
        }

        public void setReportTime(long reportTime) {
            this.reportTime = reportTime;
        }

        public long getProcessTime() {
            return processTime;
        }

        public void setProcessTime(long processTime) {
            this.processTime = processTime;
        }

        public List<ProgressNodeBean> getNodeInfo() {
            return nodeInfo;
        }

        public void setNodeInfo(List<ProgressNodeBean> nodeInfo) {
            this.nodeInfo = nodeInfo;
        }

        /**
         * Calls equals on serviceBranch, so serviceBranch has to be set before this is called.
         * "1000004" gives 4214, and any other branch, such as "1000001", gives 4103.
         */
        @Override
        public int getItemViewType() {
            // 政府扶持使用单独的样式
            return serviceBranch.equals("1000004") ? 4214 : 4103;
        }
    }

    /**
     * 项目节点
     */
    public static class ProgressNodeBean extends BaseBean implements ClickableBean {

        private String nodeName;
        /**
         * Kept as an int; isSelect treats only 1 as selected, so 0, 2 or any other value reads as
         * not selected.
         */
        private int selected;
        private boolean isFinish;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public boolean isSelect() {
            return selected == 1;
        }

        public boolean isFinish() {
            return isFinish;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
        }

        @Override
        public int getItemViewType() {
            // Every progress node reports this same constant, whatever its selected or finished
            // state.
            return 4104;
        }
    }
}
