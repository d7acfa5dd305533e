/*
 * Process-wide java.util.Observable that notifies every observer with the forceRefresh flag, but
 * only when the given key is registered in noticeList; observers never receive the key itself.
 */
package com.rallato.clientapp.common.refresh

import java.util.Observable

/**
 * 刷新事件，只对已登记的通知键通知观察者
 */
class RefreshEvent : Observable() {

    val noticeList: MutableList<String> by lazy { mutableListOf<String>() }

    fun notifyNoticeKey(noticeKey: String, forceRefresh: Boolean) {
        val findNoticeKey = noticeList.find {
            it == noticeKey
        }
        // setChanged must come first, or notifyObservers does nothing.
        if (findNoticeKey != null) {
            setChanged()
            notifyObservers(forceRefresh)
        }
    }

    fun addNoticeKey(noticeKey: String) {
        val findNoticeKey = noticeList.find {
            it == noticeKey
        }
        // Duplicates are skipped, so one removeNoticeKey call fully unregisters a key.
        if (findNoticeKey == null) {
            noticeList.add(noticeKey)
        }
    }

    fun removeNoticeKey(noticeKey: String) {
        noticeList.remove(noticeKey)
    }

    companion object {
        val instance: RefreshEvent = RefreshEvent.SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = RefreshEvent()
    }
}
