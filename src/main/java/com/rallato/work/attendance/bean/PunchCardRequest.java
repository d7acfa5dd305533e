/*
 * Collects the fields sent when punching: company, group and shift ids, the device, the date, the
 * address or Wi-Fi name, the outside flag, the punch and validation types, and a remark. Nothing
 * is validated or defaulted, so whoever fills it must set each field the request needs; any field
 * left unset stays null.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

public class PunchCardRequest extends BaseBean {

    private String address;
    private String companyId;
    private String device;
    private String groupId;
    private Integer outside;
    /**
     * The date is a plain string, stored without parsing.
     */
    private String punchCardDate;
    private Integer punchCardType;
    private String remark;
    /**
     * ShiftInfo has separate id and shiftId fields, and nothing in this class says which of them
     * is meant to go here.
     */
    private String shiftId;
    /**
     * Raw Integer code with the same name as in PunchCardRecord; this class gives it no meaning.
     */
    private Integer validateType;
    private String wifiName;

    public String getAddress() {
        return address;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDevice() {
        return device;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getOutside() {
        return outside;
    }

    public String getPunchCardDate() {
        return punchCardDate;
    }

    public Integer getPunchCardType() {
        return punchCardType;
    }

    public String getRemark() {
        return remark;
    }

    public String getShiftId() {
        return shiftId;
    }

    public Integer getValidateType() {
        return validateType;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOutside(Integer outside) {
        this.outside = outside;
    }

    public void setPunchCardDate(String punchCardDate) {
        this.punchCardDate = punchCardDate;
    }

    public void setPunchCardType(Integer punchCardType) {
        this.punchCardType = punchCardType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setValidateType(Integer validateType) {
        this.validateType = validateType;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
