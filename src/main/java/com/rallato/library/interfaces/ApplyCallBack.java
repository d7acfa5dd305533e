package com.rallato.library.interfaces;

/**
 * The choices of the apply dialog: send the application, or send a message about it.
 */
public interface ApplyCallBack {
    void pushSuccess();

    void pushMessage();
}
