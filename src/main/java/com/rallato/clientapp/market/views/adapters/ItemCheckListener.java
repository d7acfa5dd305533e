package com.rallato.clientapp.market.views.adapters;

import com.rallato.library.bean.BaseBean;

/**
 * Written from its one implementer, CountryPagerViewHolder (ItemCheckListener.Callback in this
 * package): a row told that the data behind it changed.
 */
public interface ItemCheckListener {

    interface Callback {
        void onDataChanged(BaseBean data);
    }
}
