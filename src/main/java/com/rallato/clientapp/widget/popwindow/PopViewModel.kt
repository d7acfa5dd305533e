package com.rallato.clientapp.widget.popwindow

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * The pop menu's shared state: its rows post the tapped item here, and the screen that shows the
 * menu observes it.
 */
class PopViewModel : ViewModel() {
    private val clickedItem = MutableLiveData<PopBean>()

    fun getClickedItem(): MutableLiveData<PopBean> = clickedItem
}
