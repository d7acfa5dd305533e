package com.rallato.library.view;

/**
 * What every screen of the request classes can be told: an error, or that the login is no longer
 * valid.
 */
public interface BaseView {

    void showError(int code, String msg);

    void onLoginInvalid();
}
