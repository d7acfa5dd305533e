/*
 * Callbacks a company verification screen implements to receive results, errors and a logout
 * request.
 */
package com.rallato.clientapp.qzd.certification.presenter;

public interface CompanyAuthView {
    void showError(String err, int code);

    <T> void showResult(T response, int responeCall);

    void logout();
}
