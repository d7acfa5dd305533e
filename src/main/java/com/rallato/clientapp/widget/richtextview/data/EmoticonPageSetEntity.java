/*
 * Cuts a list of emoticons into pages for the emoticon panel. The Builder collects the grid size
 * (2 by 4 by default), the page id, the tab icon, the emoticons and the page view maker. build()
 * puts a null add cell first when asked, slices the list into pages of line x row cells, and hands
 * the pages and maker to the set.
 */
package com.rallato.clientapp.widget.richtextview.data;

import com.rallato.clientapp.widget.richtextview.interfaces.PageViewInstantiateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of emoticon pages: its emoticons cut into pages of line x row cells, each page drawn by
 * the set's page view maker.
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    private final PageViewInstantiateListener pageViewInstantiateItem;

    EmoticonPageSetEntity(String pageId, String iconUri, List<EmoticonPageEntity> pages,
                          PageViewInstantiateListener pageViewInstantiateItem) {
        super(pageId, iconUri, pages);
        this.pageViewInstantiateItem = pageViewInstantiateItem;
    }

    public PageViewInstantiateListener getPageViewInstantiateItem() {
        return pageViewInstantiateItem;
    }

    public static class Builder<T> {
        private int line = 2;
        private int row = 4;
        private String iconUri;
        private String pageId;
        private List<EmoticonEntity> emoticonList = new ArrayList<>();
        private boolean hasAddBtn;
        private PageViewInstantiateListener pageViewInstantiateItem;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder<T> setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder<T> setEmoticonList(List<EmoticonEntity> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        /** The set's emoticons with an add key in front (a collection the user fills). */
        public Builder<T> setHasAddBtnEmoticonList(List<EmoticonEntity> emoticonList, String pageId) {
            this.emoticonList = emoticonList;
            this.pageId = pageId;
            // Stays true even if setEmoticonList is called later, so build() still puts the add
            // cell first.
            this.hasAddBtn = true;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateItem) {
            this.pageViewInstantiateItem = pageViewInstantiateItem;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            List<EmoticonEntity> all = new ArrayList<>();
            if (hasAddBtn) {
                // The null entry is the add key's cell: it takes the first slot of the first page
                // and counts toward its cells.
                all.add(null);
            }
            all.addAll(emoticonList);
            // At least 1, so a zero or negative grid can't stall the loop below; the defaults give
            // 8.
            int perPage = Math.max(1, line * row);
            List<EmoticonPageEntity> pages = new ArrayList<>();
            // Example: 17 emoticons plus the add cell make 18 entries, giving pages of 8, 8 and 2.
            // An empty list without the add key gives no pages.
            for (int start = 0; start < all.size(); start += perPage) {
                // Each page gets its own copy of its slice, not a view into the list built here.
                pages.add(new EmoticonPageEntity(new ArrayList<>(all.subList(start, Math.min(all.size(), start + perPage))), line, row, false));
            }
            return new EmoticonPageSetEntity<>(pageId, iconUri, pages, pageViewInstantiateItem);
        }
    }
}
