package com.rallato.clientapp.org.addapply

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import android.view.View
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.org.addapply.bean.ApplyForJoinCompanyBean
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import io.reactivex.disposables.CompositeDisposable

/** Review answers that reviewInviteUser sends (the list shows 1 and 3 as agreed, 2 as refused). */
const val STATUS_PASS = "1"
const val STATUS_REFUSE = "2"

/** The company's applications to join, as the master or a sub-administrator reviews them. */
interface ApplyForJoinCompanyContract {

    interface View : IPageListImpl<ApplyForJoinCompanyBean>

    /**
     * Pages the applications of the logged-in user's company through [ApplyForJoinCompanyDataSourceImpl]
     * and sends the review answers; the reviewer type and an optional status filter come from the
     * screen's arguments ("reviewerType", default "1"; "status").
     */
    class Presenter : MvpPresenter<View> {
        private var view: View? = null
        private val dataSource: ApplyForJoinCompanyDataSource = ApplyForJoinCompanyDataSourceImpl()
        private val disposables = CompositeDisposable()
        private val updates = MutableLiveData<Event<Any>>()
        private var pageSize = 20

        override fun attachView(view: View) {
            this.view = view
        }

        override fun detachView() {
            disposables.clear()
            view = null
        }

        private fun argument(key: String): String? = (view as? Fragment)?.arguments?.getString(key)

        fun reqCompanyPageList(anchor: android.view.View, page: Int, pageSize: Int) {
            this.pageSize = pageSize
            val paging = PagingDataHelper(null, pageSize, recyclerView = null) {}.apply { setCurrentPage(page) }
            val companyId = IQzdLoginHelperProvider.getLoginHelperProvider().getLoginInfo()?.companyId.orEmpty()
            disposables.add(dataSource.getInviteUserList(paging, companyId, argument("reviewerType") ?: "1", argument("status"))
                .subscribe({ view?.showPageList(true, it.data.records, page == 1) }, {
                    view?.showPageList(false, null, page == 1)
                    showError(anchor, it)
                }))
        }

        /** On success the list is asked again from page 1 and [createViewModel]'s data tells UPDATE_DATA, true. */
        fun reqUpdateStatus(anchor: android.view.View, inviteId: String, status: String, refuseMsg: String? = null) {
            disposables.add(dataSource.reviewInviteUser(inviteId, status, refuseMsg).subscribe({
                updates.value = Event(CompanyModuleAssistant.UPDATE_DATA, true)
                view?.reqPageListData(1, pageSize)
            }, {
                updates.value = Event(CompanyModuleAssistant.UPDATE_DATA, false)
                showError(anchor, it)
            }))
        }

        /**
         * Hands the rows' pass/refuse clicks (the screen's SimpleViewModel, where its holders post them)
         * to [observer] and returns the results of the review answers.
         */
        fun createViewModel(anchor: android.view.View, observer: Observer<Event<Any>>, type: Class<Any>): LiveData<Event<Any>> {
            val fragment = view as Fragment
            fragment.getViewModel(SimpleViewModel::class.java).eventLiveData
                .observe(fragment.viewLifecycleOwner, observer)
            return updates
        }

        private fun showError(anchor: android.view.View, error: Throwable) {
            // 107 (signed out elsewhere) is handled by the sign-in flow; other API errors are shown.
            if (error is ApiException && error.code != 107) ToastUtils.showShortToast(anchor.context, error.msg)
        }
    }
}
