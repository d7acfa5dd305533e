package com.rallato.library.callback;

/**
 * The answer of a check whether something stored is still valid.
 */
public interface ValidityCallback {
    void onValid();

    void onInvalid();
}
