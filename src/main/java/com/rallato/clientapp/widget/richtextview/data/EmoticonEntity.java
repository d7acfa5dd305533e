package com.rallato.clientapp.widget.richtextview.data;

/**
 * One emoticon: its picture, its text, and what the caller hangs on it (the face it stands for).
 */
public class EmoticonEntity {
    private final String iconUri;
    private final String content;
    private final Object ext;

    public EmoticonEntity(String iconUri, String content, Object ext) {
        this.iconUri = iconUri;
        this.content = content;
        this.ext = ext;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }

    public Object getExt() {
        return ext;
    }
}
