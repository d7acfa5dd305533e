/*
 * View callbacks for showing a plain message or an error message.
 */
package com.rallato.clientapp.org.userdetail.presenter;

import com.rallato.library.view.BaseView;

public interface ContactView extends BaseView {
    void showMessage(String msg);
    void showErrorMessage(String msg);
}
