/*
 * Reports a changed range as start, end and total counts.
 */
package com.rallato.clientapp.listener;

public interface OnRangeChangedListener {

    void onRangeChanged(int fromPosition, int toPosition, int total);

}
