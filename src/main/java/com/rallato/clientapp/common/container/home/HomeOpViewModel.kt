package com.rallato.clientapp.common.container.home

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * What the screens inside the home shell share with it: whether the tab bar shows, who wants the back
 * key first, and the request to scroll the message list to the next unread conversation.
 */
class HomeOpViewModel : ViewModel() {

    /** Handles the back key; true when it was used up. */
    interface OnBackPressedCallback {
        fun onBackPressed(): Boolean
    }

    /** Asked in order when back is pressed; the first that returns true stops it. */
    val backPressedCallbacks: MutableList<OnBackPressedCallback> = mutableListOf()

    /** False hides the home tab bar (e.g. while a web page inside a tab shows its own bar). */
    val tabBarVisible = MutableLiveData<Boolean>()

    /** Posted with the tab index when the message tab is tapped while it shows. */
    val scrollToUnreadEvent = MutableLiveData<Int>()

    fun onBackPressed(): Boolean = backPressedCallbacks.any { it.onBackPressed() }
}
