/*
 * Carries one company invitation as a user sees it: the company's id, logo and name, the user's
 * name and portrait, the invite time, whether the user is already in the company, and the
 * invitation status. Every field is public, but only some have setters; companyLogo,
 * isIntoCompany, inviteTime and status have no setter here.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class InviteCompanyBean extends BaseBean {

    public String companyId;
    public String companyLogo;
    public String companyName;
    //如果0或1 是企业员工
    public int isIntoCompany;
    public String headPortrait;
    public String username;
    //邀请时间
    public String inviteTime;
    //0 待处理 1 已通过 2 已拒绝  -1 没有邀请记录
    public int status = -1;

    public InviteCompanyBean() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public int getIsIntoCompany() {
        return isIntoCompany;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The text leaves out inviteTime and status.
     */
    @Override
    public String toString() {
        return "InviteCompanyBean{" +
                "companyId='" + companyId + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", isIntoCompany=" + isIntoCompany +
                ", username='" + username + '\'' +
                '}';
    }
}
