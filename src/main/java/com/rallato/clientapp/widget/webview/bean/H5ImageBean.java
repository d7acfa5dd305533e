/*
 * Plain mutable holder, typed as IApiBean, for a list of image URL strings and an int index, read
 * and written only through getters and setters.
 */
package com.rallato.clientapp.widget.webview.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.util.List;

public class H5ImageBean implements IApiBean {
    private List<String> imagesUrl;
    /**
     * Defaults to 0 until setIndex is called; nothing here checks it against the size of
     * imagesUrl.
     */
    private int index;

    public List<String> getImagesUrl() {
        return imagesUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setImagesUrl(List<String> imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
