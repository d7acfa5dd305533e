package com.rallato.clientapp.common.container.search

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * The multi-page search's page switch: a section's "more" posts the route of the page to show.
 */
class CommonSearchMultiViewPagerViewModel : ViewModel() {
    private val routeLiveData = MutableLiveData<String>()

    fun getRouteLiveData(): MutableLiveData<String> = routeLiveData

    fun switchPage(): MutableLiveData<String> = routeLiveData
}
