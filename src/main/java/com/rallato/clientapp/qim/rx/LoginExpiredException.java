/*
 * Holds no message or code; globalResultHandler maps it to 1001007.
 */
package com.rallato.clientapp.qim.rx;

/**
 * 登录过期，应该重新登录
 */

public class LoginExpiredException extends Exception {

    private static final long serialVersionUID = -3331807786486704739L;
}
