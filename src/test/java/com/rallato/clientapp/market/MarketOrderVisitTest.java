/*
 * Runs two Robolectric tests of the visit-booking screen against a local stub backend. The first
 * test fills the form in order: it picks the first business type in the list, types the name,
 * company and phone, and hands a place back through the location screen's result. It then checks
 * that submit stays disabled until a time is confirmed in the picker dialog. Sending the form ends
 * with the success panel shown and the form panel gone. The second test hands back a place whose
 * address stops at its district and checks that the detail field then holds only the place's name.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.order.OrderVisitActivity;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Order visit: the booking form takes a business, a contact, a place (from the location screen) and a time (from the
 * time picker); only then can it be sent, and the backend's booking brings up the success page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.order") // a sandbox of its own
public class MarketOrderVisitTest {

    @Test
    public void aCompleteBookingIsSentAndShowsTheSuccessPage() throws Exception {
        // The modules and the server are started before the screen is built. The server is stopped
        // in finally even when an assertion fails.
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            OrderVisitActivity screen = Robolectric.buildActivity(OrderVisitActivity.class).setup().get();
            RecyclerView types = screen.findViewById(R.id.recycler_view);
            // A RecyclerView creates no view holders until it is measured and laid out, so without
            // these two calls findViewHolderForAdapterPosition(0) would find nothing to click.
            types.measure(0, 0);
            types.layout(0, 0, 1080, 1920);
            types.findViewHolderForAdapterPosition(0).itemView.performClick();
            ((TextView) screen.findViewById(R.id.name_et)).setText("张三");
            ((TextView) screen.findViewById(R.id.company_name_et)).setText("云栖科技有限公司");
            ((TextView) screen.findViewById(R.id.phone_et)).setText("13700001234");

            screen.findViewById(R.id.location_btn).performClick();
            // The location screen is never really run. Its launch is taken from the shadow, and a
            // RESULT_OK reply with the extras it would carry is fed back to the booking screen.
            ShadowActivity.IntentForResult location = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(location.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("district", "西湖区")
                    .putExtra("address", "浙江省杭州市西湖区文三路90号").putExtra("name", "东部软件园"));
            // The expected detail is the address with its province, city and district prefix
            // removed, then the place name added. For example, "浙江省杭州市西湖区文三路90号" leaves "文三路90号",
            // and adding "东部软件园" gives "文三路90号东部软件园".
            assertTrue(((TextView) screen.findViewById(R.id.detail_address_et)).getText().toString().equals("文三路90号东部软件园"));
            View submit = OrgTestSupport.showing(screen.getWindow().getDecorView(), "提交");
            assertTrue(!submit.isEnabled()); // no time chosen yet

            shadowOf(Looper.getMainLooper()).idle(); // the bound clicks are debounced until the main loop runs
            screen.findViewById(R.id.select_time_tv).performClick();
            // The picker's confirm is tapped without scrolling, so the time it shows first is
            // taken.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
            assertTrue(submit.isEnabled());
            assertEquals(View.GONE, screen.findViewById(R.id.success_lly).getVisibility());
            MarketTestSupport.reached(submit).performClick(); // scrolled to on Robolectric's 320x470 dp screen

            // The booking is sent to the backend and the reply comes back later, so the test waits
            // for the success panel instead of checking it at once.
            MarketTestSupport.await(() -> screen.findViewById(R.id.success_lly).getVisibility() == View.VISIBLE);
            assertTrue(MarketTestSupport.shows(screen.getWindow().getDecorView(), screen.getString(R.string.submit_order_success_tip_ip)));
            assertEquals(View.GONE, screen.findViewById(R.id.add_lly).getVisibility());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aPlaceWhoseAddressEndsAtItsDistrictFillsTheDetailWithItsName() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            OrderVisitActivity screen = Robolectric.buildActivity(OrderVisitActivity.class).setup().get();
            screen.findViewById(R.id.location_btn).performClick();
            ShadowActivity.IntentForResult location = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(location.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("district", "西湖区")
                    .putExtra("address", "浙江省杭州市西湖区").putExtra("name", "西湖风景区"));
            // Here the address "浙江省杭州市西湖区" is exactly province, city and district, so nothing is
            // left after the prefix and the detail holds only the name.
            assertEquals("西湖风景区", ((TextView) screen.findViewById(R.id.detail_address_et)).getText().toString());
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
