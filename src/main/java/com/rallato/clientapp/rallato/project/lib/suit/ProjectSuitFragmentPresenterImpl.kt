/*
 * Loads project lists, filter options and company region data from the data source and hands each
 * result to the view. Every request is an Rx stream passed through bindStateView with the state
 * view and the view, then added to compositeDisposable, so it is tracked and disposed with the
 * presenter. bindState loads the filter options alone, or, for a logged-in user outside the
 * merchant host, zips them with a staff flag and region data. It caches the staff flag and the
 * filter per user and company before the view is refreshed.
 */
package com.rallato.clientapp.rallato.project.lib.suit

import android.content.Context
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.WBean
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.rallato.project.common.ProjectCompanyRegionInfo
import com.rallato.clientapp.rallato.project.common.ProjectFilterInfo
import com.rallato.clientapp.rallato.project.bean.BaseRegionBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * Both constructor arguments go straight to IBasePresenterImpl, which exposes them here as view
 * and mDataSource.
 */
class ProjectSuitFragmentPresenterImpl(view: ProjectSuitFragmentContract.View,
                                       dataSource: ProjectSuitFragmentContract.DataSource) : IBasePresenterImpl<ProjectSuitFragmentContract.View, ProjectSuitFragmentContract.DataSource>(view, dataSource), ProjectSuitFragmentContract.Presenter {

    /**
     * The error callback is empty, so a failed request is shown only through what bindStateView
     * does with iStateView.
     */
    override fun showProjects(iStateView: IStateView, pagingDataHelper: PagingDataHelper, filterBean: FilterNavListBean,
                                   provinceId: String?, cityId: String?, districtId: String?) {
        // bindPagingData sits after bindStateView, so each page result passes through
        // pagingDataHelper before refreshLibProjectData receives it.
        mDataSource.reqLibProjectData(pagingDataHelper, filterBean, provinceId, cityId, districtId)
                .bindStateView(iStateView, view)
                .bindPagingData(pagingDataHelper)
                .subscribe(
                        { view?.refreshLibProjectData(it) },
                        { }
                )
                .add2Composite(compositeDisposable)
    }

    override fun showFilteredProjects(iStateView: IStateView, filterBean: FilterNavListBean, provinceId: String?, cityId: String?, districtId: String?) {
        // No paging helper is passed here, so this list is fetched in a single request.
        mDataSource.reqSuitProjectData(filterBean, provinceId, cityId, districtId)
                .bindStateView(iStateView, view)
                .subscribe(
                        { view?.refreshSuitProjectData(it) },
                        { })
                .add2Composite(compositeDisposable)
    }

    /**
     * A logged-out user or a merchant host gets filter data only; every other case also asks for
     * the staff flag and company region.
     */
    override fun bindState(iStateView: IStateView, context: Context) {
        // 获得区域总数数据
        if (!LoginHelper.isLoggedIn || AppMetaData.isMerchantHost(context)) {
            // 区域数据均为空
            mDataSource.reqNetworkFilterData().bindStateView(iStateView, view)
                    .subscribe({
                        // On this branch no region data is requested at all. showRegions(null)
                        // tells the view to present the region filter as empty. The region goes
                        // first, as the other branch hands it on: the filter then finds it and searches.
                        view?.refreshCompanyRegionData(null)
                        view?.refreshFilterData(it)
                    }, { LoggerUtil.write("error", it.message.toString()) })
                    .add2Composite(compositeDisposable)
        } else {
            // zip emits once, after all three sources have emitted; a failed region request
            // becomes an empty BaseRegionBean, but a failed reqIsQz or filter request fails the
            // whole zip, so no view refresh runs.
            Observable.zip(
                    mDataSource.reqIsQz(),
                    // 区域请求失败时使用空的区域数据
                    mDataSource.reqCompanyRegionData().onErrorReturn { BaseRegionBean() },
                    mDataSource.reqNetworkFilterData(),
                    Function3<Int, BaseRegionBean, ProjectFilterBean, WBean> { staffFlag: Int, region: BaseRegionBean, filterBean: ProjectFilterBean ->
                        val logger = IQzdLoginHelperProvider.getLoginHelperProvider()
                        // The staff flag is stored under the current user id and company id before
                        // the view is refreshed.
                        ProjectCompanyRegionInfo.instance.setIsWzStaff(logger.getUserId(), logger.getCompanyId(), staffFlag)
                        view?.refreshCompanyRegionData(region)
                        // The filter bean is cached under the same user and company keys.
                        ProjectFilterInfo.instance.setFilterBean(logger.getUserId(), logger.getCompanyId(), filterBean)
                        view?.refreshFilterData(filterBean)
                        // The view updates above run inside the zip function, so this WBean only
                        // satisfies Function3; the subscriber ignores it.
                        WBean(false)
                    }
            ).bindStateView(iStateView, view)
                    .subscribe({ }, { LoggerUtil.write("error", it.message.toString()) })
                    .add2Composite(compositeDisposable)
        }
    }
}
