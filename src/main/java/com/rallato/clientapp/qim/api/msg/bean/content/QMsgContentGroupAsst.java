/*
 * Plain bean for a group-assistant record: application id, group id, applicant, approver and
 * status. Each is a string that starts empty rather than null, so readers of an unset field get
 * "".
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QMsgContentGroupAsst implements QIApiBean {
    private String applyId = "";
    private String groupId = "";
    private String applicant = "";
    private String approvedBy = "";
    private String status = "";

    public String getApplicant() {
        return applicant;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStatus() {
        return status;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
