/*
 * Declares the contract for the new home screen: the presenter's request methods, the view's
 * display callbacks and the data source's RxJava Observables for counselor cards, the tech and
 * counselor count and the home application list. It also holds the bean that the application-list
 * JSON is parsed into, and a pure helper that turns a state mode and the last API state into a
 * single state code.
 */
package com.rallato.clientapp.rallato.newhome

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.rallato.bean.CounselorCard
import com.rallato.clientapp.rallato.newhome.bean.ItemGroup
import com.rallato.clientapp.rallato.newhome.bean.UserApplicationModel
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface NewRallatoFragmentContract {
    interface Presenter : Detachable, StateMarker {
        fun postTechAndCounselorCount(context: Context, regionCode: String, istateView: IStateView?)
        fun postRequestAll(context: Context, isAppLocalData: Boolean, regionCode: String, isLogin: Boolean)
    }

    interface View : PresenterOwner<Presenter>, MessageView {
        fun showHomeData(serviceAppWrapperBean: ItemGroup?, fromCache: Boolean)
        fun showTechCount(techCount: Int)
        fun hideLoading()
    }

    interface DataSource : ViewMarker {
        fun getModuleIdList(context: Context): Observable<List<CounselorCard>>

        fun getTechAndCounselorCount(context: Context, regionCode: String): Observable<Int>
        fun getHomeAppData(context: Context, isAppLocalData: Boolean): Observable<ItemGroup>
    }

    /**
     * Narrows data to UserApplicationModel, so the parsed home-list response exposes its top,
     * first and other application lists to the mapper that builds ItemGroup sections.
     */
    class ServiceAppWrapperBean(override var data: UserApplicationModel) : Bean3<UserApplicationModel>()

    companion object {

        // Any combination not listed maps to 0.
        fun resolveState(stateMode: Int, lastApiState: Int): Int {
            when (stateMode) {
                1 -> {
                    when (lastApiState) {
                        0 -> return 1
                        1 -> return 2
                        2 -> return 3
                    }
                }
                2 -> return 2
                3 -> return 3
            }
            return 0
        }
    }
}
