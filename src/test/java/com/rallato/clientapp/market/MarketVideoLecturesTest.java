package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calnorix.aliyunmedaillib.player.NiceVideoPlayer;
import com.rallato.clientapp.R;
import com.rallato.clientapp.videolib.VideoDetailActivity;
import com.rallato.clientapp.videolib.VideoListActivity;
import com.rallato.clientapp.videolib.adapter.VideoContentAdapter;
import com.rallato.greendao.curd.CurrentPlayVideoDaoCURD;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Video lectures: the list shows the backend's lectures; a lecture opens its detail screen, which asks for the
 * lecture once it is laid out (its pager makes the pages that show it then), whose contents list the lecture's
 * videos; a video tapped there plays in the lecture's player (Aliyun player stand-in) and counts as a play.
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

            ActivityController<VideoDetailActivity> opening = Robolectric.buildActivity(VideoDetailActivity.class, detail).create().start().resume();
            Thread.sleep(500); // a quick backend: what the screen asked before it was laid out has its answer by now
            shadowOf(Looper.getMainLooper()).idle();
            VideoDetailActivity screen = opening.visible().get(); // laid out: the pager makes its pages
            View root = screen.getWindow().getDecorView();
            MarketTestSupport.await(() -> MarketTestSupport.shows(root, "商标注册实务")); // the introduction page
            MarketTestSupport.await(() -> MarketTestSupport.shows(root, "商标检索") && MarketTestSupport.shows(root, "商标申请"));

            clickRowShowing(root, "商标申请"); // in the contents
            NiceVideoPlayer player = screen.findViewById(R.id.surface_player_layout);
            MarketTestSupport.await(player::isPlaying);
            assertTrue(MarketTestSupport.post(server, "qzd-bff-app/qzd/v1/lecture/lectureDetail?lectureId=L1", "{}").contains("\"realTimesPlay\":1"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** A lecture whose last played video is stored, asked for its current video before its contents have come: none yet. */
    @Test
    public void aStoredVideoBeforeTheContentsIsNoCurrentVideo() {
        MarketTestSupport.startModules();
        CurrentPlayVideoDaoCURD.getInstance(RuntimeEnvironment.getApplication()).updateCurrentPlayVideo("L1", "V12");
        assertNull(new VideoContentAdapter(RuntimeEnvironment.getApplication(), 16).getCurrentPlayVideo("L1"));
    }

    /** Taps the innermost clickable view that shows the text. */
    private static boolean clickRowShowing(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRowShowing(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        if (view.isClickable() && MarketTestSupport.shows(view, text)) {
            view.performClick();
            return true;
        }
        return false;
    }
}
