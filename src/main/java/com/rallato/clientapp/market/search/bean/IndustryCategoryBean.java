/*
 * One selectable industry-category option, keyed by keyCode and shown by keyName, with a fixed
 * view type for the list adapter.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 服务市场商品搜索 行业类别
 *
 */
public class IndustryCategoryBean extends BaseSelectBean implements ClickableBean {

    public String keyCode;
    public String keyName;
    public int hasDefault;

    /**
     * Two options are equal when both are IndustryCategoryBean with the same keyCode. List lookups
     * such as contains or indexOf therefore match on the code alone and ignore the name,
     * hasDefault and selection state.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if ((obj instanceof IndustryCategoryBean) && keyCode.equals(((IndustryCategoryBean) obj).keyCode)) {
            return true;
        }
        return false;
    }

    public int getHasDefault() {
        return hasDefault;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * The option's label in the filter UI is its keyName.
     */
    @Override
    public String getShowViewName() {
        return keyName;
    }

    public void setHasDefault(int hasDefault) {
        this.hasDefault = hasDefault;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    @Override
    public int getItemViewType() {
        return 531;
    }
}
