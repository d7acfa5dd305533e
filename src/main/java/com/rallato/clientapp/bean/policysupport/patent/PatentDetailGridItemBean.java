/*
 * Holds one title/value cell of the patent detail grid, with a text colour int for the value. The
 * view type starts at 385 and is public and settable, so a caller can swap the layout per cell.
 * The colour defaults to 0 when never set.
 */
package com.rallato.clientapp.bean.policysupport.patent;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class PatentDetailGridItemBean extends BaseBean implements ClickableBean {
    /**
     * Public as well as settable, so it can be written directly without setItemViewType;
     * getItemViewType reads whatever value was stored last.
     */
    public int itemViewType = 385;
    private String title;
    private String value;
    /**
     * Read and written through getValueTextValue and setValueTextValue. As an int field it is 0
     * until set.
     */
    private int valueTextColor;

    /**
     * Title and value are required at construction; the colour and view type keep their defaults
     * until changed.
     */
    public PatentDetailGridItemBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
    public int getValueTextValue() {
        return valueTextColor;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueTextValue(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
