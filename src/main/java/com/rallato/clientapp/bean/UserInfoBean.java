/*
 * Mutable user profile record extending BaseBean: gender, avatar, identifier, nickname, phone,
 * username, email and three region codes. Three convenience constructors each set the identifier
 * plus one group of fields: the province, city and county codes, the head portrait, or the gender.
 * Every other field stays null until its setter is called, and toString prints all ten fields.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class UserInfoBean extends BaseBean {

    
    /**
     * Boxed Integer rather than int, so an unset gender stays null instead of defaulting to 0.
     */
    private Integer gender;

    
    private String headPortrait;

    
    private String identifier;

    
    private String nickname;

    
    private String phone;

    
    private String username;

    
    private String provinceCode;

    
    private String cityCode;

    
    private String countyCode;

    
    private String email;

    public UserInfoBean() {
    }

    /**
     * Fills only the three region codes and the identifier; gender, nickname, phone, email,
     * username and head portrait stay null.
     */
    public UserInfoBean(String provinceCode, String cityCode, String countyCode, String identifier) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.countyCode = countyCode;
        this.identifier = identifier;
    }

    /**
     * Fills only the avatar and identifier, leaving the region codes and every other field null.
     */
    public UserInfoBean(String headPortrait, String identifier) {
        this.headPortrait = headPortrait;
        this.identifier = identifier;
    }

    /**
     * Fills only gender and identifier. Because gender is an Integer, new UserInfoBean(null, id)
     * matches both this and the (String, String) constructor and does not compile without a cast.
     */
    public UserInfoBean(Integer gender, String identifier) {
        this.gender = gender;
        this.identifier = identifier;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getEmail() {
        return email;
    }

    public Integer getGender() {
        return gender;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getUsername() {
        return username;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Prints the region codes first, then the rest in a fixed order. String fields are quoted and
     * gender is not, and an unset field shows as null, for example provinceCode='null' or
     * gender=null.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", countyCode='" + countyCode + '\'' +
                ", email='" + email + '\'' +
                ", gender=" + gender +
                ", headPortrait='" + headPortrait + '\'' +
                ", identifier='" + identifier + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
