/*
 * Receives the real item index, the position modulo list size, of a clicked banner page.
 */
package com.rallato.library.convenientbanner.listener;

/**
 * 轮播条目的点击事件
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
