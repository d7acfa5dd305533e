/*
 * Scroll callback given a parent view and its dx and dy offsets.
 */
package com.rallato.library.listener;

import android.view.View;

public interface OnItemScrollListener {
    /**
     * 数据源发生滑动的时候的回调
     */
    void onItemScroll(View parent, int dx, int dy);
}
