/*
 * Callback reporting that the item at a position was removed.
 */
package com.rallato.clientapp.qzd.appeditor.adapter;

public interface OnItemRemoveListener {
    void onItemRemove(int position);
}
