/*
 * Play state lives in flags, and the position is the base position plus the elapsed clock time
 * multiplied by the speed; prepare, seek and quality results are posted to the main looper, and
 * release removes the posts still pending.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer): a plain player that decodes and
 * shows nothing. A source with a video id and a credential prepares; one without fails with an
 * error. Once started the position follows the clock (no media length is known, so the duration
 * is 0 and playback never completes by itself). Callbacks arrive on the main thread, as in the SDK.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {
    public static final int ERROR_NO_SOURCE = 4003;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnErrorListener onErrorListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnCompletionListener onCompletionListener;

    private boolean prepared;
    private boolean playing;
    private boolean firstFrameShown;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;
    private int volume = 100;
    private boolean muted;
    private String quality = "";

    public AliyunVodPlayer(Context context) {
    }

    /**
     * The surface is ignored, so nothing is drawn, unlike the SDK, which renders frames to it.
     */
    public void setDisplay(Surface surface) {
    }

    public void prepareAsync(AliyunVidSts source) {
        prepared = false;
        firstFrameShown = false;
        basePosition = 0;
        quality = source == null || source.getQuality() == null ? "" : source.getQuality();
        // This only checks that the four fields are non-empty, unlike the SDK, which requests the
        // play info with the credential, so a wrong credential still prepares here.
        boolean usable = source != null && notEmpty(source.getVid()) && notEmpty(source.getAcId())
                && notEmpty(source.getAkSceret()) && notEmpty(source.getSecurityToken());
        main.post(() -> {
            if (usable) {
                prepared = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            } else if (onErrorListener != null) {
                onErrorListener.onError(ERROR_NO_SOURCE, 0, "no play source");
            }
        });
    }

    public void start() {
        if (!prepared || playing) return;
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        if (!firstFrameShown) {
            firstFrameShown = true;
            main.post(() -> {
                if (onFirstFrameStartListener != null) onFirstFrameStartListener.onFirstFrameStart();
            });
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (!playing) return;
        basePosition = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
        basePosition = 0;
    }

    public void release() {
        stop();
        main.removeCallbacksAndMessages(null);
    }

    public void replay() {
        basePosition = 0;
        startedAt = SystemClock.elapsedRealtime();
        playing = prepared;
    }

    public void seekTo(int position) {
        basePosition = Math.max(0, position);
        startedAt = SystemClock.elapsedRealtime();
        main.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
        });
    }

    public long getCurrentPosition() {
        if (!playing) return basePosition;
        return basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
    }

    public long getDuration() {
        return 0;
    }

    public int getBufferingPosition() {
        return (int) getCurrentPosition();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaySpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    public void changeQuality(String quality) {
        main.post(() -> {
            if (!prepared) {
                if (onChangeQualityListener != null) onChangeQualityListener.onChangeQualityFail(ERROR_NO_SOURCE, "not prepared");
                return;
            }
            this.quality = quality;
            if (onChangeQualityListener != null) onChangeQualityListener.onChangeQualitySuccess(quality);
        });
    }

    public String getCurrentQuality() {
        return quality;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setMuteMode(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuteMode() {
        return muted;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        onFirstFrameStartListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
        onChangeQualityListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
