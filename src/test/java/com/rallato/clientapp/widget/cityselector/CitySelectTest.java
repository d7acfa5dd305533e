/*
 * Drives the city picker's two screens, CitySelectActivity and CitySearchActivity, and checks what
 * reaches the asking filter by local broadcast. citiesSent registers a receiver for the
 * city-change action before each screen opens, so each city the picker sends is recorded in order.
 * A pick can come from a search result handed back to the select screen, from a tap on the
 * laid-out list, or from the location row fed by BaiduStandIn. A located city missing from the
 * list sends nothing and leaves the screen open; a search with no hit shows its notice.
 */
package com.rallato.clientapp.widget.cityselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.BaiduStandIn;
import com.baidu.mapapi.model.LatLng;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.cityselector.bean.CityItem;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** City select: a city found by its pinyin in the search is sent to the asking filter with its six-digit code and tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CitySelectTest {

    @Test
    public void searchesACityAndSendsItToTheAskingFilter() {
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot(); // the screen takes its arguments through ARouter
        // Registered before the screen is built, so nothing sent while it opens is missed.
        List<Intent> sent = citiesSent();
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class)
                .putExtra("tag", 7).putExtra("name", "北京").putExtra("code", "110100");
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, ask).setup().get();
        select.findViewById(R.id.search_lly).performClick();
        // The search is started for a result; Robolectric records it without launching it, so the
        // test builds it below.
        ShadowActivity.IntentForResult toSearch = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(CitySearchActivity.class.getName(), toSearch.intent.getComponent().getClassName());

        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class, toSearch.intent).setup().get();
        assertFalse(search.findViewById(R.id.noNetView).isShown()); // the network is up: no notice of its loss
        ((EditText) search.findViewById(R.id.search_locate_content_et)).setText("hangz");
        ListView found = search.findViewById(R.id.search_city_lv);
        // The count is read with no looper idle, so the list must filter as soon as the text
        // changes.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        // The search returns its pick with result code 1001 and the city as the serializable data
        // extra.
        assertEquals(1001, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("杭州", ((CityItem) result.getSerializableExtra("data")).getName());

        // Hands the search's result back to select as if the search had closed; select then sends
        // the city and finishes.
        shadowOf(select).receiveResult(toSearch.intent, 1001, result);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the local broadcast is delivered on the main looper
        assertEquals(1, sent.size());
        assertEquals("杭州", sent.get(0).getStringExtra("name"));
        // The city's code, matching the pair the region cache gives for the same city.
        assertEquals("330100", sent.get(0).getStringExtra("code"));
        assertEquals(7, sent.get(0).getIntExtra("tag", -1));
        assertTrue(select.isFinishing());
    }

    @Test
    public void aCityTappedInTheListIsSentToTheAskingFilter() {
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        List<Intent> sent = citiesSent();
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class).putExtra("tag", 7);
        // visible() attaches the window so the list can be laid out and its rows clicked.
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, ask).setup().visible().get();
        android.support.v7.widget.RecyclerView list = laidOutCityList(select);
        // Position 2 is the first plain city row, after the location row at 0 and the hot-city
        // grid at 1.
        android.widget.TextView city = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.city_name_tv);
        String name = city.getText().toString();
        city.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals(name, sent.get(0).getStringExtra("name"));
        // Only the length is checked, since which city sits in that row depends on the list data.
        assertEquals(6, sent.get(0).getStringExtra("code").length());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aLocatedCityMissingFromTheListIsNotSent() {
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        // Clears any earlier location and sets a city that the list does not hold.
        BaiduStandIn.clear();
        BaiduStandIn.setLocation(new LatLng(29.6500, 91.1300), "西藏自治区", "拉萨市", "100", "城关区", "拉萨市城关区"); // no such city in the list
        // With location permissions granted, the re-get tap can go on to ask for a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION);
        List<Intent> sent = citiesSent();
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class).putExtra("tag", 7);
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, ask).setup().visible().get();
        android.support.v7.widget.RecyclerView list = laidOutCityList(select);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cur_city_re_get_location_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the fix arrives on the main looper
        // Laid out again so row 0 is rebound and shows the newly located city.
        list.layout(0, 0, 480, 4000);
        android.widget.TextView located = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cur_city_name_tv);
        assertEquals("拉萨市", located.getText().toString());
        located.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No broadcast and no finish: a city missing from the list is not sent.
        assertEquals(0, sent.size());
        assertFalse(select.isFinishing());
    }

    @Test
    public void aSearchWithNoHitShowsTheNoResultNotice() {
        // Built with no intent, since the search needs no asking filter to show its notice.
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        android.widget.TextView notice = search.findViewById(R.id.no_search_result_tv);
        assertFalse(notice.isShown()); // nothing as the search opens
        ((EditText) search.findViewById(R.id.search_locate_content_et)).setText("拉萨");
        // The notice appears as soon as text with no hit is set.
        assertTrue(notice.isShown());
        assertEquals(search.getString(R.string.empty_search_no_data), notice.getText().toString());
    }

    /** The cities that the screen sends to the asking filter, as they arrive. */
    private static List<Intent> citiesSent() {
        // Filled as broadcasts are delivered on the main looper, hence the idle after each pick.
        List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("project_level_city_chang"));
        return sent;
    }

    /** The city list, laid out: the location row, the hot cities' grid and the first cities. */
    private static android.support.v7.widget.RecyclerView laidOutCityList(CitySelectActivity select) {
        android.support.v7.widget.RecyclerView list = select.findViewById(R.id.total_city_lv);
        // measure(0, 0) asks for an unspecified size. The fixed 480 by 4000 layout is tall enough
        // to bind the location row, the hot grid and the first cities.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }
}
