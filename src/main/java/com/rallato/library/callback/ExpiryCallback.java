package com.rallato.library.callback;

/**
 * The answer of a check whether something stored has expired.
 */
public interface ExpiryCallback {
    void onExpired();

    void onNotExpired();
}
