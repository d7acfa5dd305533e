package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.serviceapply.ServiceApplyActivity;
import com.rallato.clientapp.serviceapply.ServiceApplyHistoryActivity;
import com.rallato.clientapp.serviceapply.ServiceApplySuccessActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Service apply: a demand needs a phone number and a description or a type; once sent, the success page gets its
 * id and the demand history lists it.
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
            assertFalse(screen.findViewById(R.id.commit_btn).isEnabled());
            ((TextView) screen.findViewById(R.id.phone_et)).setText("13700001234");
            screen.findViewById(R.id.commit_btn).performClick();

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
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
