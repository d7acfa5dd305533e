package com.rallato.library.view;

/**
 * A screen that shows the result or the error of a request, told apart by its request id.
 */
public interface ErrorView {

    <T> void showResult(T data, int requestId);

    void showError(int requestId, String errorMsg);
}
