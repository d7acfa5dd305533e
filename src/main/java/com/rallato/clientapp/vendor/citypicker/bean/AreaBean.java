package com.rallato.clientapp.vendor.citypicker.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * A province, city or district of the region data: its code, its name and the list state.
 */
public class AreaBean implements IPickerViewData, Serializable {
    private int id;
    private String name;
    private boolean selected;
    /** Whether the item can be picked in the lists. */
    public boolean isEnable = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
