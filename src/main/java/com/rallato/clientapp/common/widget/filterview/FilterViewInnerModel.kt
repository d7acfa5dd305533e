package com.rallato.clientapp.common.widget.filterview

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * The events inside one filter bar (the bar holder's view model), shared by its tabs and boxes.
 */
class FilterViewInnerModel : ViewModel() {
    private val confirmEvent = MutableLiveData<String>()
    private val filterChangedEvent = MutableLiveData<String>()
    private val searchKey = MutableLiveData<String>()
    private val showPopData = MutableLiveData<IFilterViewData>()
    private val updateTitleData = MutableLiveData<IFilterViewData>()
    private val clickData = MutableLiveData<IFilterViewData>()
    private val requestData = MutableLiveData<IFilterViewData>()

    /** Confirm (a tab change, the confirm button, a choice that confirms): the box closes unless the value is keepPopKey() (a reset). */
    fun getConfirmEvent(): MutableLiveData<String> = confirmEvent

    /** A choice changed in a box that confirms at once (areas, districts): the box copies it back and confirms. */
    fun getFilterChangedEvent(): MutableLiveData<String> = filterChangedEvent

    fun searchKey(): MutableLiveData<String> = searchKey

    /** A tab whose box is to open with its data. */
    fun showPopData(): MutableLiveData<IFilterViewData> = showPopData

    fun updateTitleData(): MutableLiveData<IFilterViewData> = updateTitleData

    fun clickData(): MutableLiveData<IFilterViewData> = clickData

    fun requestData(): MutableLiveData<IFilterViewData> = requestData

    companion object {
        /** The confirm value of a reset: the box stays open. */
        fun keepPopKey(): String = "FilterViewInnerModel_keep_pop"
    }
}
