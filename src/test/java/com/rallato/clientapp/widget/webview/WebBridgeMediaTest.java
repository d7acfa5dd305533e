package com.rallato.clientapp.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.api.IApiServiceBaseProvider;
import com.rallato.clientapp.container.web.ServiceBaseContainerActivity;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.pictureselector.PictureSelectorActivity;
import com.rallato.clientapp.widget.videoplayer.VideoPlayerActivity;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A page in the web container asks the bridge for media: a video plays from its local copy before its address
 * (LocalOrUrlVideoAction), and the photo upload's menu opens the album on "相册" (ActionChoiceListener).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.widget.webview") // a sandbox of its own: the session the start sets up stays here
public class WebBridgeMediaTest {

    @Test
    public void aPagePlaysItsLocalVideoAndOpensTheAlbumFromTheUploadMenu() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IApiServiceBaseProvider.Companion.getProvider().homeUrl(from, "http://h5.examplecorp.localhost/media", "资料");
        shadowOf(Looper.getMainLooper()).idle();
        ServiceBaseContainerActivity page = Robolectric.buildActivity(ServiceBaseContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads shortly after the view is laid out
        X5WebView web = page.findViewById(R.id.web_view);
        BaseJsInterface<?, ?> bridge = (BaseJsInterface<?, ?>) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("qzdApp");

        bridge.QZDAPP_videoBrowse("{\"videoUrl\":\"http://h5.examplecorp.localhost/v.mp4\",\"videoLocalPath\":\"/sdcard/qzd/v.mp4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertNotNull("no player opened", player);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        Activity playing = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        assertEquals("/sdcard/qzd/v.mp4", shadowOf((android.widget.VideoView) playing.findViewById(R.id.video_player_view)).getVideoPath());

        bridge.QZDAPP_uploadPhotos("{\"enableCount\":1,\"callBackMethod\":\"onPhotos\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.menu_items_ll);
        assertEquals("相册", ((android.widget.TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertNotNull("no album opened", album);
        assertEquals(PictureSelectorActivity.class.getName(), album.getComponent().getClassName());
    }
}
