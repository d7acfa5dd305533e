/*
 * Holds the search screen's state as LiveData so fragments can share it: the current key and
 * whether the user triggered it, search requests, text changes, state-view listeners, history and
 * hot key lists, and Event-wrapped signals for clearing history and customization. doSearch
 * records a key and optionally publishes it. History reordering edits the existing list in place
 * and then calls refresh on its LiveData.
 */
package com.rallato.clientapp.common.container.search

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.refresh

class CommonSearchViewModel : ViewModel() {
    var curSearchKey = ""
    var userActive = false
    val doSearchLiveData = MutableLiveData<String>()
    val textChangeLiveData = MutableLiveData<CharSequence>()
    val stateViewListenerLiveData = MutableLiveData<StateViewApi>()

    val historySearchKeyLiveData = MutableLiveData<MutableList<SearchKeyItemBean>>()
    /**
     * 用于控制清除历史记录
     */
    val clearAllHistorySearchKeyLiveData = MutableLiveData<Event<String>>()
    val hotSearchKeyLiveData = MutableLiveData<List<SearchKeyItemBean>>()

    val searchCustomizedLiveData = MutableLiveData<Event<SearchCustomizedBean>>()

    //订阅页：历史搜索点击
    var publicLibSubHistorSearchKeyLiveData = MutableLiveData<SearchKeyItemBean>()


    /**
     * Always stores the key and the active flag; with justValue set to true, doSearchLiveData is
     * not updated, so onDoSearch observers are not triggered.
     */
    fun doSearch(searchKey: String, active: Boolean = false, justValue: Boolean = false) {
        curSearchKey = searchKey
        userActive = active
        if (!justValue) {
            doSearchLiveData.value = searchKey
        }
    }

    fun onDoSearch(owner: LifecycleOwner, observer: Observer<String>) {
        doSearchLiveData.observe(owner, observer)
    }

    /**
     * Does nothing when the history list is null. Otherwise it moves the target to the front and
     * keeps at most ten entries.
     */
    fun refreshHistorySearchKeyRemoval(targetSearchItem: SearchKeyItemBean) {
        historySearchKeyLiveData.value?.apply {
            var match: SearchKeyItemBean? = null
            for (item in this) {
                if (item.searchKey == targetSearchItem.searchKey) {
                    match = item
                    break
                }
            }

            // The match is found by searchKey, but remove uses the bean's own equality.
            if (match != null) {
                remove(targetSearchItem)
            }
            add(0, targetSearchItem)

            val removalSize = 1
            val maxSize = 10
            // For example, a size of 12 removes indices 11 and 10, which leaves 10 entries.
            var targetIndex = size - removalSize

            while (targetIndex >= maxSize) {
                removeAt(targetIndex)
                targetIndex--
            }

            historySearchKeyLiveData.refresh()
        }
    }
}
