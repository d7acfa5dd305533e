package com.rallato.clientapp.videolib.beans;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * A chapter title in a lecture's contents, shown above the chapter's videos; it takes no clicks.
 */
public class VideoContentTitleBean extends BaseBean implements ClickableBean {
    private final String title;

    public VideoContentTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemViewType() {
        return 0x1017;
    }
}
