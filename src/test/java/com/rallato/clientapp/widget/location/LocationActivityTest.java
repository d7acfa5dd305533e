/*
 * Exercises the location screens against BaiduStandIn, whose fix and places each test clears and
 * then sets. LocationActivity is opened through its start helper or a plain intent. The main
 * looper is idled so the location and nearby results arrive, and the top confirm button returns
 * the checked place together with the fix's province, city and district. Keyword search runs in
 * SearchPoiActivity, whose result is passed back by hand. PositionActivity shows a shared place
 * and offers a route through the map apps it finds installed.
 */
package com.rallato.clientapp.widget.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Location: the map opens on the device's fix, lists the places around it with the nearest checked, and confirming returns it with its region. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationActivityTest {

    @Test
    public void returnsThePlacePickedAroundTheDevice() {
        // Clearing first keeps the fix and places of another test out of this one.
        BaiduStandIn.clear();
        // The province, city and district given here are what the result extras report, even
        // though the picked place has its own name and address.
        BaiduStandIn.setLocation(new LatLng(30.2741, 120.1551), "浙江省", "杭州市", "179", "西湖区", "杭州市西湖区文三路");
        BaiduStandIn.addPlace("黄龙体育中心", "杭州市西湖区黄龙路1号", "杭州市", new LatLng(30.2745, 120.1555));
        // Location permissions are granted up front so the screen does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 5 passed here comes back as the request code.
        LocationActivity.start(host, "确定", 5, -200, -200, false, null);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, asked.requestCode);

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, asked.intent).setup().get();
        // Idling lets the queued location and nearby-search callbacks run before the confirm
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        // Only one place was added, so it is the checked one, and its name and address go into the
        // result.
        location.findViewById(R.id.tv_top_edit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        Intent picked = shadowOf(location).getResultIntent();
        assertEquals("黄龙体育中心", picked.getStringExtra("name"));
        assertEquals("杭州市西湖区黄龙路1号", picked.getStringExtra("address"));
        assertEquals("浙江省", picked.getStringExtra("province"));
        assertEquals("杭州市", picked.getStringExtra("city"));
        assertEquals("西湖区", picked.getStringExtra("district"));
    }

    @Test
    public void aPlaceSearchedInTheCityBecomesThePick() {
        BaiduStandIn.clear();
        BaiduStandIn.setLocation(new LatLng(30.2741, 120.1551), "浙江省", "杭州市", "179", "西湖区", "杭州市西湖区文三路");
        BaiduStandIn.addPlace("黄龙体育中心", "杭州市西湖区黄龙路1号", "杭州市", new LatLng(30.2745, 120.1555));
        // With two places, the keyword must choose between them.
        BaiduStandIn.addPlace("西溪湿地", "杭州市西湖区天目山路518号", "杭州市", new LatLng(30.2700, 120.0800));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The search bar starts SearchPoiActivity for a result instead of searching in place.
        location.findViewById(R.id.search_lly).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(location).getNextStartedActivityForResult();
        assertEquals(SearchPoiActivity.class.getName(), asked.intent.getComponent().getClassName());
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.search_key_tv)).setText("西溪");
        // Typing the keyword starts a search, and idling delivers its results to the list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = search.findViewById(R.id.poi_list);
        // The RecyclerView is measured and laid out by hand so its rows exist as children that can
        // be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Only one of the two places matches the keyword.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();

        // The search answers with result code 1001, not RESULT_OK.
        assertEquals(1001, shadowOf(search).getResultCode());
        // Robolectric does not carry results between activities, so the search's result intent is
        // handed to LocationActivity through receiveResult.
        shadowOf(location).receiveResult(asked.intent, 1001, shadowOf(search).getResultIntent());
        // Idling for one second runs delayed work queued by the result before the confirm click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        location.findViewById(R.id.tv_top_edit).performClick();
        // The searched place replaces the nearby pick as the confirmed one.
        assertEquals("西溪湿地", shadowOf(location).getResultIntent().getStringExtra("name"));
    }

    /** A new keyword typed, and the list pulled up for more before its first page came: that page replaces the old keyword's places. */
    @Test
    public void aNewKeywordsFirstPageReplacesTheListEvenWithMoreAsked() {
        // No fix is set here; the search city comes from the city extra.
        BaiduStandIn.clear();
        BaiduStandIn.addPlace("西湖文化广场", "杭州市下城区中山北路", "杭州市", new LatLng(30.2770, 120.1650));
        BaiduStandIn.addPlace("西溪湿地", "杭州市西湖区天目山路518号", "杭州市", new LatLng(30.2700, 120.0800));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchPoiActivity.class).putExtra("city", "杭州市");
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, start).setup().get();
        EditText key = search.findViewById(R.id.search_key_tv);
        key.setText("西湖文化");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = search.findViewById(R.id.poi_list);
        // Only the first place matches the first keyword.
        assertEquals(1, rows.getAdapter().getItemCount());

        // The new keyword and a load-more request are issued back to back, before the new search's
        // first page has arrived.
        key.setText("西溪");
        search.onLoadMore(search.findViewById(R.id.smartRefreshLayout));
        shadowOf(Looper.getMainLooper()).idle();
        // One row, not two, shows the new page was not appended after the old keyword's row.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** Position (a location message opened): the shared place is shown, and the way there opens in the map app that is installed. */
    @Test
    public void theSharedPlaceOpensInTheInstalledMapApp() {
        BaiduStandIn.clear();
        BaiduStandIn.setLocation(new LatLng(30.2741, 120.1551), "浙江省", "杭州市", "179", "西湖区", "杭州市西湖区文三路");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION);
        // Only this package is registered as installed, so the route menu should list one app.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        // The shared place arrives as title, address, latitude and longitude extras.
        Intent shared = new Intent(app, PositionActivity.class)
                .putExtra("title", "西溪湿地").putExtra("address", "杭州市西湖区天目山路518号")
                .putExtra("latitude", 30.2700).putExtra("longitude", 120.0800);
        PositionActivity position = Robolectric.buildActivity(PositionActivity.class, shared).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("西溪湿地", ((TextView) position.findViewById(R.id.map_address_title)).getText().toString());
        assertEquals("杭州市西湖区天目山路518号", ((TextView) position.findViewById(R.id.map_address)).getText().toString());

        // The guide button opens a dialog that lists the installed map apps as children of
        // menu_items_ll.
        position.findViewById(R.id.map_image_guide).performClick();
        LinearLayout apps = ShadowDialog.getLatestDialog().findViewById(R.id.menu_items_ll);
        assertEquals(1, apps.getChildCount());
        apps.getChildAt(0).performClick();
        // The route intent is aimed at that package and carries the place's address as its
        // keywords query parameter.
        Intent way = shadowOf(position).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", way.getPackage());
        assertEquals("杭州市西湖区天目山路518号", way.getData().getQueryParameter("keywords"));
    }
}
