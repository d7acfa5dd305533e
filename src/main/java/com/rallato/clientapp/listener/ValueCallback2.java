/*
 * Single-method consumer of one T value, used by BottomMenuPopup.
 */
package com.rallato.clientapp.listener;

public interface ValueCallback2<T> {

    void accept(T t);

}
