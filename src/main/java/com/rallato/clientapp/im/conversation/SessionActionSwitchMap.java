/*
 * Turns each SessionChangeEvent.SessionEventType constant into a case number from 1 to 8, so
 * session-change handling can switch on a plain int looked up by the enum's ordinal.
 */
package com.rallato.clientapp.im.conversation;

import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent;

public final class SessionActionSwitchMap {
    /**
     * The array is sized from values(), so every ordinal is a valid index; any constant not
     * assigned below keeps the default 0, which matches no numbered case. For example, a
     * SessionSortChange event reads the slot at its ordinal and gets 4.
     */
    public static final int[] SESSION_CHANGE_TYPE = new int[SessionChangeEvent.SessionEventType.values().length];

    static {
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.NewSession.ordinal()] = 1;
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.DelSession.ordinal()] = 2;
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.ClearSessionMsg.ordinal()] = 3;
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.SessionSortChange.ordinal()] = 4;
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.SessionInfoChange.ordinal()] = 5;
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.SessionUnreadChange.ordinal()] = 6;
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.SessionMemberInfo.ordinal()] = 7;
        SESSION_CHANGE_TYPE[SessionChangeEvent.SessionEventType.SessionMsgHaveRead.ordinal()] = 8;
    }
}
