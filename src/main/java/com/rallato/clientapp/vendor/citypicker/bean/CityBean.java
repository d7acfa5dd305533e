package com.rallato.clientapp.vendor.citypicker.bean;

import java.util.ArrayList;
import java.util.List;

/** A city and its districts. */
public class CityBean extends AreaBean {
    private List<DistrictBean> sub = new ArrayList<>();

    public List<DistrictBean> getSub() {
        return sub;
    }

    public void setSub(List<DistrictBean> sub) {
        this.sub = sub;
    }
}
