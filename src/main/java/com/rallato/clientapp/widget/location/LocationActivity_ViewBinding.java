/*
 * Binds the ten view fields of LocationActivity to views found by id under a source view, and
 * clears them again on unbind. The constructor fills every field at once, so the activity can use
 * them only after binding; unbind nulls the same ten fields and drops its reference to the
 * activity.
 */
package com.rallato.clientapp.widget.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.rallato.clientapp.widget.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;

    @UiThread
    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        this.target = target;

        target.topBackTextView = Utils.findRequiredViewAsType(source, R.id.top_back_text, "field 'topBackTextView'", TextView.class);
        target.topTitleTextView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitleTextView'", TextView.class);
        target.locationMapView = Utils.findRequiredViewAsType(source, R.id.location_mapview, "field 'locationMapView'", MapView.class);
        target.aroundRecyclerView = Utils.findRequiredViewAsType(source, R.id.around_recyclerview, "field 'aroundRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mapMarkView = Utils.findRequiredViewAsType(source, R.id.map_mark, "field 'mapMarkView'", ImageView.class);
        target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
        target.mBtnLocationSelf = Utils.findRequiredViewAsType(source, R.id.btn_location_self, "field 'mBtnLocationSelf'", ImageView.class);
        target.mTvTopEdit = Utils.findRequiredViewAsType(source, R.id.tv_top_edit, "field 'mTvTopEdit'", TextView.class);
        target.mSearchLly = Utils.findRequiredViewAsType(source, R.id.search_lly, "field 'mSearchLly'", LinearLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        LocationActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // animateMapMark checks mapMarkView for null, so a pan ending after unbind skips the
        // bounce.
        target.topBackTextView = null;
        target.topTitleTextView = null;
        target.locationMapView = null;
        target.aroundRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mapMarkView = null;
        target.mMapContainer = null;
        target.mBtnLocationSelf = null;
        target.mTvTopEdit = null;
        target.mSearchLly = null;

    }
}
