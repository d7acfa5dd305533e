/*
 * Treats an integer code as recoverable unless it is one of six listed codes.
 */
package com.rallato.newlogin.api.common

class ErrorCodeJustUtil {
    companion object {
        fun isRecoverable(code: Int): Boolean {
            return !(code == 20001 || code == 20002 || code == 20009 ||
                    code == 20014 || code == 20105 || code == 20207)
        }
    }
}
