/*
 * Standalone callback taking one message string; unlike its neighbours it does not extend
 * SearchBaseView.
 */
package com.rallato.clientapp.callback;

/**
 * @description 显示文本消息
 */
public interface TextResultView {

    void showMessage(String msg);
}
