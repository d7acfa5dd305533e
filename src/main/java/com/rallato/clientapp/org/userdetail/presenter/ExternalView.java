/*
 * View callbacks reporting whether an invite request succeeded or failed.
 */
package com.rallato.clientapp.org.userdetail.presenter;

import com.rallato.library.view.BaseView;

public interface ExternalView extends BaseView {
    void showInviteSuccess(String msg);
    void showInviteFailed();
}
