/*
 * One selectable patent-category option, keyed by id and shown by content, with a fixed view type
 * for the list adapter.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 服务市场商品搜索 专利类别
 *
 */
public class PatentCategoryBean extends BaseSelectBean implements ClickableBean {

    public String id;
    public String content;

    /**
     * Equality compares only id against another PatentCategoryBean, so two options with the same
     * id but different content or selection state count as equal in list lookups.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if ((obj instanceof PatentCategoryBean) && id.equals(((PatentCategoryBean) obj).id)) {
            return true;
        }
        return false;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getShowViewName() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getItemViewType() {
        return 532;
    }
}
