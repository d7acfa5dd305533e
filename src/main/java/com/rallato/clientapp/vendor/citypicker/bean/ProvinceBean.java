package com.rallato.clientapp.vendor.citypicker.bean;

import java.util.ArrayList;
import java.util.List;

/** A province and its cities. */
public class ProvinceBean extends AreaBean {
    private List<CityBean> sub = new ArrayList<>();

    public List<CityBean> getSub() {
        return sub;
    }

    public void setSub(List<CityBean> sub) {
        this.sub = sub;
    }
}
