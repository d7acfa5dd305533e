package com.calnorix.aliyunmedaillib.player.bean;

import com.calnorix.aliyunmedaillib.player.ScreenUtils2;

/**
 * One playable stream of a video: its quality code ("SD", "HD"...) and its size in bytes.
 */
public class PlayInfo {
    private String definition;
    private long size;

    public String getDefinition() {
        return definition;
    }

    /** The quality's label ("高清" for "SD"); an unknown code shows as it is. */
    public String getDefinitionTitle() {
        String title = ScreenUtils2.qualityLabels.get(definition);
        return title == null ? definition : title;
    }

    /** The size as megabytes, e.g. "1.50M". */
    public String getIntStrSize() {
        return ScreenUtils2.formatSizeMb(size);
    }
}
