package com.rallato.clientapp.widget.richtextview.data;

import java.util.List;

/**
 * A set of pages of the emoticon panel, named by its id, with its tab icon.
 */
public class PageSetEntity<T> {
    protected final String pageId;
    protected final String iconUri;
    protected final List<T> pageEntityList;

    public PageSetEntity(String pageId, String iconUri, List<T> pageEntityList) {
        this.pageId = pageId;
        this.iconUri = iconUri;
        this.pageEntityList = pageEntityList;
    }

    public String getPageId() {
        return pageId;
    }

    public String getIconUri() {
        return iconUri;
    }

    public List<T> getPageEntityList() {
        return pageEntityList;
    }
}
