/*
 * Publishes user profile change events to subscribers through one shared ListenerBase instance.
 * Subscribers observe a key built from a user and company pair, or from the fixed all233 string,
 * plus one change type. dispatchUserInfoChange wraps a changed UserInfo in a UserInfoChange event
 * and dispatches it under the user_company key.
 */
package com.rallato.clientapp.qim.api.user;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.user.bean.UserInfo;
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

public class UserChangeNotifier extends ListenerBase<UserInfoEvent> {

  private static UserChangeNotifier instance;

  /**
   * Creates the single instance lazily on the first call; the private constructor means no other
   * code can create a second instance.
   */
  public static synchronized UserChangeNotifier getInstance() {
    if (instance == null) {
      synchronized (UserChangeNotifier.class) {
        if (instance == null) {
          instance = new UserChangeNotifier();
        }
      }
    }
    return instance;
  }

  private UserChangeNotifier() {
  }

  void dispatchUserInfoChange(@NonNull UserInfo userInfo) {
    UserInfoEvent event = new UserInfoEvent(UserInfoEvent.ChangeType.UserInfoChange);
    event.setUserInfo(userInfo);
    // The dispatch key is the user id and company id joined by an underscore.
    dispatch(userInfo.getUserId() + "_" + userInfo.getCompanyId(), event);
    Log.i("QIM.QListenerUser", "manualDispatchUserInfoChange ,QUserChangeInfoType:%s,UserInfo:%s",
        UserInfoEvent.ChangeType.UserInfoChange, userInfo);
  }


  public Observable<UserInfoEvent> observeUserChange(@NonNull QUserIdPart userIdAndCompany,
      @NonNull UserInfoEvent.ChangeType changeType) {
    // Builds the listener key from the same user_company string that dispatch uses, e.g. u1 and c9
    // give u1_c9, combined with the one requested change type.
    return observe(buildKey(userIdAndCompany.getUserId() + "_" + userIdAndCompany.getCompanyId(),
        new UserInfoEvent.ChangeType[]{changeType}));
  }

  public Observable<UserInfoEvent> observeAllUserChange(@NonNull UserInfoEvent.ChangeType changeType) {
    return observe(buildKey("all233", new UserInfoEvent.ChangeType[]{changeType}));
  }
}
