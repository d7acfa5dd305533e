/*
 * One selectable option made of a text value and an integer id. It is built completely through its
 * constructor and toggled later with setSelect.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class CompanyOtherInfoBean extends BaseBean implements ClickableBean {
    private String value;
    private int id;
    private boolean isSelect;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must
     * supply all three values.
     */
    public CompanyOtherInfoBean(String value, int id, boolean isSelect) {
        this.value = value;
        this.id = id;
        this.isSelect = isSelect;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
    @Override
    public int getItemViewType() {
        return 358;
    }
}
