package com.rallato.library.callback;

/**
 * A push the user is asked to confirm: confirmed, then sent.
 */
public interface PushCallback {
    void onConfirm();

    void onSuccess();
}
