/*
 * Two-method callback contract: one hook confirms an action, the other cancels it.
 */
package com.rallato.newlogin.common

interface ActionCallback {
    fun onConfirm()

    fun onCancel()
}
