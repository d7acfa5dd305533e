/*
 * Exposes one process-wide IdleHandler, tagged GLOBAL, through start, stop and an isIdle query.
 */
package com.gardelia.hcanyz.qzdlibrary.idle

/**
 * 全局的空闲状态跟踪器
 */
object IdleTracker {

    private val tag = "GLOBAL"

    private val idleHandler = IdleHandler(tag)

    fun start() =
            idleHandler.start()

    fun stop() =
        idleHandler.stop()

    /**
     * 判断全局状态是否空闲
     */
    fun isIdle(): Boolean =
        idleHandler.isIdleNow()



}
