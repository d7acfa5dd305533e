package com.rallato.newlogin.helpers

import com.jeremyliao.liveeventbus.LiveEventBus

class LiveEventBusHelper {
    companion object {
        fun postCloseEvent(type: CloseActivityType) {
            // The login screens (service.login's BaseLoginActivity) observe the "close_activity" key
            // with service.login's CloseActivityType, the same constants under another package.
            LiveEventBus.get("close_activity").post(com.rallato.service.login.switchmap.CloseActivityType.valueOf(type.name))
        }
    }

    enum class CloseActivityType {
        CLOSE, CLOSE_MUST
    }
}
