/*
 * Maps each LoginState ordinal to a case number, 1 for LOGIN_IN and 2 for LOGIN_OUT, with every
 * other state left at 0.
 */
package com.rallato.clientapp.im.conversation;

import com.rallato.newlogin.api.common.LoginState;

public final class LoginStateSwitchMap {
    public static final int[] LOGIN_STATE = new int[LoginState.values().length];

    static {
        LOGIN_STATE[LoginState.LOGIN_IN.ordinal()] = 1;
        LOGIN_STATE[LoginState.LOGIN_OUT.ordinal()] = 2;
    }
}
