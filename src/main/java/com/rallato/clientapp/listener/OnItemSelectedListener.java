/*
 * Reports a selection on a view with its item position.
 */
package com.rallato.clientapp.listener;

import android.view.View;

public interface OnItemSelectedListener {

    void onSelected(View selectAll, int position);

}
