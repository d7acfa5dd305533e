package com.rallato.clientapp.widget.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.BaiduStandIn;
import com.baidu.mapapi.model.LatLng;
import com.rallato.clientapp.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Location: the map opens on the device's fix, lists the places around it with the nearest checked, and confirming returns it with its region. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationActivityTest {

    @Test
    public void returnsThePlacePickedAroundTheDevice() {
        BaiduStandIn.clear();
        BaiduStandIn.setLocation(new LatLng(30.2741, 120.1551), "浙江省", "杭州市", "179", "西湖区", "杭州市西湖区文三路");
        BaiduStandIn.addPlace("黄龙体育中心", "杭州市西湖区黄龙路1号", "杭州市", new LatLng(30.2745, 120.1555));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocationActivity.start(host, "确定", 5, -200, -200, false, null);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, asked.requestCode);

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        location.findViewById(R.id.tv_top_edit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        Intent picked = shadowOf(location).getResultIntent();
        assertEquals("黄龙体育中心", picked.getStringExtra("name"));
        assertEquals("杭州市西湖区黄龙路1号", picked.getStringExtra("address"));
        assertEquals("浙江省", picked.getStringExtra("province"));
        assertEquals("杭州市", picked.getStringExtra("city"));
        assertEquals("西湖区", picked.getStringExtra("district"));
    }
}
