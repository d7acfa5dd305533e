/*
 * Click callback for list items, given the clicked view and its position.
 */
package com.rallato.library.listener;

import android.view.View;

public interface OnItemClickListener {
    /**
     * 条目点击的回调
     */
    void onItemClick(View itemView, int position);
}
