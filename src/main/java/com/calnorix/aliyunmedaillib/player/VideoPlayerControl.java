/*
 * Declares the controls a video player exposes: play, pause, seek and release, full-screen
 * switching, position and duration queries, one boolean query per playback state, volume and mute,
 * and setters for quality, player size and speed. Positions and durations are longs, while volume
 * and buffer percentage are ints.
 */
package com.calnorix.aliyunmedaillib.player;

public interface VideoPlayerControl {
    void play();

    void pause();

    boolean switchFullScreen(boolean screen);

    void release();

    void seekTo(long pos);


    long getDuration();

    long getCurrentPosition();

    long getVideoPlayPosition();

    String getVideoVid();

    boolean isTinyWindow();

    boolean isPlaying();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBuffering();

    boolean isError();

    boolean isPaused();

    boolean isCompleted();

    boolean isFullScreen();

    int getBufferPercentage();

    int getVolume();

    void setVolume(int percent);

    int getMaxVolume();


    void setMuted(boolean muted);

    boolean isMuted();

    void changeQuality(String quality);

    void setPlayerSize(int playerSize);

    void setSpeed(float speed);

    boolean isAdPlaying();

    String getCurrentQuality();


    boolean isOrientationLocked();

    boolean isAudioFocused();

}
