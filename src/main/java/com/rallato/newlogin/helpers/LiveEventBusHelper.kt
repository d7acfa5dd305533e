package com.rallato.newlogin.helpers

import com.jeremyliao.liveeventbus.LiveEventBus

class LiveEventBusHelper {
    companion object {
        fun postCloseEvent(type: CloseActivityType) {
            // Listeners must observe the "close_activity" key with the CloseActivityType type to
            // receive this.
            LiveEventBus.get<CloseActivityType>("close_activity").post(type)
        }
    }

    enum class CloseActivityType {
        CLOSE, CLOSE_MUST
    }
}
