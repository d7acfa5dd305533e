package com.rallato.clientapp.widget.cityselector.bean;

import java.io.Serializable;

/**
 * A city of the city list (assets/allcity.json): its name, group key (a letter, "0", "1" or "热门"),
 * full pinyin, pinyin initials and region code.
 */
public class CityItem implements Serializable {
    private String name;
    private String key;
    private String pinyin;
    private String first;
    private String cityCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
