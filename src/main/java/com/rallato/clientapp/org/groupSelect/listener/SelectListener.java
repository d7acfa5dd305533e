/*
 * Callback that receives the object behind a row when that row is tapped.
 */
package com.rallato.clientapp.org.groupSelect.listener;

public interface SelectListener {
    void onItemSelected(Object t);
}
