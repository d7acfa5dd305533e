package com.rallato.clientapp.vendor.citypicker.bean;

import com.rallato.clientapp.vendor.itemview.ItemViewTypeProvider;

/** A district (county) of a city. */
public class DistrictBean extends AreaBean implements ItemViewTypeProvider {
    /** Its row in the region lists (SelectableItemViewHolder). */
    @Override
    public int getItemViewType() {
        return 387;
    }
}
