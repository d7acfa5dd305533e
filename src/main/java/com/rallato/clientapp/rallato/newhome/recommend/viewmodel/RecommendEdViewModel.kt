/*
 * Keeps one MutableLiveData of Event<Any> inside a ViewModel, giving observers of this screen a
 * single shared channel for notifications.
 */
package com.rallato.clientapp.rallato.newhome.recommend.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event

class RecommendEdViewModel: ViewModel() {
    companion object

    /**事件通知*/
    val eventLiveData = MutableLiveData<Event<Any>>()
}
