/*
 * Shared callback base: an empty-state call and one taking an error code and message.
 */
package com.rallato.clientapp.callback;

public interface SearchBaseView {

    void showEmpty();

    void loadPage(int errorCode, String errorMsg);
}
