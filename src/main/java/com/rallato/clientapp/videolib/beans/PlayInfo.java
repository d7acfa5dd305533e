/*
 * Holds one playable quality of a video, its definition key and file size, plus two display
 * helpers that hand these to ScreenUtils2 for a readable label and a size string.
 */
package com.rallato.clientapp.videolib.beans;

import com.calnorix.aliyunmedaillib.player.ScreenUtils2;

public class PlayInfo {
    // 清晰度是标清还是高清
    private String definition;
    private long size;

    public String getDefinition() {
        return definition;
    }

    /**
     * 获取视频的清晰度
     */
    public String getDefinitionTitle() {
        // The label is not stored; it is looked up in ScreenUtils2.qualityLabels by the definition
        // key on every call.
        return ScreenUtils2.qualityLabels.get(definition);
    }

    public long getSize() {
        return size;
    }

    public String getStrSize() {
        // Formatting of the raw size is done entirely by ScreenUtils2.formatSizeMb.
        return ScreenUtils2.formatSizeMb(size);
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
