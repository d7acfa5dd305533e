package com.rallato.clientapp.market;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallato.clientapp.market.consult.ManagementConsultingDetailActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Offline consulting: the consulting detail screen, opened as the offline lecture's route opens it, shows the
 * lecture the backend holds, and its sign-up button stays open with the time left until sign-up closes, and no longer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.consult.offline") // a sandbox of its own
public class MarketOfflineConsultTest {

    @Test
    public void theOfflineLectureShowsItsTitleAndOpenSignUp() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            TextView signUp = openLecture().findViewById(R.id.market_to_buy_btn);
            assertTrue(signUp.isEnabled());
            assertTrue(signUp.getText().toString(), signUp.getText().toString().contains("剩余"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theSignUpClosesWhenItsTimeRunsOut() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            TextView signUp = openLecture().findViewById(R.id.market_to_buy_btn);

            // sign-up closes 30 days on: the countdown ticks two minutes before it, and ends late
            ShadowSystemClock.advanceBy(Duration.ofDays(30).minusMinutes(2));
            shadowOf(Looper.getMainLooper()).idle();
            ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(signUp.getText().toString(), signUp.isEnabled());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** The offline lecture C3002, opened as QzdRouterHelper.openManagementConsultingOffline hands it on, once its title shows. */
    private static ManagementConsultingDetailActivity openLecture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagementConsultingDetailActivity.class)
                .putExtra("resultPagePath", "/market/ConsultOfflineDetailFragment").putExtra("productId", "C3002").putExtra("isPreview", false);
        ManagementConsultingDetailActivity screen = Robolectric.buildActivity(ManagementConsultingDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tv_actionbar_title);
        MarketTestSupport.await(() -> "知识产权管理线下沙龙".contentEquals(title.getText()));
        return screen;
    }
}
