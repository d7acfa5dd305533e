/*
 * A mutable title and content pair that a detail list shows as one row. Its view type, 344, tells
 * the adapter which holder to use.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * A title and its content as one detail row (CaseDetailHolder in DetailAdapter).
 */
public class CaseDetailItemBean extends BaseBean implements ClickableBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 344 must stay distinct from the other row types in the same adapter, such as 352, 374 and
     * 389, or rows would be bound by the wrong holder.
     */
    @Override
    public int getItemViewType() {
        return 344;
    }
}
