/*
 * Holds the registration details of one trademark as public fields with getters and setters, and
 * prints every field through toString. Nearly all values are kept as strings exactly as received,
 * dates included, so any parsing or formatting is left to callers; the two boxed Integer fields
 * can be null. getItemViewType returns a constant, so every instance uses one view type.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 描述：商标-注册详情的实体
 */
public class RegisterTrademarkBean extends BaseBean implements ClickableBean {

    public String addr;
    public String agent;
    public String applyDate; //日期
    /**
     * Boxed Integer rather than int, so a missing value stays null; unboxing it into an int, as in
     * int c = getClassify(), throws NullPointerException when it is null.
     */
    public Integer classify;
    public String classifyName;
    public String contactor;
    /**
     * Kept as free text; no period is computed from applyDate or validDate here.
     */
    public String exclusivePeriod;
    public String groupName; //代理公司名称
    public String proposerNameCn; // 申请公司名
    /**
     * Stored as a string; nothing here checks or loads it.
     */
    public String icon;
    public String name;
    public String phone;
    public String preliminaryPubDate; //初审公告 时间
    /**
     * Boxed like classify, so it may be null; comparing two of these with == compares objects, not
     * numbers, so use equals.
     */
    public Integer preliminaryPubNo; //初审公告No
    public String proposer; //申请人

    /**
     * Plain string like the other date fields; no format is enforced.
     */
    public String registeredDate;
    /**
     * Registered and unregistered group numbers are separate strings; this class does not keep
     * them consistent with status.
     */
    public String registeredGroupNo;
    /**
     * Free-form string; no set of allowed values is enforced here.
     */
    public String status;
    /**
     * trademarkId and trademarkNo are separate fields, and nothing here keeps them in step.
     */
    public String trademarkId;
    public String trademarkNo;
    public String unregisteredGroupNo;
    /**
     * Kept as text like the other dates; nothing here compares it with the current time.
     */
    public String validDate;

    public String getAddr() {
        return addr;
    }

    public String getAgent() {
        return agent;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public Integer getClassify() {
        return classify;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getContactor() {
        return contactor;
    }

    public String getExclusivePeriod() {
        return exclusivePeriod;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPreliminaryPubDate() {
        return preliminaryPubDate;
    }

    public Integer getPreliminaryPubNo() {
        return preliminaryPubNo;
    }

    public String getProposer() {
        return proposer;
    }

    public String getProposerNameCn() {
        return proposerNameCn;
    }

    public String getRegisteredDate() {
        return registeredDate;
    }

    public String getRegisteredGroupNo() {
        return registeredGroupNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTrademarkId() {
        return trademarkId;
    }

    public String getTrademarkNo() {
        return trademarkNo;
    }

    public String getUnregisteredGroupNo() {
        return unregisteredGroupNo;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setClassify(Integer classify) {
        this.classify = classify;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public void setExclusivePeriod(String exclusivePeriod) {
        this.exclusivePeriod = exclusivePeriod;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPreliminaryPubDate(String preliminaryPubDate) {
        this.preliminaryPubDate = preliminaryPubDate;
    }

    public void setPreliminaryPubNo(Integer preliminaryPubNo) {
        this.preliminaryPubNo = preliminaryPubNo;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public void setProposerNameCn(String proposerNameCn) {
        this.proposerNameCn = proposerNameCn;
    }

    public void setRegisteredDate(String registeredDate) {
        this.registeredDate = registeredDate;
    }

    public void setRegisteredGroupNo(String registeredGroupNo) {
        this.registeredGroupNo = registeredGroupNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrademarkId(String trademarkId) {
        this.trademarkId = trademarkId;
    }

    public void setTrademarkNo(String trademarkNo) {
        this.trademarkNo = trademarkNo;
    }

    public void setUnregisteredGroupNo(String unregisteredGroupNo) {
        this.unregisteredGroupNo = unregisteredGroupNo;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }


    @Override
    public String toString() {
        // Wraps every string field in single quotes and leaves the two Integer fields bare, so a
        // null string prints as 'null' while a null number prints as null; for example classify 25
        // and name null give classify=25 and name='null'.
        return "RegisterTrademarkBean{" +
                "addr='" + addr + '\'' +
                ", agent='" + agent + '\'' +
                ", applyDate='" + applyDate + '\'' +
                ", classify=" + classify +
                ", classifyName='" + classifyName + '\'' +
                ", contactor='" + contactor + '\'' +
                ", exclusivePeriod='" + exclusivePeriod + '\'' +
                ", groupName='" + groupName + '\'' +
                ", proposerNameCn='" + proposerNameCn + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", preliminaryPubDate='" + preliminaryPubDate + '\'' +
                ", preliminaryPubNo=" + preliminaryPubNo +
                ", proposer='" + proposer + '\'' +
                ", registeredDate='" + registeredDate + '\'' +
                ", registeredGroupNo='" + registeredGroupNo + '\'' +
                ", status='" + status + '\'' +
                ", trademarkId='" + trademarkId + '\'' +
                ", trademarkNo='" + trademarkNo + '\'' +
                ", unregisteredGroupNo='" + unregisteredGroupNo + '\'' +
                ", validDate='" + validDate + '\'' +
                '}';
    }

    @Override
    public int getItemViewType() {
        // Same for every instance, so all registration detail rows share one view type.
        return 360;
    }


}
