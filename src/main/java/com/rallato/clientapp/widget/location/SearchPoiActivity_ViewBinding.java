/*
 * Connects SearchPoiActivity's view fields to the views found by id in a given layout, and nulls
 * them again on unbind.
 */
package com.rallato.clientapp.widget.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.widget.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPoiActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which marks the binding as cleared.
     */
    private SearchPoiActivity target;

    @UiThread
    public SearchPoiActivity_ViewBinding(SearchPoiActivity target, View source) {
        this.target = target;

        target.poiListView = Utils.findRequiredViewAsType(source, R.id.poi_list, "field 'poiListView'", RecyclerView.class);
        target.searchKeyTv = Utils.findRequiredViewAsType(source, R.id.search_key_tv, "field 'searchKeyTv'", AutoCompleteTextView.class);
        target.deleteBrn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBrn'", RelativeLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local and the field cleared first, so a second unbind
        // throws instead of clearing twice.
        SearchPoiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, every bound view in the activity is null, and any later handler that touches
        // them would fail.
        target.poiListView = null;
        target.searchKeyTv = null;
        target.deleteBrn = null;
        target.mSmartRefreshLayout = null;
        target.mSearchIv = null;
        target.mCancelTv = null;
        target.noDataView = null;
    }
}
