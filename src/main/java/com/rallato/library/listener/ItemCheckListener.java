/*
 * Reports a check on an item view with its position and an integer operation code.
 */
package com.rallato.library.listener;

import android.view.View;

public interface ItemCheckListener {

    void onItemCheck(View itemView, int position, int operate);
}
