package com.rallato.library.callback;

import java.util.List;

/**
 * What the search presenters report to their screen; a screen handles the events it shows and
 * leaves the others as they are.
 */
public interface SearchDataCallback {

    default void showHistory(List history) {
    }

    default void onSaveSuccess() {
    }

    default void onClearSuccess() {
    }

    default void showEmptyTip(String keyword) {
    }

    default void showLocalContacts(List contacts) {
    }

    default void onContactDeleted() {
    }

    default void onAllContactsDeleted() {
    }
}
