/*
 * Holds the view lookups for CitySearchActivity. The constructor finds each of the four views by
 * id under source and stores it in the matching field, and unbind clears those fields and drops
 * the target.
 */
package com.rallato.clientapp.widget.cityselector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.widget.R;

public class CitySearchActivity_ViewBinding implements Unbinder {
    private CitySearchActivity target;

    @UiThread
    public CitySearchActivity_ViewBinding(CitySearchActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or a wrong type fails here instead of leaving
        // a null field.
        target.searchContentEt = Utils.findRequiredViewAsType(source, R.id.search_locate_content_et, "field 'searchContentEt'", ClearEditText.class);
        target.searchCityLv = Utils.findRequiredViewAsType(source, R.id.search_city_lv, "field 'searchCityLv'", ListView.class);
        target.noSearchDataTv = Utils.findRequiredViewAsType(source, R.id.no_search_result_tv, "field 'noSearchDataTv'", TextView.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySearchActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchContentEt = null;
        target.searchCityLv = null;
        target.noSearchDataTv = null;
        target.closeBtn = null;
    }
}
