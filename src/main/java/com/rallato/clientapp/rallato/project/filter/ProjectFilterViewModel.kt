package com.rallato.clientapp.rallato.project.filter

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event

/**
 * Clicks inside the project-level filter ("ProjectLevelFilterHolder_click" with the toggled item).
 */
class ProjectFilterViewModel : ViewModel() {
    val liveData = MutableLiveData<Event<Any>>()
}
