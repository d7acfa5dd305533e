package com.rallato.library.iview;

/**
 * A screen that shows the results of the enterprise requests.
 */
public interface IEnterpriseView {

    void showToastMessage(int code, String message);

    void errorUiDoAction(int errorCode, String message);

    void startToLoginActivity();

    <T> void refreshData(T data, int type);
}
