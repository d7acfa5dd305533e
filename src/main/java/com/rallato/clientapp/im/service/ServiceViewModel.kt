/*
 * Holds one LiveData of click events, each wrapped in Event with a nullable payload of any type.
 */
package com.rallato.clientapp.im.service

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event

class ServiceViewModel : ViewModel() {

    val clickEvent: MutableLiveData<Event<Any?>> = MutableLiveData()

    companion object
}
