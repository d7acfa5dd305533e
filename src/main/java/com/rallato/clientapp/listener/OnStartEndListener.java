/*
 * Two argument-free hooks; callers decide when each one fires.
 */
package com.rallato.clientapp.listener;

/**
 * 起始/结束状态的通用回调接口
 */
public interface OnStartEndListener {

    void onStart();

    void onEnd();

}
