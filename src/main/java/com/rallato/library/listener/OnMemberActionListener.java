/*
 * Selection callback given an item view and its position.
 */
package com.rallato.library.listener;

import android.view.View;

public interface OnMemberActionListener {
    void onItemSelect(View itemView, int position);
}
