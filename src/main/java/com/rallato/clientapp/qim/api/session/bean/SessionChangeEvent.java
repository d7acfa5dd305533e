/*
 * Carries one session change notification: an event kind fixed at construction, plus a session
 * info, session id and member list that a producer fills through setters as needed. The kind's
 * enum constant name doubles as the event's name, so anything keyed by name can match on it.
 */
package com.rallato.clientapp.qim.api.session.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.common.bean.Named;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;

import java.util.List;

public class SessionChangeEvent implements Named {
  public enum  SessionEventType{
    NewSession, DelSession, ClearSessionMsg, SessionInfoChange, SessionMemberCountChange,
    SessionSortChange, SessionUnreadChange, SessionTotalUnreadChange, SessionMsgHaveRead,
    SessionMemberInfo
  }


  private SessionEventType type;
  private QSessionInfo info;
  private String sessionId;
  private List<QGroupMemberInfo> members;

  public SessionChangeEvent(@NonNull SessionEventType type) {
    this.type = type;
  }

  public void setInfo(QSessionInfo info) {
    this.info = info;
  }

  public String getSessionId() {
    return sessionId;
  }

  /**
   * Null unless the producer called setMembers with a list.
   */
  @Nullable
  public List<QGroupMemberInfo> getMembers() {
    return members;
  }

  public SessionEventType getType() {
    return type;
  }

  public QSessionInfo getInfo() {
    return info;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setMembers(List<QGroupMemberInfo> members) {
    this.members = members;
  }

  /**
   * Returns the constant's declared name, e.g. SessionUnreadChange, so the name follows the kind
   * given to the constructor.
   */
  @NonNull
  @Override
  public String name() {
    return type.name();
  }
}
