/*
 * Long-click callback for list items, given the item view and its position.
 */
package com.rallato.library.listener;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View itemView, int position);
}
