/*
 * Represents one selectable label, a code and a display name, with an isSelect flag that the label
 * adapters set and clear in place to track which labels are chosen.
 */
package com.rallato.clientapp.org.extcontact.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;

public class LabelVoListBean extends BaseBean implements IApiBean {

    public String keyCode;
    public String keyName;

    public String getKeyCode() {
        return keyCode;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect;

    @Override
    public String toString() {
        return "LabelVoListBean{" +
                "keyCode='" + keyCode + '\'' +
                ", keyName='" + keyName + '\'' +
                '}';
    }

    /**
     * Equality rests only on keyCode, so two labels with the same code but different names or
     * selection flags compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null
                && obj instanceof LabelVoListBean
                && keyCode.equals(((LabelVoListBean) obj).getKeyCode());
    }
}
