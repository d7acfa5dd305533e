/*
 * Robolectric tests of NiceVideoPlayer with a TxVideoPlayerController attached. Each player test
 * builds an activity, joins the controller to the player, sets an STS source and starts playback.
 * It then idles the main looper before checking state, because state changes posted to that looper
 * only land when it runs. The first test clicks the controller's restart/pause view to toggle
 * between playing and paused, then releases the player to idle. The second gives an empty token
 * and expects the error state. The third feeds clarity entries straight into a controller.
 */
package com.calnorix.aliyunmedaillib.player;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.aliyunmedaillib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lecture player as the video screens join it: the controller's play/pause button drives the
 * player, and a lecture whose play credential is missing (not bought) ends in the error layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerControllerTest {

    @Test
    public void controllerPausesAndResumesALectureThatHasItsCredential() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiceVideoPlayer player = new NiceVideoPlayer(activity);
        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
        // The controller is set before the player is placed in the activity, the same order the
        // second test uses.
        player.setController(controller);
        activity.setContentView(player);

        // A non-empty security token is the only difference from the error case below.
        player.setVidSts("L1", source("v1", "token"));
        player.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // The same view both pauses and resumes, so two clicks return the player to playing.
        controller.findViewById(R.id.restart_or_pause_layout).performClick();
        assertTrue(player.isPaused());
        controller.findViewById(R.id.restart_or_pause_layout).performClick();
        assertTrue(player.isPlaying());

        // release is expected to bring the player all the way back to idle.
        player.release();
        assertTrue(player.isIdle());
    }

    @Test
    public void lectureWithoutCredentialShowsTheErrorLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiceVideoPlayer player = new NiceVideoPlayer(activity);
        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
        player.setController(controller);
        activity.setContentView(player);

        // The empty token makes the player end in the error state, and the controller shows its
        // error view.
        player.setVidSts("L2", source("v2", ""));
        player.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isError());
        assertEquals(View.VISIBLE, controller.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void thePreferredQualityAfterARemovedSqEntryBecomesTheDefault() {
        // The controller is built after this assignment, so anything it reads through
        // LibraryApplication.app finds the test application.
        com.rallato.library.LibraryApplication.app = RuntimeEnvironment.getApplication(); // as the start's AutoInjectLibraryInit
        TxVideoPlayerController controller = new TxVideoPlayerController(Robolectric.buildActivity(Activity.class).setup().get());
        // Only the definition field of each PlayInfo is filled; the list holds HD, SQ and SD in
        // that order.
        controller.setClarity(new Gson().fromJson("[{\"definition\":\"HD\"},{\"definition\":\"SQ\"},{\"definition\":\"SD\"}]",
                new TypeToken<List<PlayInfo>>() {}.getType()));
        assertEquals("高清", ((TextView) controller.findViewById(R.id.clarity)).getText().toString()); // SD, the stored default
    }

    /**
     * Builds an STS source with fixed key values, so the vid and token are the only inputs that
     * vary between tests.
     */
    private static AliyunVidSts source(String vid, String token) {
        AliyunVidSts sts = new AliyunVidSts();
        sts.setVid(vid);
        sts.setAcId("ak");
        sts.setAkSceret("secret");
        sts.setSecurityToken(token);
        return sts;
    }
}
