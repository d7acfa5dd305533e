/*
 * Pairs a type code with its name and a selection flag for a clickable list; the name and type
 * setters return the bean for chaining, and every instance reports the same fixed view type.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.entity.ClickableBean;
import com.rallato.library.bean.BaseBean;

public class TmTypesBean extends BaseBean implements ClickableBean {
    public String tmType, tmName;
    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns void, unlike the chained name and type setters, so it cannot sit inside a builder
     * chain.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTmName() {
        return tmName;
    }

    public TmTypesBean setTmName(String tmName) {
        this.tmName = tmName;
        return this;
    }

    /**
     * Returns a constant that no field affects, so this bean's view type cannot be changed per
     * instance.
     */
    @Override
    public int getItemViewType() {
        return 4198;
    }

    public String getTmType() {
        return tmType;
    }

    public TmTypesBean setTmType(String tmType) {
        this.tmType = tmType;
        return this;
    }
}
