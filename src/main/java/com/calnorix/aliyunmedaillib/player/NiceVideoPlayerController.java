/*
 * Shared logic of the overlay attached to a NiceVideoPlayer, which subclasses extend with the
 * drawn views through the abstract callbacks. A Timer posts updateProgress to the UI thread once a
 * second, and at most one such timer runs at a time. Each touch in full screen is locked to one
 * gesture after the first move past the slop: seek, brightness or volume. The new value is shown
 * while dragging, and a seek is applied only when the finger lifts, with the timer paused in
 * between so the progress display does not jump back.
 */
package com.calnorix.aliyunmedaillib.player;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnorix.aliyunmedaillib.player.bean.PlayInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the overlay that sits on a {@link NiceVideoPlayer}: it receives the player's state, mode,
 * network and quality changes, updates the progress once a second while a video plays, and turns
 * drags in full screen into seeking (horizontal), brightness (left half) and volume (right half).
 */
public abstract class NiceVideoPlayerController extends FrameLayout implements View.OnTouchListener {
    /**
     * Distance in pixels the finger must move from the down point before a gesture is chosen.
     */
    private static final int TOUCH_SLOP = 80;

    /**
     * Set by setNiceVideoPlayer; while null, onTouch ignores all touches.
     */
    protected NiceVideoPlayer videoPlayer;
    protected Timer updateProgressTimer;
    /** Set while a quality switch has been reported and the controller has not yet cleared its tip. */
    protected final AtomicBoolean qualityChanged = new AtomicBoolean(false);

    /**
     * Down point of the current touch; every move measures its delta from here.
     */
    private float downX;
    private float downY;
    private boolean needChangePosition;
    private boolean needChangeBrightness;
    private boolean needChangeVolume;
    /**
     * Values read when the gesture starts; each move computes an absolute value from them rather
     * than adding steps.
     */
    private long gestureDownPosition;
    private float gestureDownBrightness;
    private int gestureDownVolume;
    private int newPositionProgress;
    private long gestureNewPosition;

    public NiceVideoPlayerController(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public void setNiceVideoPlayer(VideoPlayerControl niceVideoPlayer) {
        // Any VideoPlayerControl other than a NiceVideoPlayer makes this cast throw
        // ClassCastException.
        videoPlayer = (NiceVideoPlayer) niceVideoPlayer;
    }

    public abstract void setImage(@DrawableRes int resId);

    public abstract ImageView imageView();

    public abstract void setTitle(String title);

    public abstract void setLenght(long length);

    protected abstract void setLectureId(String lectureId);

    public abstract void setClarity(List<PlayInfo> list);

    /** State codes of {@link NiceVideoPlayer} (STATE_*). */
    protected abstract void onPlayStateChanged(int playState);

    /** Mode codes of {@link NiceVideoPlayer} (MODE_*). */
    protected abstract void onPlayModeChanged(int playMode);

    /** Network codes of {@link NiceVideoPlayer} (NETWORK_*). */
    protected abstract void onNetworkChanged(int networkState);

    protected abstract void onQualityChanged(boolean success, String quality);

    protected abstract void updateNoNetworkLayout(boolean isFullScreen);

    protected abstract void reset();

    /**
     * Runs on the UI thread, posted once a second by the progress timer.
     */
    protected abstract void updateProgress();

    /**
     * Gets the duration and the target position as 0 to 100 percent of it.
     */
    protected abstract void showChangePositionByPercent(long duration, int newPositionProgress);

    protected abstract void hideChangePosition();

    /**
     * Gets 1 to 100, since brightness never drops below 0.01.
     */
    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    /**
     * Gets 0 to 100, the volume as a share of the stream maximum.
     */
    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void setRememberVid(boolean show);

    protected abstract void setTopToastMessageVisible(boolean show);

    protected abstract void showTopTip(boolean show, SpannableStringBuilder ssb);

    protected abstract void dismissDialogs();

    protected abstract String getClaritySize();

    protected abstract boolean isScreenLocked();

    protected abstract void setScreenLockVisible(boolean show);

    protected void startUpdateProgressTimer() {
        // Any running timer is cancelled first, so repeated starts never leave two timers posting
        // updates.
        cancelUpdateProgressTimer();
        updateProgressTimer = new Timer();
        updateProgressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the update is posted to run on the
                // view's UI thread.
                post(() -> updateProgress());
            }
        }, 0, 1000);
    }

    protected void cancelUpdateProgressTimer() {
        if (updateProgressTimer != null) {
            updateProgressTimer.cancel();
            updateProgressTimer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures work only in full screen, unlocked, while a video is playing, paused or buffering.
        if (videoPlayer == null || !videoPlayer.isFullScreen() || isScreenLocked()) {
            return false;
        }
        if (!(videoPlayer.isPlaying() || videoPlayer.isPaused()
                || videoPlayer.isBufferingPlaying() || videoPlayer.isBufferingPaused())) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                needChangePosition = false;
                needChangeBrightness = false;
                needChangeVolume = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                // The gesture is chosen only once per touch, and a horizontal move is checked
                // first, so a diagonal drag past the slop on both axes seeks.
                if (!needChangePosition && !needChangeBrightness && !needChangeVolume) {
                    if (Math.abs(deltaX) >= TOUCH_SLOP) {
                        // The timer stops while seeking, so the periodic update does not overwrite
                        // the position being shown.
                        cancelUpdateProgressTimer();
                        needChangePosition = true;
                        gestureDownPosition = videoPlayer.getCurrentPosition();
                    } else if (Math.abs(deltaY) >= TOUCH_SLOP) {
                        // Which half is measured from the down point, not the current point, so a
                        // vertical drag keeps its choice wherever it goes.
                        if (downX < getWidth() * 0.5f) {
                            needChangeBrightness = true;
                            gestureDownBrightness = currentBrightness();
                        } else {
                            needChangeVolume = true;
                            gestureDownVolume = videoPlayer.getVolume();
                        }
                    }
                }
                if (needChangePosition) {
                    long duration = videoPlayer.getDuration();
                    // Example: duration 600000, width 1920 and deltaX 480 add 600000 * 480 / 1920
                    // = 150000 to the start position. The result is then clamped to 0 through
                    // duration, and Math.max(1, ...) avoids dividing by a zero width.
                    long newPosition = (long) (gestureDownPosition + duration * deltaX / Math.max(1, getWidth()));
                    newPosition = Math.max(0, Math.min(duration, newPosition));
                    gestureNewPosition = newPosition;
                    // Example: 300000 of 600000 gives 50 percent; a zero duration gives 0.
                    newPositionProgress = duration <= 0 ? 0 : (int) (100f * newPosition / duration);
                    showChangePositionByPercent(duration, newPositionProgress);
                } else if (needChangeBrightness) {
                    // Dragging up (negative deltaY) brightens, and a drag of one third of the
                    // height moves through the full range. Example: start 0.5 and deltaY -90 on
                    // height 1080 give 0.5 + 0.25 = 0.75. The floor of 0.01 keeps the window from
                    // reaching zero.
                    float brightness = Math.max(0.01f, Math.min(1f, gestureDownBrightness - deltaY * 3 / Math.max(1, getHeight())));
                    Activity activity = ScreenUtils2.getActivity(getContext());
                    if (activity != null) {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.screenBrightness = brightness;
                        activity.getWindow().setAttributes(params);
                    }
                    showChangeBrightness((int) (100 * brightness));
                } else if (needChangeVolume) {
                    int max = Math.max(1, videoPlayer.getMaxVolume());
                    // Example: max 15, start 5 and deltaY -180 on height 1080 give 5 + 15 * 180 *
                    // 3 / 1080 = 12.5. This truncates to 12, which is clamped and shown as 100 *
                    // 12 / 15 = 80.
                    int volume = (int) (gestureDownVolume - max * deltaY * 3 / Math.max(1, getHeight()));
                    volume = Math.max(0, Math.min(max, volume));
                    videoPlayer.setVolume(volume);
                    showChangeVolume(100 * volume / max);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (needChangePosition) {
                    // The seek happens once, to the last position shown, and then the progress
                    // timer restarts.
                    videoPlayer.seekTo(gestureNewPosition);
                    hideChangePosition();
                    startUpdateProgressTimer();
                    return true;
                }
                if (needChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (needChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        // True while a gesture has claimed this touch, so the events are consumed only then.
        return needChangePosition || needChangeBrightness || needChangeVolume;
    }

    private float currentBrightness() {
        Activity activity = ScreenUtils2.getActivity(getContext());
        float b = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        // A negative window brightness means no override is set (the system value applies), so the
        // gesture starts from 0.5; 0.5 is also used when no activity is found.
        return b < 0 ? 0.5f : b;
    }
}
