/*
 * Selectable key/value option for a service type list; the fields are protected so subclasses can
 * read them directly, and the selection flag starts false.
 */
package com.rallato.clientapp.bean.serviceapply;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ServiceTypeBean  extends BaseBean implements ClickableBean {

    protected String typeKey;
    protected String typeValue;
    protected boolean isSelected;

    public String getTypeKey() {
        return typeKey;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public int getItemViewType() {
        // Differs from ServiceDemandBean's 4097, so the two row kinds get different view types.
        return 4096;
    }
}
