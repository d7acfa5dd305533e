package com.rallato.clientapp.vendor.citypicker.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One choice of a text picker (a staff size range, a level, a reason): its text and number.
 */
public class StaffSizeBean implements IPickerViewData {
    private int staffSize;
    private String staffName;

    public StaffSizeBean() {
    }

    public StaffSizeBean(String staffName) {
        this.staffName = staffName;
    }

    public int getStaffSize() {
        return staffSize;
    }

    public void setStaffSize(int staffSize) {
        this.staffSize = staffSize;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    @Override
    public String getPickerViewText() {
        return staffName;
    }
}
