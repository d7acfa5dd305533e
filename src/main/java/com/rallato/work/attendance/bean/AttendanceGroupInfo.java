/*
 * Carries an attendance group's settings as received data: its identifiers, allowed punch
 * addresses and Wi-Fi entries, the option flags and the bound ShiftInfo. It has no logic; each
 * getter returns its field as stored, so the lists and the shift may be null.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 考勤组相关信息
 */
public class AttendanceGroupInfo extends BaseBean {

    /**
     * Unlike the list getters in AttendanceStatistics, getAddress does not replace a null list
     * with an empty one, so callers must null-check it.
     */
    private List<AddressBean> address;

    /**
     * 是否可选择打卡地点
     */
    private Integer choosePunchCard;
    /**
     * PunchCardRequest has companyId and groupId fields with the same names.
     */
    private String companyId;
    private String groupId;
    private String name;

    /**
     * 是否允许外勤打卡
     */
    private Integer outsidePunchCard;

    /**
     * 考勤组范围
     */
    private String range;

    /**
     * 考勤组绑定的考勤班次
     */
    private ShiftInfo shift;

    /**
     * 考勤组类型
     */
    private Integer type;
    /**
     * Returned as stored by getWifi, so it may be null when no list was set.
     */
    private List<AttendanceWifi> wifi;

    public List<AddressBean> getAddress() {
        return address;
    }

    public Integer getChoosePunchCard() {
        return choosePunchCard;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public Integer getOutsidePunchCard() {
        return outsidePunchCard;
    }


    public String getRange() {
        return range;
    }

    /**
     * The shift is returned by reference; changes made through it are seen by every holder of this
     * group object.
     */
    public ShiftInfo getShift() {
        return shift;
    }

    public Integer getType() {
        return type;
    }

    public List<AttendanceWifi> getWifi() {
        return wifi;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    public void setChoosePunchCard(Integer choosePunchCard) {
        this.choosePunchCard = choosePunchCard;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutsidePunchCard(Integer outsidePunchCard) {
        this.outsidePunchCard = outsidePunchCard;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setShift(ShiftInfo shift) {
        this.shift = shift;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWifi(List<AttendanceWifi> wifi) {
        this.wifi = wifi;
    }
}
