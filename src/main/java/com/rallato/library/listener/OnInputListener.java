package com.rallato.library.listener;

/**
 * The text the user entered.
 */
public interface OnInputListener {
    void onInput(String text);
}
