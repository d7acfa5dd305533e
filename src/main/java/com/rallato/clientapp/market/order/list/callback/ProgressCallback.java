/*
 * Callback interface that reports an integer progress value for a given branch code.
 */
package com.rallato.clientapp.market.order.list.callback;

/**
 * 进度记录的分支回调
 *
 */
public interface ProgressCallback {
    void onProgress(String branchCode, int progress);
}
