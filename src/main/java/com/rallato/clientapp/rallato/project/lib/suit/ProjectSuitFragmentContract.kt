/*
 * Defines the three MVP roles of one project-library tab: the Presenter asks the DataSource for Rx
 * Observables and hands the results to the View's refresh methods. bindState loads the filter
 * conditions and the company region. The two list loads pass the chosen FilterNavListBean and the
 * optional province, city and district ids through to the DataSource as they are. Only the library
 * list is paged, through the caller's PagingDataHelper; the suit list has no paging argument.
 */
package com.rallato.clientapp.rallato.project.lib.suit

import android.content.Context
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.rallato.project.bean.BaseRegionBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 项目库的一个页签（全部 / 适合我的）：筛选条件、公司所在地区、分页的项目列表。
 */
interface ProjectSuitFragmentContract {

    /**
     * Receives results only; the two list callbacks keep the paged library list apart from the
     * suit list.
     */
    interface View : PresenterOwner<Presenter>, MessageView {
        fun refreshLibProjectData(datas: List<ProjectInQueryBean>)
        fun refreshSuitProjectData(datas: List<ProjectInQueryBean>)
        /**
         * The bean is nullable, so a View has to cope with having no region to show.
         */
        fun refreshCompanyRegionData(bean: BaseRegionBean?)
        fun refreshFilterData(data: ProjectFilterBean)
    }

    interface Presenter : Detachable, StateMarker {
        /** Loads the filter conditions (and, for a company user, the company's region). */
        fun bindState(iStateView: IStateView, context: Context)

        /** One page of the library under the filter. */
        fun showProjects(iStateView: IStateView, pagingDataHelper: PagingDataHelper, filterBean: FilterNavListBean,
                         provinceId: String?, cityId: String?, districtId: String?)

        /** The projects that suit the company under the filter. */
        fun showFilteredProjects(iStateView: IStateView, filterBean: FilterNavListBean,
                                 provinceId: String?, cityId: String?, districtId: String?)
    }

    /**
     * Each request returns an Observable that the Presenter subscribes to and maps onto one View
     * callback.
     */
    interface DataSource : ViewMarker {
        fun reqCompanyRegionData(): Observable<BaseRegionBean>
        fun reqIsQz(): Observable<Int>
        fun reqNetworkFilterData(): Observable<ProjectFilterBean>
        /**
         * Takes the same filter and region ids as Presenter.showProjects, plus the paging helper
         * that picks the page.
         */
        fun reqLibProjectData(pagingDataHelper: PagingDataHelper, filterBean: FilterNavListBean,
                              provinceId: String?, cityId: String?, districtId: String?): Observable<out List<ProjectInQueryBean>>
        fun reqSuitProjectData(filterBean: FilterNavListBean, provinceId: String?, cityId: String?,
                               districtId: String?): Observable<out List<ProjectInQueryBean>>
    }
}
