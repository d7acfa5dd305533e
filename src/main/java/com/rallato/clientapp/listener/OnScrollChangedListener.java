/*
 * Reports new scroll offsets plus the previous vertical scroll offset.
 */
package com.rallato.clientapp.listener;

public interface OnScrollChangedListener {

    void onScrollChanged(int scrollX, int scrollY, int oldScrollY);

}
