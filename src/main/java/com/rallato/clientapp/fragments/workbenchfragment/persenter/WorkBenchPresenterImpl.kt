/*
 * Presenter for the workbench screen. Each public method starts one request from the data source
 * or the login provider and ties it to an optional state view. On success it passes the result to
 * the view; on failure it either shows a toast or does nothing. Every subscription is added to
 * compositeDisposable, inherited from SchedulePresenterImpl. The case summary is turned into a
 * fixed list of five card items before it reaches the view.
 */
package com.rallato.clientapp.fragments.workbenchfragment.persenter

import android.app.Application
import com.rallato.clientapp.R
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.fragments.workbenchfragment.bean.CaseShowItemBean
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.newlogin.api.ILoginProvide
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.work.schedule.persenter.SchedulePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite

/**
 * The application supplies resource strings for card names and is passed into the company switch;
 * loginOutProvide performs that switch.
 */
class WorkBenchPresenterImpl<V : WorkBenchPresenter<*>, D : WorkBenchDataSource>(view: V, source: D,
                               val application: Application, val loginOutProvide: ILoginProvide
) : SchedulePresenterImpl<V, D>(view, source), WorkBenchContract.Presenter {
    override fun getOaApplication(stateView: IStateView?) {
        dataSource.getOaApplication().bindStateView(stateView, view).subscribe(
            {
                view?.onBaseAppBeansLoaded(it)
            },
            {
                // The toast shows the ApiException's msg when there is one, otherwise the
                // throwable's message, or an empty string if that is null.
                view?.showToast((it as? ApiException)?.msg ?: it.message.orEmpty())
            }
        ).add2Composite(compositeDisposable)
    }

    override fun getApproveNum(stateView: IStateView?) {
        // Errors are swallowed here, so on failure the view gets no callback and no toast.
        dataSource.getApproveNum().bindStateView(stateView, view)
            .subscribe(
                {
                    view?.onStringLoaded(it)
                },
                {
                }
            ).add2Composite(compositeDisposable)
    }

    override fun getCaseShowData(stateView: IStateView?, isRefresh: Boolean, isLocal: Boolean) {
        // isRefresh and isLocal are passed unchanged to the data source, which decides how they
        // are used.
        dataSource.getCaseShowData(isRefresh, isLocal).bindStateView(stateView, view)
            .subscribe(
                {
                    // When the result is null this list stays empty, and the empty list is still
                    // delivered to the view below.
                    val caseShowItems = mutableListOf<CaseShowItemBean>()
                    if (it != null) {
                        // The provider is fetched once and then asked for permission for each
                        // card, using that card's typeCode as the key.
                        val provide = IQzdLoginHelperProvider.getLoginHelperProvider()
                        // Each card takes a count and a change flag from the result.
                        // haveChangeData is true only when the flag equals 1, so values such as 0
                        // or 2 both give false. typeCode also serves as the permission key.
                        CaseShowItemBean().apply {
                            count = it!!.casePatentCount
                            name = application.resources.getString(R.string.patent)
                            haveChangeData = it!!.casePatentChange == 1
                            typeCode = "patent"
                            havePermission = provide.hasAppPermission("patent")
                            caseShowItems.add(this)
                        }
                        CaseShowItemBean().apply {
                            count = it!!.caseTrademarkCount
                            name = application.resources.getString(R.string.trademark_str)
                            haveChangeData = it!!.caseTrademarkChange == 1
                            typeCode = "trademark"
                            havePermission = provide.hasAppPermission("trademark")
                            caseShowItems.add(this)
                        }
                        CaseShowItemBean().apply {
                            count = it!!.caseCopyrightCount
                            name = application.resources.getString(R.string.copyright)
                            haveChangeData = it!!.caseCopyrightChange == 1
                            typeCode = "copyright"
                            havePermission = provide.hasAppPermission("copyright")
                            caseShowItems.add(this)
                        }
                        CaseShowItemBean().apply {
                            count = it!!.caseProjectCount
                            name = application.resources.getString(R.string.policy_support_str)
                            haveChangeData = it!!.caseProjectChange == 1
                            typeCode = "governmentSupport"
                            havePermission = provide.hasAppPermission("governmentSupport")
                            caseShowItems.add(this)
                        }
                        CaseShowItemBean().apply {
                            count = it!!.caseFinanceCount
                            name = application.resources.getString(R.string.finance_service_str)
                            haveChangeData = it!!.caseFinanceChange == 1
                            typeCode = "financialServices"
                            havePermission = provide.hasAppPermission("financialServices")
                            caseShowItems.add(this)
                        }
                    }
                    // every item except the last one shows a separator line
                    caseShowItems.forEachIndexed { index, caseShowItemBean ->
                        caseShowItemBean.isShowLineSpaceMetaData = index != caseShowItems.size - 1
                    }
                    view?.onCaseShowItemsLoaded(caseShowItems)
                },
                {
                    // The server's message (an ApiException carries it as msg), else the error's own.
                    view?.showToast((it as? ApiException)?.msg ?: StringUtils2.orDefault(it.message, ""))
                }
            ).add2Composite(compositeDisposable)
    }

    override fun switchCompany(stateView: IStateView?, companyId: String) {
        // The login provider does the switch for companyId. Success passes the returned user to
        // onLoginUserLoaded, and errors are ignored.
        loginOutProvide.switchUserLoginCompany(application, companyId).bindStateView(stateView, view)
            .subscribe(
                {
                    view?.onLoginUserLoaded(it)
                },
                {
                }
            ).add2Composite(compositeDisposable)
    }
}
