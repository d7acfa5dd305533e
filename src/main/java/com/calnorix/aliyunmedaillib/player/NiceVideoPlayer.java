/*
 * Plays one Aliyun VOD source at a time. It draws onto a NiceTextureView inside a black container
 * frame and reports every state and mode change to the attached controller. Callers set a source
 * with setVidSts and then call startPlay, which creates the AliyunVodPlayer on first use. The
 * player's listeners move currentState through preparing, prepared, playing, completed or error,
 * while play, pause and release drive the other transitions. Full screen moves the container into
 * the activity content, and backToNormal puts it back. The SurfaceTexture is kept while the
 * container moves, so the video stays on the same surface.
 */
package com.calnorix.aliyunmedaillib.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;

/**
 * The video player view: plays an Aliyun VOD source (video id and STS credential) on a texture,
 * keeps the play state and the screen mode, and reports both to its {@link NiceVideoPlayerController}.
 * Full screen moves the player's container into the activity's content view; the position reached
 * in each video is remembered so that a later visit can offer to go back to it.
 */
public class NiceVideoPlayer extends FrameLayout implements VideoPlayerControl, TextureView.SurfaceTextureListener {

    /**
     * State codes held in currentState and passed to controller.onPlayStateChanged; setState sets
     * and reports one in a single step.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;
    /** Reported once when the first frame of a video shows; the player is then playing. */
    public static final int STATE_FIRST_FRAME = 12;

    /**
     * Mode codes held in currentMode. The value 12 is also STATE_FIRST_FRAME and NETWORK_WIFI, and
     * 11 is also NETWORK_NONE, so a code has meaning only together with the callback that receives
     * it.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    /**
     * Network codes sent to controller.onNetworkChanged; setNetworkType maps the caller's 0/1/2
     * onto them.
     */
    public static final int NETWORK_NONE = 11;
    public static final int NETWORK_WIFI = 12;
    public static final int NETWORK_MOBILE = 13;

    /**
     * Name of the private SharedPreferences file that stores one remembered position per video id.
     */
    private static final String POSITIONS = "NICE_VIDEO_PLAY_POSITION";

    private final Context context;
    private final AudioManager audioManager;
    /**
     * Always the parent of the texture view and the controller; only this frame moves between this
     * view and the activity content.
     */
    private FrameLayout container;
    private NiceTextureView textureView;
    /**
     * Kept across detach and re-attach of the texture view so the video keeps one surface;
     * released and cleared only in release().
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private NiceVideoPlayerController controller;
    /**
     * Null until startPlay builds it and again after release(); most control methods check for
     * null and do nothing or return 0 / "" while it is null.
     */
    private AliyunVodPlayer player;
    private AliyunVidSts vidSts;
    /**
     * Never null: both setters replace null with "".
     */
    private String lectureId = "";
    private int currentState = STATE_IDLE;
    private int currentMode = MODE_NORMAL;
    private boolean audioFocused;
    /**
     * Records whether full screen was entered by the user, so that release() leaves it the same
     * way and only then resets the orientation to portrait.
     */
    private boolean fullScreenByUser;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The application context is used for the AudioManager, so the service does not hold on to
        // the activity context.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        // The container fills this view; enterFullScreen later removes it from here, and
        // backToNormal adds it back with the same parameters.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setController(NiceVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        // The controller is reset before it is attached, so state left over from an earlier player
        // does not show.
        controller.reset();
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public NiceVideoPlayerController getController() {
        return controller;
    }

    /**
     * Tells the player the network type (0 none, 1 Wi-Fi, 2 mobile, as NetworkUtils reports it) for
     * the given lecture. While idle the controller redraws its start state; otherwise it gets the
     * network change.
     */
    public void setNetworkType(String lectureId, int networkType) {
        // The id is stored even when no controller is attached, so a controller set later can
        // still get it through setVidSts.
        this.lectureId = lectureId == null ? "" : lectureId;
        if (controller == null) {
            return;
        }
        controller.setLectureId(this.lectureId);
        if (currentState == STATE_IDLE) {
            controller.onPlayStateChanged(STATE_IDLE);
        } else {
            // Example: 0 gives NETWORK_NONE, 2 gives NETWORK_MOBILE, and 1 or any other value
            // gives NETWORK_WIFI.
            controller.onNetworkChanged(networkType == 0 ? NETWORK_NONE : networkType == 2 ? NETWORK_MOBILE : NETWORK_WIFI);
        }
    }

    /** The source of the next {@link #startPlay()}; a different video stops the current one. */
    public void setVidSts(String lectureId, AliyunVidSts vidSts) {
        // The current playback is released only when a player exists and the new video id differs
        // from the old one. same() treats two null ids as equal, so setting the same video again
        // keeps playing.
        if (player != null && this.vidSts != null && vidSts != null && !same(this.vidSts.getVid(), vidSts.getVid())) {
            release();
        }
        this.lectureId = lectureId == null ? "" : lectureId;
        this.vidSts = vidSts;
        if (controller != null) {
            controller.setLectureId(this.lectureId);
        }
    }

    /** Opens the source in the preferred quality and plays it once prepared. */
    public void startPlay() {
        if (vidSts == null) {
            return;
        }
        // Once a player exists, startPlay only resumes through play(), and the listeners and
        // source are not set again.
        if (player != null) {
            play();
            return;
        }
        requestAudioFocus();
        addTextureView();
        player = new AliyunVodPlayer(context);
        // The surface may not exist yet; in that case onSurfaceTextureAvailable hands it to the
        // player once the texture view is laid out.
        if (surface != null) {
            player.setDisplay(surface);
        }
        player.setOnPreparedListener(() -> {
            setState(STATE_PREPARED);
            player.start();
        });
        player.setOnCompletionListener(() -> setState(STATE_COMPLETED));
        // The state becomes PLAYING directly, without setState, so the controller is told
        // STATE_FIRST_FRAME instead of STATE_PLAYING. The speed is reset to 1 on every new first
        // frame.
        player.setOnFirstFrameStartListener(() -> {
            currentState = STATE_PLAYING;
            if (controller != null) controller.onPlayStateChanged(STATE_FIRST_FRAME);
            player.setPlaySpeed(1f);
        });
        player.setOnErrorListener((errorCode, errorEvent, errorMsg) -> {
            NiceLog.logDebug("onError: " + errorCode + " " + errorMsg);
            setState(STATE_ERROR);
        });
        player.setOnChangeQualityListener(new com.aliyun.vodplayer.media.IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                if (controller != null) controller.onQualityChanged(true, finalQuality);
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                // A failed switch reports the quality still in use, or "" when the player has
                // already been released.
                if (controller != null) controller.onQualityChanged(false, player == null ? "" : player.getCurrentQuality());
            }
        });
        // The quality is read from ScreenUtils2 before prepareAsync, so each new preparation uses
        // the quality stored there.
        vidSts.setQuality(ScreenUtils2.getPlayQuality(context), false);
        setState(STATE_PREPARING);
        player.prepareAsync(vidSts);
    }

    private void addTextureView() {
        if (textureView == null) {
            textureView = new NiceTextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
        // The view is removed first, because adding a view that still has this parent would throw.
        // Index 0 keeps the video below the controller, which setController added on top.
        container.removeView(textureView);
        container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void setState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public void play() {
        if (player == null) {
            startPlay();
        } else if (currentState == STATE_PAUSED || currentState == STATE_COMPLETED) {
            player.resume();
            setState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            player.resume();
            setState(STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_ERROR) {
            release();
            startPlay();
        }
    }

    public void restart() {
        play();
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        // Only the two playing states can pause; each becomes its paused counterpart after the
        // position is saved.
        if (currentState == STATE_PLAYING) {
            player.pause();
            rememberPosition();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            player.pause();
            rememberPosition();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void release() {
        // Full screen is left first, while the container is still in the activity content, using
        // the same user flag it was entered with.
        if (isFullScreen()) {
            exitFullScreen(fullScreenByUser);
        }
        if (player != null) {
            // The position is saved before the player is released and set to null, because
            // getCurrentPosition returns 0 once player is null.
            rememberPosition();
            player.release();
            player = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (audioFocused) {
            audioManager.abandonAudioFocus(null);
            audioFocused = false;
        }
        // The state is set directly to IDLE with no state callback; the controller is reset
        // instead.
        currentState = STATE_IDLE;
        if (controller != null) {
            controller.reset();
        }
    }

    @Override
    public void seekTo(long pos) {
        if (player != null) {
            player.seekTo((int) pos);
        }
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** The position remembered for the current video (0 when none). */
    @Override
    public long getVideoPlayPosition() {
        String vid = getVideoVid();
        // Example: for a video id with no stored entry, getLong returns the default 0, as it also
        // does when no source is set.
        return vid == null ? 0 : positions().getLong(vid, 0);
    }

    private void rememberPosition() {
        String vid = getVideoVid();
        long position = getCurrentPosition();
        // A position of 0 is never written, so pausing at the very start does not erase a position
        // saved earlier.
        if (vid != null && position > 0) {
            positions().edit().putLong(vid, position).apply();
        }
    }

    private SharedPreferences positions() {
        return context.getSharedPreferences(POSITIONS, Context.MODE_PRIVATE);
    }

    @Override
    public String getVideoVid() {
        return vidSts == null ? null : vidSts.getVid();
    }

    @Override
    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return currentState == STATE_PREPARED;
    }

    @Override
    public boolean isBuffering() {
        // True for both buffering states, whether or not playback will continue when buffering
        // ends.
        return currentState == STATE_BUFFERING_PLAYING || currentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return currentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    public boolean isNormal() {
        return currentMode == MODE_NORMAL;
    }

    @Override
    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    @Override
    public boolean isTinyWindow() {
        return currentMode == MODE_TINY_WINDOW;
    }

    @Override
    public int getBufferPercentage() {
        long duration = getDuration();
        // Example: duration 200000 and buffered position 50000 give 100 * 50000 / 200000 = 25. The
        // 100L keeps the product in long arithmetic, and a zero duration returns 0 instead of
        // dividing.
        return duration <= 0 || player == null ? 0 : (int) (100L * player.getBufferingPosition() / duration);
    }

    @Override
    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setVolume(int volume) {
        // Flags 0 change the music stream volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setMuted(boolean muted) {
        // With no player the mute request is dropped, and isMuted then reports false.
        if (player != null) {
            player.setMuteMode(muted);
        }
    }

    @Override
    public boolean isMuted() {
        return player != null && player.isMuteMode();
    }

    @Override
    public void changeQuality(String quality) {
        if (player != null) {
            player.changeQuality(quality);
        }
    }

    @Override
    public String getCurrentQuality() {
        return player == null ? "" : player.getCurrentQuality();
    }

    /** Player size codes as NiceTextureView reads them (3: three quarters, 4: half); kept for later videos. */
    @Override
    public void setPlayerSize(int playerSize) {
        // The size is stored in ScreenUtils2 even without a texture view, so later videos use it;
        // the 0, 0 passed along leave the video dimensions to NiceTextureView.
        ScreenUtils2.setPlaySize(context, playerSize);
        if (textureView != null) {
            textureView.setVideoSize(0, 0, playerSize);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaySpeed(speed);
        }
    }

    /** This player shows no adverts. */
    @Override
    public boolean isAdPlaying() {
        return false;
    }

    @Override
    public boolean isOrientationLocked() {
        return controller != null && controller.isScreenLocked();
    }

    @Override
    public boolean isAudioFocused() {
        return audioFocused;
    }

    private void requestAudioFocus() {
        // The request passes no focus listener, so this player is not told when focus is later
        // lost; audioFocused is true only when the request was granted.
        audioFocused = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** The activity's own back button shows in full screen. */
    public boolean isActivityBackVisible() {
        return true;
    }

    /** The lock button is offered whenever the controller's rules allow it. */
    public boolean shouldHideScreenLock() {
        return false;
    }

    @Override
    public boolean switchFullScreen(boolean screen) {
        if (screen) {
            enterFullScreen(true);
        } else {
            exitFullScreen(true);
        }
        // The result is the mode after the attempt, so it stays false when no activity could be
        // found.
        return isFullScreen();
    }

    /**
     * Moves the container over the activity's content. When the user asked for it the activity
     * also turns to landscape; a turn of the device calls this with false.
     */
    public void enterFullScreen(boolean fromUser) {
        if (currentMode == MODE_FULL_SCREEN) {
            return;
        }
        Activity activity = ScreenUtils2.getActivity(context);
        if (activity == null) {
            return;
        }
        ScreenUtils2.hideActionBar(context);
        if (fromUser) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The container is moved out of this view into android.R.id.content, so it covers the
        // whole activity while this view stays in its layout.
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The mode is set only after the move, so an early return for a missing activity leaves
        // MODE_NORMAL.
        currentMode = MODE_FULL_SCREEN;
        fullScreenByUser = fromUser;
        if (controller != null) {
            controller.dismissDialogs();
            controller.onPlayModeChanged(MODE_FULL_SCREEN);
        }
    }

    /**
     * Returns whether full screen was actually left: false when not in full screen or when no
     * activity can be found.
     */
    public boolean exitFullScreen(boolean fromUser) {
        if (currentMode != MODE_FULL_SCREEN) {
            return false;
        }
        Activity activity = ScreenUtils2.getActivity(context);
        if (activity == null) {
            return false;
        }
        ScreenUtils2.showActionBar(context);
        if (fromUser) {
            // Portrait is requested only for a user action; after a device turn the orientation is
            // left alone.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        backToNormal();
        return true;
    }

    /**
     * Returns false unless in tiny-window mode, and uses the same restore path as leaving full
     * screen.
     */
    public boolean exitTinyWindow() {
        if (currentMode != MODE_TINY_WINDOW) {
            return false;
        }
        backToNormal();
        return true;
    }

    private void backToNormal() {
        // The container may sit in the activity content or elsewhere, so it is removed from
        // whatever parent it has now before being added back here.
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentMode = MODE_NORMAL;
        if (controller != null) {
            controller.dismissDialogs();
            controller.onPlayModeChanged(MODE_NORMAL);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The first texture is kept and wrapped in a Surface. When the view appears again, for
        // example after the container has moved, the kept texture is put back so the video
        // continues on the same surface.
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (player != null) {
                player.setDisplay(surface);
            }
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false while a texture is kept tells the TextureView not to release it, so it
        // can be reused; only after release() has cleared it does the view free the texture
        // itself.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    private static boolean same(String a, String b) {
        // Equal when both are null or both hold equal strings.
        return a == null ? b == null : a.equals(b);
    }
}
