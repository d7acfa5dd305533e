/*
 * View callbacks for a friend application's failure or successful result.
 */
package com.rallato.clientapp.org.phone.contacts;

import com.rallato.library.view.BaseView;

/**
 * 好友申请
 */
public interface FriendApplyView extends BaseView {
  void showError();
  void onApplied(String friendName);
}
