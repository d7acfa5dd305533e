package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/**
 * Offline consulting: the consulting detail screen, opened as the offline lecture's route opens it, shows the
 * lecture the backend holds, and its sign-up button stays open with the time left until sign-up closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.consult.offline") // a sandbox of its own
public class MarketOfflineConsultTest {

    @Test
    public void theOfflineLectureShowsItsTitleAndOpenSignUp() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // as QzdRouterHelper.openManagementConsultingOffline hands it on
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagementConsultingDetailActivity.class)
                    .putExtra("resultPagePath", "/market/ConsultOfflineDetailFragment").putExtra("productId", "C3002").putExtra("isPreview", false);
            ManagementConsultingDetailActivity screen = Robolectric.buildActivity(ManagementConsultingDetailActivity.class, intent).setup().get();
            TextView title = screen.findViewById(R.id.tv_actionbar_title);
            MarketTestSupport.await(() -> "知识产权管理线下沙龙".contentEquals(title.getText()));

            TextView signUp = screen.findViewById(R.id.market_to_buy_btn);
            assertTrue(signUp.isEnabled());
            assertTrue(signUp.getText().toString(), signUp.getText().toString().contains("剩余"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
