/*
 * Launches the video player through the shared `VideoPlayerLauncher.INSTANCE` from a plain host
 * activity, and checks that the started intent names `VideoPlayerActivity`. It then builds the
 * player from that same intent and reads the `VideoView`'s shadow to confirm the path and the
 * playback state the launcher's settings produced.
 */
package com.rallato.clientapp.widget.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.rallato.clientapp.widget.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The launcher opens the player on its video, which starts at once when auto play is asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsTheLaunchersVideo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // `reset()` comes before the setters because the launcher is one shared instance, so
        // settings from an earlier use would otherwise carry into this launch.
        VideoPlayerLauncher.INSTANCE.reset().setVideoUrl("/sdcard/qzd/video.mp4").setAutoPlay(true).start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());

        // The player is built from the captured intent so that it receives exactly the extras the
        // launcher put on it.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_player_view));
        assertEquals("/sdcard/qzd/video.mp4", video.getVideoPath());
        // START, not merely a set path, is what shows that auto play began playback with no tap.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
