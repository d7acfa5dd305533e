/*
 * Delivers one String through onStringResult.
 */
package com.rallato.library.listener;

/**
 * 字符串返回的回调
 */
public interface OnStringResultListener {

    void onStringResult(String result);
}
