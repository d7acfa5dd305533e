package com.rallato.clientapp.vendor.citypicker.bean;

import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;

import java.util.ArrayList;
import java.util.List;

/** A province and its cities. */
public class ProvinceBean extends AreaBean implements ItemViewTypeProvider {
    private List<CityBean> sub = new ArrayList<>();

    public List<CityBean> getSub() {
        return sub;
    }

    public void setSub(List<CityBean> sub) {
        this.sub = sub;
    }

    /** Its row in the region lists (SelectableItemViewHolder). */
    @Override
    public int getItemViewType() {
        return 4105;
    }
}
