/*
 * Carries the details of a booked on-site visit: contact name, phone and company, the region split
 * into province, city and county with a code and a name each, an address line and a detailed
 * address line, the business type, and the reservation time. It is a plain holder with no logic,
 * so every value is exactly what was set or deserialized.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseBean;

/**
 * describe  : 预约上门地址bean
 */
public class OrderVisitDetailBean extends BaseBean {

    /**
     * Kept apart from detailedAddr. Nothing here joins them or the region names into one string,
     * so callers must build a full address themselves.
     */
    private String address;
    private String busiType;
    /**
     * Each region level pairs a code with a display name. Both are set separately, and nothing
     * here keeps them consistent with each other.
     */
    private String cityCode;
    private String cityName;
    private String companyName;
    private String countyCode;
    private String countyName;
    private String detailedAddr;
    /**
     * Boxed Integer, so null means no gender was given, where an int would read as 0. Unboxing a
     * null value throws NullPointerException.
     */
    private Integer gender;
    private String phone;
    private String provinceCode;
    private String provinceName;
    /**
     * Stored as an unparsed string; any date parsing or formatting happens outside this class.
     */
    private String reserveTime;
    private String username;


    public String getAddress() {
        return address;
    }

    public String getBusiType() {
        return busiType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getDetailedAddr() {
        return detailedAddr;
    }

    public Integer getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setDetailedAddr(String detailedAddr) {
        this.detailedAddr = detailedAddr;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
