/*
 * Holds one page of sessions and whether more remain to fetch after it, as public fields.
 */
package com.rallato.clientapp.qim.api.session.bean;

import java.util.List;

public class SessionListResult {
  public List<QSessionInfo> sessions;
  public boolean hasMore;

  public SessionListResult(List<QSessionInfo> sessions, boolean hasMore) {
    this.sessions = sessions;
    this.hasMore = hasMore;
  }
}
