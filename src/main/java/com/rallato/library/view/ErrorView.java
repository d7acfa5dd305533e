package com.rallato.library.view;

/**
 * A screen that shows the result or the error of a request, told apart by its request id. The
 * screens take a result in onSuccess and an error in onError; showResult and showError (the
 * presenters' calls) and onFailure (a request that failed on its way) hand on to them unless a
 * screen takes them itself.
 */
public interface ErrorView {

    default <T> void onSuccess(T data, int requestId) {
    }

    void onError(int requestId, String errorMsg);

    default <T> void showResult(T data, int requestId) {
        onSuccess(data, requestId);
    }

    default void showError(int requestId, String errorMsg) {
        onError(requestId, errorMsg);
    }

    default void onFailure(int requestId, String errorMsg) {
        onError(requestId, errorMsg);
    }

    /** Every request of the screen has ended. */
    default void onComplete() {
    }
}
