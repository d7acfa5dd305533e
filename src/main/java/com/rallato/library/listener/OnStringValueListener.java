/*
 * Delivers one String through onStringValue.
 */
package com.rallato.library.listener;

public interface OnStringValueListener {
    /**
     * 字符串值的回调
     */
    void onStringValue(String value);
}
