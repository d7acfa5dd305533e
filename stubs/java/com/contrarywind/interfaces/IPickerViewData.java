/*
 * Stand-in for Android-PickerView 4.x (its wheel view, com.contrarywind), which no registry here serves.
 * An item of an options picker that says what text it shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
