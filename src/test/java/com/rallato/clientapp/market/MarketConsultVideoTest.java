/*
 * Opens the consulting detail screen with the extras that select the video fragment and the course
 * C3001, against a local backend server. It first waits for the course title in the action bar,
 * then for a chapter and a video title in the laid-out contents. The server is stopped in finally.
 */
package com.rallato.clientapp.market;

import android.content.Intent;
import android.view.View;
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
 * Video consulting: the consulting detail screen, opened as QzdRouterHelper.openManagementConsultingDetail opens it,
 * shows the course the backend holds with its chapters and videos in the contents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.consult.video") // a sandbox of its own
public class MarketConsultVideoTest {

    @Test
    public void theVideoCourseShowsItsTitleAndContents() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagementConsultingDetailActivity.class)
                    .putExtra("resultPagePath", "/market/ConsultVideoDetailFragment").putExtra("productId", "C3001").putExtra("isPreview", false);
            ManagementConsultingDetailActivity screen = Robolectric.buildActivity(ManagementConsultingDetailActivity.class, intent).setup().get();
            TextView title = screen.findViewById(R.id.tv_actionbar_title);
            // The title wait comes first, so the layout checks below start only once the course
            // reply has reached the screen.
            MarketTestSupport.await(() -> "企业战略管理课".contentEquals(title.getText()));
            // The whole decor view is measured at an exact 1080 by 1920 on each check, so the
            // contents bound after the reply are laid out before shows() searches them.
            View root = screen.getWindow().getDecorView();
            MarketTestSupport.await(() -> { // laid out as the screen's frames would
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(root, "第一章 战略定位") && MarketTestSupport.shows(root, "为什么要做战略");
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
