/*
 * Reports a click with the item position and child position.
 */
package com.rallato.clientapp.listener;

import android.view.View;

public interface OnItemChildClickListener {

    void onChildClick(View v, int position, int childPosition);

}
