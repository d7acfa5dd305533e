/*
 * Copies the four views found by id in the bound layout into the activity's fields, using
 * ButterKnife's required lookup, which fails at once when a view is missing or of the wrong type.
 * unbind clears those fields so the activity stops holding the views after destruction.
 */
package com.rallato.clientapp.widget.cityselector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.cityselector.view.LetterListView;

public class CitySelectActivity_ViewBinding implements Unbinder {
    private CitySelectActivity target;

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
        this.target = target;

        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", TextView.class);
        target.searchLly = Utils.findRequiredViewAsType(source, R.id.search_lly, "field 'searchLly'", LinearLayout.class);
        target.totalCityLv = Utils.findRequiredViewAsType(source, R.id.total_city_lv, "field 'totalCityLv'", RecyclerView.class);
        target.lettersLv = Utils.findRequiredViewAsType(source, R.id.total_city_letters_lv, "field 'lettersLv'", LetterListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelectActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeBtn = null;
        target.searchLly = null;
        target.totalCityLv = null;
        target.lettersLv = null;
    }
}
