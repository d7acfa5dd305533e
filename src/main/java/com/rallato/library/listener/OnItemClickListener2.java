/*
 * Callback given an item view and its position through onItemDrag.
 */
package com.rallato.library.listener;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemDrag(View itemView, int position);
}
