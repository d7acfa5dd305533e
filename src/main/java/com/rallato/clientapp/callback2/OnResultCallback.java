/*
 * Reports an outcome to the caller as a success flag and a message.
 */
package com.rallato.clientapp.callback2;

/**
 * 普通回调
 */
public interface OnResultCallback {

    void onResult(boolean status, String message);

}
