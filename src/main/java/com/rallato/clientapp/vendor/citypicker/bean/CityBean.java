package com.rallato.clientapp.vendor.citypicker.bean;

import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;

import java.util.ArrayList;
import java.util.List;

/** A city and its districts. */
public class CityBean extends AreaBean implements ItemViewTypeProvider {
    private List<DistrictBean> sub = new ArrayList<>();

    public List<DistrictBean> getSub() {
        return sub;
    }

    public void setSub(List<DistrictBean> sub) {
        this.sub = sub;
    }

    /** Its row in the region lists (SelectableItemViewHolder). */
    @Override
    public int getItemViewType() {
        return 4112;
    }
}
