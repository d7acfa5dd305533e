/*
 * Six login lifecycle states, from logged in through logout and failure.
 */
package com.rallato.newlogin.api.common

// 登录状态
enum class LoginState {
    LOGIN_IN,
    LOGIN_IN_AFTER,
    LOGIN_PRE_OUT,
    LOGIN_OUT,
    FOCUS_LOGIN_OUT,
    LOGIN_FAIL
}
