/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
