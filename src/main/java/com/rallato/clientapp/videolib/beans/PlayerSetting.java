/*
 * Holds two integer player preferences, play mode and play size, with plain getters and setters;
 * both are 0 until set, and no range is checked here.
 */
package com.rallato.clientapp.videolib.beans;

public class PlayerSetting {
    // 播放模式
    private int playMode;
    // 播放尺寸
    private int playSize;

    public int getPlayMode() {
        return playMode;
    }

    public int getPlaySize() {
        return playSize;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setPlaySize(int playSize) {
        this.playSize = playSize;
    }
}
