/*
 * Receives BannerPageController's scroll callbacks, with onPageSelected given the page index
 * modulo the real item count.
 */
package com.rallato.library.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int position);
}
