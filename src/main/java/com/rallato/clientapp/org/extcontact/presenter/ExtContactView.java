/*
 * Callbacks the external-contact presenter uses to return results: login expiry for code 103,
 * typed data on success, and other errors.
 */
package com.rallato.clientapp.org.extcontact.presenter;

import com.rallato.library.view.BaseView;

public interface ExtContactView extends BaseView {

    /**
     * token过期
     */
    void onLoginExpired();

    /**
     * 加载成功
     */
    <T> void onSuccess(T data, int requestCode);

    /**
     * 加载失败
     */
    void onError(int errorCode, String errorMsg);
}
