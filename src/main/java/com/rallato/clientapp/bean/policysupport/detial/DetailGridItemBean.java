/*
 * Holds one labelled cell for a detail grid: a key, its value and an optional mark string.
 * getItemViewType always returns 353, which differs from every other fixed view type in this
 * package, so the renderer can pick this cell's layout from that number alone.
 */
package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class DetailGridItemBean extends BaseBean implements ClickableBean {
    private String key;
    private String value;
    private String markStr;

    /**
     * The accessors add no null handling, so an unset key, value or mark comes back as null.
     */
    public String getKey() {
        return key;
    }

    public String getMarkStr() {
        return markStr;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMarkStr(String markStr) {
        this.markStr = markStr;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemViewType() {
        return 353;
    }

}
