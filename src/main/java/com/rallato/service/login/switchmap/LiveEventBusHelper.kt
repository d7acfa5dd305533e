/*
 * Finishes a login activity when a CloseActivityType arrives on the given LiveEventBus key, with
 * the activity as lifecycle owner.
 */
package com.rallato.service.login.switchmap

import android.arch.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.service.login.common.BaseLoginActivity

fun BaseLoginActivity.bindEventBus(eventKey: String) {
    LiveEventBus.get(eventKey).observe(this, Observer {
        it?.let {
            // Payloads on this key must be CloseActivityType; null payloads are ignored.
            when (it as CloseActivityType) {
                CloseActivityType.CLOSE -> {
                    if (!shouldIgnoreClose()) {
                        finish()
                    }
                }
                CloseActivityType.CLOSE_MUST -> finish()
            }
        }
    })
}
