package com.gardelia.hcanyz.qzdlibrary.idle

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Idle state under a name: busy between [stop] and [start].
 */
class IdleHandler(val name: String) {

    private val idle = AtomicBoolean(true)

    fun start() = idle.set(true)

    fun stop() = idle.set(false)

    fun isIdleNow(): Boolean = idle.get()
}
