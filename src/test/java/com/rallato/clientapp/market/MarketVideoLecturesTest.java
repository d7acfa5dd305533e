package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.clientapp.videolib.VideoDetailActivity;
import com.rallato.clientapp.videolib.VideoListActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Video lectures: the list shows the backend's lectures; a lecture opens its detail screen, whose contents list the
 * lecture's videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.videolib") // a sandbox of its own
public class MarketVideoLecturesTest {

    @Test
    public void aListedLectureOpensItsDetailWithItsVideos() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
            RecyclerView lectures = list.findViewById(R.id.video_list_view);
            MarketTestSupport.await(() -> {
                lectures.measure(0, 0);
                lectures.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(lectures, "商标注册实务");
            });
            for (int i = 0; i < lectures.getChildCount(); i++) {
                View row = lectures.getChildAt(i);
                if (MarketTestSupport.shows(row, "商标注册实务")) {
                    row.performClick();
                }
            }
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("L1", detail.getStringExtra("lectureId"));

            VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup().get();
            View root = screen.getWindow().getDecorView();
            MarketTestSupport.await(() -> MarketTestSupport.shows(root, "商标检索") && MarketTestSupport.shows(root, "商标申请"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
