/*
 * Reports a click on a view with its item position.
 */
package com.rallato.clientapp.listener;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View view, int position);

}
