/*
 * Binds and releases the views of AttendanceLocationActivity. The constructor looks up six
 * required views in source by id and assigns them to the activity's fields, and unbind clears
 * those fields and the stored target.
 */
package com.rallato.work.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.rallato.work.R;

public class AttendanceLocationActivity_ViewBinding implements Unbinder {
    private AttendanceLocationActivity target;

    @UiThread
    public AttendanceLocationActivity_ViewBinding(AttendanceLocationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view is not of
        // the given class; the quoted field name appears in that error.
        target.locationMapView = Utils.findRequiredViewAsType(source, R.id.location_map_view, "field 'locationMapView'", MapView.class);
        target.attendanceRangeTv = Utils.findRequiredViewAsType(source, R.id.attendance_range_tv, "field 'attendanceRangeTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.subCardTv = Utils.findRequiredViewAsType(source, R.id.sub_card_tv, "field 'subCardTv'", TextView.class);
        target.wifiTv = Utils.findRequiredViewAsType(source, R.id.wifi_tv, "field 'wifiTv'", TextView.class);
        target.wifiLly = Utils.findRequiredViewAsType(source, R.id.wifi_lly, "field 'wifiLly'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceLocationActivity target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationMapView = null;
        target.attendanceRangeTv = null;
        target.addressTv = null;
        target.subCardTv = null;
        target.wifiTv = null;
        target.wifiLly = null;
    }
}
