/*
 * Describes a region by name and by province, city and area ids, with two flags recording whether
 * a city and an area have been selected. The province, city and area names are public fields with
 * no accessors here, and the province id accessors are getProviceId and setProviceId.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class RegionBean extends BaseBean {
    public String name;
    public int provinceId;
    public int cityId;
    public int areaId;
    public String provinceName;
    public String cityName;
    public String areaName;
    public boolean cityHasSelect;
    public boolean areaHasSelect;

    public RegionBean(){}

    /**
     * Sets only the name and the three ids; the three names stay null and both flags stay false.
     */
    public RegionBean(String name, int provinceId, int cityId, int areaId) {
        this.name = name;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public int getProviceId() {
        return provinceId;
    }

    public boolean isAreaHasSelect() {
        return areaHasSelect;
    }

    public boolean isCityHasSelect() {
        return cityHasSelect;
    }

    public void setAreaHasSelect(boolean areaHasSelect) {
        this.areaHasSelect = areaHasSelect;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCityHasSelect(boolean cityHasSelect) {
        this.cityHasSelect = cityHasSelect;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviceId(int provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Prints the name, the three ids and the two flags, but not the province, city or area names.
     */
    @Override
    public String toString() {
        return "RegionBean{" +
                "name='" + name + '\'' +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", areaId=" + areaId +
                ", cityHasSelect=" + cityHasSelect +
                ", areaHasSelect=" + areaHasSelect +
                '}';
    }
}
