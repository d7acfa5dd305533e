/*
 * Maps LoginState constants to 1 or 2 by ordinal. The array is sized to all constants, so every
 * ordinal indexes in range.
 */
package com.rallato.clientapp.me;

import com.rallato.newlogin.api.common.LoginState;

/**
 * 登录状态到 switch 分支序号的映射
 */
public final class LoginStateSwitchMap {
    public static final int[] LOGIN_STATE = new int[LoginState.values().length];

    static {
        // Any other LoginState constant keeps the default value 0.
        LOGIN_STATE[LoginState.LOGIN_IN.ordinal()] = 1;
        LOGIN_STATE[LoginState.LOGIN_OUT.ordinal()] = 2;
    }
}
