/*
 * Callback reporting that an item moved between two positions.
 */
package com.rallato.clientapp.qzd.appeditor.adapter;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
