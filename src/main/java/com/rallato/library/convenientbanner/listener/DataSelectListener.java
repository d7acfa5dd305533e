/*
 * Receives the data item of a clicked banner page from BannerAdapter.
 */
package com.rallato.library.convenientbanner.listener;

public interface DataSelectListener<T> {
    void onDataSelected(T data);
}
