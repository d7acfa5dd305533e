/*
 * Connects PositionActivity's view fields to the views found by id in a given layout, and nulls
 * them again on unbind.
 */
package com.rallato.clientapp.widget.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.widget.R;

public class PositionActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which marks the binding as cleared.
     */
    private PositionActivity target;

    @UiThread
    public PositionActivity_ViewBinding(PositionActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.location_mapview, "field 'mMapView'", MapView.class);
        target.mApAddressTitle = Utils.findRequiredViewAsType(source, R.id.map_address_title, "field 'mApAddressTitle'", TextView.class);
        target.mMapAddress = Utils.findRequiredViewAsType(source, R.id.map_address, "field 'mMapAddress'", TextView.class);
        target.mMapImageGuide = Utils.findRequiredViewAsType(source, R.id.map_image_guide, "field 'mMapImageGuide'", ImageView.class);
        target.mBtnLocationSelf = Utils.findRequiredViewAsType(source, R.id.btn_location_self, "field 'mBtnLocationSelf'", ImageView.class);
        target.mBtnOtherLocation = Utils.findRequiredViewAsType(source, R.id.btn_other_location, "field 'mBtnOtherLocation'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_view, "field 'mTitleView'", TemplateTitleView.class);
        target.map_image_guide_tv = Utils.findRequiredViewAsType(source, R.id.map_image_guide_tv, "field 'map_image_guide_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local and the field cleared first, so a second unbind
        // throws instead of clearing twice.
        PositionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, every bound view in the activity is null, so anything that runs later, such
        // as the reverse geocode reply, must check its view before use.
        target.mMapView = null;
        target.mApAddressTitle = null;
        target.mMapAddress = null;
        target.mMapImageGuide = null;
        target.mBtnLocationSelf = null;
        target.mBtnOtherLocation = null;
        target.mTitleView = null;
        target.map_image_guide_tv = null;
    }
}
