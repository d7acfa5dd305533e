/*
 * Reports a long press on a view with its position.
 */
package com.rallato.clientapp.listener;

import android.view.View;

public interface OnItemLongClickListener {

    void onLongClick(View v, int position);

}
