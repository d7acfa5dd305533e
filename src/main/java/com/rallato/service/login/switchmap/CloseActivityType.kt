/*
 * Close requests: CLOSE may be declined, CLOSE_MUST always finishes.
 */
package com.rallato.service.login.switchmap

enum class CloseActivityType {
    CLOSE,CLOSE_MUST
}
