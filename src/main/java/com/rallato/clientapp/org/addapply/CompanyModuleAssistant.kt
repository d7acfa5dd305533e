package com.rallato.clientapp.org.addapply

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event

object ARouterCompanyKey {
    const val APPLY_FOR_JOIN_COMPANY_FRAGMENT = "/company/ApplyForJoinCompanyFragment"
}

/** What a company screen's fragment tells its activity: who sends it, which screen ([code]) and the event. */
data class CourierAction(val sender: Any, val code: Int, val event: Event<*>)

/** The activity-wide helper of the company screens: their fragments post [CourierAction]s on [courier]. */
class CompanyModuleAssistant : ViewModel() {
    private val courier = MutableLiveData<CourierAction>()

    fun courier(): MutableLiveData<CourierAction> = courier

    object ApplyForJoin {
        const val code = 1
    }

    companion object {
        const val UPDATE_DATA = "CompanyModuleAssistant_update_data"
        /** Whether the review answer went through. */
        const val KEY_APPLY_FOR_JOIN_HANDLE_SUCCESS = "apply_for_join_handle_success"
        /** Whether the list still has applications. */
        const val KEY_APPLY_FOR_JOIN_HANDLE_HAS_DATA = "apply_for_join_handle_has_data"
    }
}
