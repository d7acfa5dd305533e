package com.rallato.library.listener;

import android.view.View;

/**
 * A click on a child of an item: the item's position and the child's.
 */
public interface OnSubItemClickListener {
    void onSubItemClick(View view, int position, int childPosition);
}
