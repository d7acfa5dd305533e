/*
 * Action-tagged data handed out only once: consume returns the event, then null afterwards.
 */
package com.gardelia.hcanyz.qzdlibrary.helper.lifecycle

/**
 * 单一事件数据
 */
open class Event<T>(val action: String, val data: T) {
    private var consumed = false

    fun consume(): Event<T>? {
        if (consumed) return null
        consumed = true
        return this
    }
}
