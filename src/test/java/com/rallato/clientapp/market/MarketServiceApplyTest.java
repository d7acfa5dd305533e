/*
 * Drives the service-apply flow against a backend server: the form's submit button, the success
 * screen and its 查看详情 button, the history list and the demand detail screen. Several screens are
 * built from the intent the previous one started, so the extras it carries, such as the demand id,
 * reach the next screen as the app hands them on. The form's post and the screens that read the
 * demand back share one server, so a demand sent in one screen is what the next one loads. Each
 * test stops the server in finally.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.clientapp.serviceapply.ServiceApplyActivity;
import com.rallato.clientapp.serviceapply.ServiceApplyHistoryActivity;
import com.rallato.clientapp.serviceapply.ServiceApplySuccessActivity;
import com.rallato.clientapp.serviceapply.ServiceDemandDetailActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Service apply: a demand needs a phone number and a description or a type; once sent, the success page gets its
 * id and the demand history lists it; the demand's detail screen shows what was sent. The title is one row, its
 * 需求记录 at the right opening the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.serviceapply") // a sandbox of its own
public class MarketServiceApplyTest {

    @Test
    public void aSentDemandIsListedInTheHistory() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            ServiceApplyActivity screen = Robolectric.buildActivity(ServiceApplyActivity.class).setup().get();
            ((TextView) screen.findViewById(R.id.describe_et)).setText("需要注册两个商标");
            ((TextView) screen.findViewById(R.id.phone_et)).setText("1370000");
            // A seven-digit phone number keeps the submit button disabled even with a description
            // written; the eleven-digit number set next is the one sent.
            assertFalse(screen.findViewById(R.id.commit_btn).isEnabled());
            ((TextView) screen.findViewById(R.id.phone_et)).setText("13700001234");
            long sent = new GregorianCalendar(2025, Calendar.MARCH, 7, 9, 15, 42).getTimeInMillis(); // its seconds are not its day
            // The server's clock is set before the submit, so the demand's time is known: the
            // history row must print it as year-month-day hours:minutes:seconds.
            Accounts.of(server).setClock(sent);
            OrgTestSupport.showing(screen.getWindow().getDecorView(), "提交").performClick();

            // peekNextStartedActivity leaves the intent in place while polling;
            // getNextStartedActivity then takes it, and the success screen's id extra must start
            // with R.
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent success = shadowOf(screen).getNextStartedActivity();
            assertEquals(ServiceApplySuccessActivity.class.getName(), success.getComponent().getClassName());
            assertTrue(success.getStringExtra("id").startsWith("R"));

            ServiceApplyHistoryActivity history = Robolectric.buildActivity(ServiceApplyHistoryActivity.class).setup().get();
            RecyclerView list = history.findViewById(R.id.recycler_view);
            MarketTestSupport.await(() -> {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(list, "需要注册两个商标");
            });
            assertTrue(MarketTestSupport.shows(list, "提交时间：2025-03-07 09:15:42"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theSubmitIsReachedOnASmallScreen() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            ServiceApplyActivity screen = Robolectric.buildActivity(ServiceApplyActivity.class).setup().get(); // 320x470 dp
            ((TextView) screen.findViewById(R.id.describe_et)).setText("想办理软件著作权登记");
            ((TextView) screen.findViewById(R.id.phone_et)).setText("13700005678");
            // The 提交 button, found by its label, goes through reached before the click, the same
            // helper the title test applies to each of its parts, so the submit must be reachable
            // on the small screen.
            MarketTestSupport.reached(OrgTestSupport.showing(screen.getWindow().getDecorView(), "提交")).performClick();

            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(ServiceApplySuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theTitleIsOneRowWithTheHistoryWordAtItsRight() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            ServiceApplyActivity screen = Robolectric.buildActivity(ServiceApplyActivity.class).setup().get(); // 320x470 dp
            View bar = MarketTestSupport.reached(screen.findViewById(R.id.top_title));
            View title = MarketTestSupport.reached(screen.findViewById(R.id.title));
            View history = MarketTestSupport.reached(screen.findViewById(R.id.txt_more));
            // The bar's height is in pixels; 56 or fewer fits one row, where stacking the title
            // over 需求记录 would make it taller.
            assertTrue(bar.getHeight() + " px high", bar.getHeight() <= 56); // one row, not a column of its parts
            int[] at = new int[2];
            int[] historyAt = new int[2];
            title.getLocationOnScreen(at);
            history.getLocationOnScreen(historyAt);
            // The tops of the title and 需求记录 on screen differ by under 8 px, and 需求记录 starts past
            // the title's right edge: a title at x 40 with width 100 needs 需求记录 beyond x 140.
            assertTrue(Math.abs(at[1] - historyAt[1]) < 8 && historyAt[0] > at[0] + title.getWidth());
            assertEquals("需求记录", ((TextView) history).getText().toString());
            history.performClick();
            assertEquals(ServiceApplyHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aDemandsChosenTypesAreNamedInItsRowAndDetail() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            ServiceApplyActivity screen = Robolectric.buildActivity(ServiceApplyActivity.class).setup().get();
            RecyclerView types = screen.findViewById(R.id.type_recycler_view);
            // The type list is laid out by hand once, with no wait, so its buttons exist as
            // children before the loop taps them.
            types.measure(0, 0);
            types.layout(0, 0, 1080, 1920);
            for (int i = 0; i < types.getChildCount(); i++) { // the types' buttons, tapped by their labels
                TextView type = types.getChildAt(i).findViewById(R.id.btn_sence);
                if ("专利".contentEquals(type.getText()) || "项目".contentEquals(type.getText())) {
                    // Only 专利 and 项目 are tapped and no description is written, so the demand is
                    // valid by its types alone.
                    type.performClick();
                }
            }
            ((TextView) screen.findViewById(R.id.phone_et)).setText("13900004321");
            OrgTestSupport.showing(screen.getWindow().getDecorView(), "提交").performClick();
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            ServiceApplySuccessActivity success = Robolectric.buildActivity(ServiceApplySuccessActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
            TextView checkDetail = success.findViewById(R.id.check_detail_btn);
            assertEquals("查看详情", checkDetail.getText().toString()); // the success screen's button says what it opens
            checkDetail.performClick();
            // The intent 查看详情 started is kept and used below to open the detail screen, after the
            // history has shown the row.
            Intent intent = shadowOf(success).getNextStartedActivity();

            ServiceApplyHistoryActivity history = Robolectric.buildActivity(ServiceApplyHistoryActivity.class).setup().get();
            RecyclerView list = history.findViewById(R.id.recycler_view);
            MarketTestSupport.await(() -> {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                // The chosen types are joined by a space, 专利 before 项目, in the history row and on
                // the detail screen alike.
                return MarketTestSupport.shows(list, "需求类型：专利 项目");
            });
            ServiceDemandDetailActivity detail = Robolectric.buildActivity(ServiceDemandDetailActivity.class, intent).setup().get();
            TextView typeTv = detail.findViewById(R.id.type_tv);
            MarketTestSupport.await(() -> typeTv.getText().toString().trim().equals("专利 项目"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theDemandDetailShowsTheSentDemand() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // The demand is posted straight to the server, without the form, with a phone and a
            // description but no type.
            String sent = MarketTestSupport.post(server, "qzd-bff-app/qzd/v1/demand/addDemand", "{\"phone\":\"13700001234\",\"desc\":\"专利布局咨询\"}");
            // The id is cut out of the response text: indexOf finds the key with its quotes and
            // colon, adding 12 (that key's length: quote, eight letters, quote, colon, quote)
            // lands on the id's first character, and the split at the next quote ends it.
            String id = sent.substring(sent.indexOf("\"demandId\":\"") + 12).split("\"")[0];
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDemandDetailActivity.class).putExtra("id", id);
            ServiceDemandDetailActivity screen = Robolectric.buildActivity(ServiceDemandDetailActivity.class, intent).setup().get();
            TextView desc = screen.findViewById(R.id.desc_tv);
            MarketTestSupport.await(() -> "专利布局咨询".contentEquals(desc.getText()));
            assertEquals("13700001234", ((TextView) screen.findViewById(R.id.phone_tv)).getText().toString());
            // No type was sent, so the type row is hidden rather than shown empty.
            assertEquals(View.GONE, screen.findViewById(R.id.type_lly).getVisibility());
            assertFalse(screen.findViewById(R.id.check_plan_tv).isEnabled()); // no scheme yet
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
