/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves.
 * Hears the chosen time when the user confirms a time picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
