/*
 * Holds one punch-card event as received: its address and time, whether it was outside, how it was
 * validated, its result, the sign-in and sign-out times, and the Wi-Fi name. It is plain storage;
 * each getter returns its field unchanged, so any of them may be null.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

/**
 * 打卡记录
 */
public class PunchCardRecord extends BaseBean {

    private String address;
    /**
     * Integer code, the same as PunchCardRequest's outside field; its values are not interpreted
     * here.
     */
    private Integer outside;
    /**
     * Times are kept as strings; this class does no parsing or format check on them.
     */
    private String punchCardTime;

    /**
     * 打卡类型
     */
    private Integer punchCardType;

    /**
     * 打卡结果
     */
    private Integer result;
    private String signInTime;
    private String signOutTime;

    /**
     * 验证类型
     */
    private Integer validateType;
    /**
     * PunchCardRequest carries the same address and wifiName pair.
     */
    private String wifiName;

    public String getAddress() {
        return address;
    }

    public Integer getOutside() {
        return outside;
    }

    public String getPunchCardTime() {
        return punchCardTime;
    }

    public Integer getPunchCardType() {
        return punchCardType;
    }

    public Integer getResult() {
        return result;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getSignOutTime() {
        return signOutTime;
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

    public void setOutside(Integer outside) {
        this.outside = outside;
    }

    public void setPunchCardTime(String punchCardTime) {
        this.punchCardTime = punchCardTime;
    }

    public void setPunchCardType(Integer punchCardType) {
        this.punchCardType = punchCardType;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public void setSignOutTime(String signOutTime) {
        this.signOutTime = signOutTime;
    }

    public void setValidateType(Integer validateType) {
        this.validateType = validateType;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
