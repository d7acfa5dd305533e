/*
 * Models a deprecated list of service-progress cases grouped under one product type. The outer
 * bean holds the product type code and a list of OrderCaseProgressItemBean cases. Each case holds
 * its dates, status and declaration fields, plus a list of OrderCaseProgressItemNodeBean progress
 * nodes. A case row chooses view type 4214 or 4103 from serviceBranch, while every node row
 * returns 4104. Both lists start empty rather than null, but their setters will accept null.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 服务进度列表(已废弃)
 */
@Deprecated
public class OrderCaseProgressBean extends BaseBean {

    private String productTypeCode;
    private String productTypeName;
    /**
     * Starts as an empty list, so getCaseList returns a usable list until setCaseList replaces it
     * with something else.
     */
    private List<OrderCaseProgressItemBean> caseList = new ArrayList<>(0);

    public List<OrderCaseProgressItemBean> getCaseList() {
        return caseList;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    /**
     * Recomputes the name from productTypeCode on every call, overwriting the stored field;
     * unknown and null codes yield an empty string.
     */
    public String getProductTypeName() {
        switch (productTypeCode == null ? "" : productTypeCode) {
            case "1000001":
                productTypeName = "商标服务";
                break;
            case "1000002":
                productTypeName = "专利服务";
                break;
            case "1000003":
                productTypeName = "版权服务";
                break;
            case "1000004":
                productTypeName = "政府扶持";
                break;
            default:
                productTypeName = "";
                break;
        }
        // productTypeName has no setter, so this switch is the only code in the class that writes
        // it.
        return productTypeName;
    }

    public void setCaseList(List<OrderCaseProgressItemBean> caseList) {
        this.caseList = caseList;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    /**
     * One case row: its identifiers, name and image, application, processing and declaration
     * dates, status, and the ordered progress nodes shown for it.
     */
    public static class OrderCaseProgressItemBean extends BaseBean implements ClickableBean {

        private String image;                   //图片
        private String caseId;                  //案信id
        private String caseCode;
        private String caseName;                //案件名称
        private String status;                  //状态
        /**
         * applyDate, processTime and reportTime are primitive longs, so each reads as 0 when the
         * value was never set.
         */
        private long applyDate;                    //申请日期
        private String serviceBranch;           //服务类型产品模块
        private int businessLine;
        private long processTime;                  //经办日期
        private String reportBatch;             //申报批次
        private String reportProcess;           //申报进度
        private long reportTime;                   //申报时间
        private String type;

        private boolean isPersonalType;

        /**
         * Starts empty so getNodeInfo returns non-null until setNodeInfo is called.
         */
        private List<OrderCaseProgressItemNodeBean> nodeInfo = new ArrayList<>(0);


        public long getApplyDate() {
            return applyDate;
        }

        public int getBusinessLine() {
            return businessLine;
        }

        public String getCaseCode() {
            return caseCode;
        }

        public String getCaseId() {
            return caseId;
        }

        public String getCaseName() {
            return caseName;
        }

        public String getImage() {
            return image;
        }

        @Override
        public int getItemViewType() {
            // serviceBranch must be set before this is called, because equals on a null field
            // throws NullPointerException. "1000004" gives 4214; any other branch gives 4103.
            if (serviceBranch.equals("1000004")) {
                return 4214;
            }
            return 4103;
        }

        public List<OrderCaseProgressItemNodeBean> getNodeInfo() {
            return nodeInfo;
        }

        public long getProcessTime() {
            return processTime;
        }

        public String getReportBatch() {
            return reportBatch;
        }

        public String getReportProcess() {
            return reportProcess;
        }

        /**
         * Autoboxes the primitive field, so it never returns null, unlike a true nullable Long; an
         * unset time reads as 0.
         */
        public Long getReportTime() {
            return reportTime;
        }

        public String getServiceBranch() {
            return serviceBranch;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        /**
         * True only when businessLine is 3; an unset line defaults to 0 and reads as false.
         */
        public boolean isBusinessAuth() {
            return businessLine == 3;
        }

        public boolean isPersonalType() {
            return isPersonalType;
        }

        public void setApplyDate(long applyDate) {
            this.applyDate = applyDate;
        }

        public void setBusinessLine(int businessLine) {
            this.businessLine = businessLine;
        }

        public void setCaseCode(String caseCode) {
            this.caseCode = caseCode;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNodeInfo(List<OrderCaseProgressItemNodeBean> nodeInfo) {
            this.nodeInfo = nodeInfo;
        }

        public void setPersonalType(boolean personalType) {
            isPersonalType = personalType;
        }

        public void setProcessTime(long processTime) {
            this.processTime = processTime;
        }

        public void setReportBatch(String reportBatch) {
            this.reportBatch = reportBatch;
        }

        public void setReportProcess(String reportProcess) {
            this.reportProcess = reportProcess;
        }

        public void setReportTime(long reportTime) {
            this.reportTime = reportTime;
        }

        public void setServiceBranch(String serviceBranch) {
            this.serviceBranch = serviceBranch;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One node in a case's progress track, holding a name, an int selection code and a finished
     * flag. getItemViewType always returns 4104.
     */
    public static class OrderCaseProgressItemNodeBean extends BaseBean implements ClickableBean {

        private String nodeName;
        /**
         * Kept as an int code rather than a boolean; only the value 1 counts as selected.
         */
        private int selected;
        private boolean isFinish;

        public String getNodeName() {
            return nodeName;
        }

        public int getSelected() {
            return selected;
        }

        public boolean isFinish() {
            return isFinish;
        }

        /**
         * For example, setSelected(1) makes this return true, while 0, 2 or -1 make it return
         * false.
         */
        public boolean isSelect() {
            return selected == 1;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        @Override
        public int getItemViewType() {
            return 4104;
        }
    }
}
