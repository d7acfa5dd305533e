package com.rallato.clientapp.org.extcontact.mvp;

/**
 * The external-contact screens (add or edit a contact, the label list) as {@link
 * com.rallato.clientapp.org.extcontact.presenter.ExtContactPresenter} tells them a request's end: a
 * result comes to {@link #onCallbackResult} with its request code, a failure is shown as a warning.
 */
public interface ExtContactView extends com.rallato.clientapp.org.extcontact.presenter.ExtContactView {

    void showLoading();

    void hideLoading();

    void showToast(int type, String message);

    void showWarning(int rspCode, String rspInfo);

    <T> void onCallbackResult(T response, int type);

    @Override
    default <T> void onSuccess(T data, int requestCode) {
        onCallbackResult(data, requestCode);
    }

    @Override
    default void onError(int errorCode, String errorMsg) {
        showWarning(errorCode, errorMsg);
    }

    @Override
    default void showError(int code, String msg) {
        showWarning(code, msg);
    }

    /** The backend's answer for an expired login (103). */
    @Override
    default void onLoginExpired() {
        showWarning(103, "登录已失效");
    }

    @Override
    default void onLoginInvalid() {
        onLoginExpired();
    }
}
