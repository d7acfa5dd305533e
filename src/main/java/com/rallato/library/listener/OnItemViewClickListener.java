package com.rallato.library.listener;

import android.view.View;

/**
 * A click on an item view, with the item's position.
 */
public interface OnItemViewClickListener {
    void onItemViewClick(View itemView, int position);
}
