/*
 * Receives two views at once through onViewPair.
 */
package com.rallato.library.listener;

import android.view.View;

/**
 * 视图匹配的反馈，其中只要包含俩个View对象
 */
public interface ViewPairCallback {

    void onViewPair(View first, View second);
}
