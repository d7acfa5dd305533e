/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves.
 * Hears the chosen positions (one per column) when the user confirms an options picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
