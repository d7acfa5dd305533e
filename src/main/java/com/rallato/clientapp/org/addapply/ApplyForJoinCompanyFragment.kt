/*
 * Shows a paged list of requests to join a company and lets the user pass or refuse each one. A
 * PagingDataHelper looked up on the root view through getCache drives refresh and load-more, and
 * loaded pages come back through showPageList. InviteActionObserver is handed to the presenter's
 * createViewModel and turns pass and refuse events into status updates, with refuse first asking
 * for a reason in a text dialog. When the returned LiveData posts UPDATE_DATA, the outcome and
 * whether the list still holds items go to the module assistant's courier. initView must run
 * before loadData or any request, since every request uses fragmentView.
 */
package com.rallato.clientapp.org.addapply

import android.arch.lifecycle.Observer
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.addapply.bean.ApplyForJoinCompanyBean
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.clientapp.vendor.dialog.DialogCallbacks.OnTextConfirmListener
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import kotlinx.android.synthetic.main.fragment_apply_for_join_company.*

@Route(path = ARouterCompanyKey.APPLY_FOR_JOIN_COMPANY_FRAGMENT)
class ApplyForJoinCompanyFragment : BaseMvpFragment<ApplyForJoinCompanyContract.View, ApplyForJoinCompanyContract.Presenter>(),
    ApplyForJoinCompanyContract.View,
    IPageListImpl<ApplyForJoinCompanyBean> {

    // Supplies the helper that getCache returns for the root view, wiring smart_refresh_layout and
    // recycler_view to refreshData and loadMoreData.
    private inner class PagingHelperProvider : Function0<PagingDataHelper> {
        override fun invoke(): PagingDataHelper {
            return PagingDataHelper(
                smart_refresh_layout,
                20,
                0.3f,
                recycler_view,
                { refreshData() },
                { loadMoreData() }
            )
        }
    }

    private inner class InviteActionObserver : Observer<Event<Any>> {
        override fun onChanged(t: Event<Any>?) {
            // event.data is cast to ApplyForJoinCompanyBean without a check, so data of any other
            // type throws ClassCastException here.
            t?.let { event ->
                val bean = event.data as ApplyForJoinCompanyBean
                when (event.action) {
                    EA_PASS -> {
                        // A null inviteId returns from onChanged, so no update is sent.
                        presenter.reqUpdateStatus(fragmentView, bean.inviteId ?: return, STATUS_PASS)
                    }

                    EA_REFUSE -> {
                        // Only a confirmed dialog calls the refuse action with the entered text as
                        // the reason; cancelling sends nothing, and a null inviteId skips the
                        // dialog entirely.
                        TipDialogs.showEditTextTipWithMaxCount(
                            requireContext(), "", "", null, null, null, null,
                            50, InviteRefuseAction(bean.inviteId ?: return, this).let { refuse -> OnTextConfirmListener { confirm, tip -> if (confirm) refuse(tip) } }
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val EA_PASS = "ApplyForJoinCompanyHolder_pass_click"
        private const val EA_REFUSE = "ApplyForJoinCompanyHolder_refuse_click"
    }

    // Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var fragmentView: View

    override fun initView(view: View) {
        fragmentView = view
    }

    // A failed load leaves the list untouched; a successful load with a null list is passed on as
    // an empty list.
    override fun showPageList(success: Boolean, list: List<ApplyForJoinCompanyBean>?, isRefresh: Boolean) {
        if (success) {
            val pagingHelper = requireView().getCache(PagingHelperProvider())

            pagingHelper.setAdapter(
                list?.toMutableList() ?: mutableListOf(),
                isRefresh
            )
        }
    }

    override fun reqPageListData(page: Int, pageSize: Int) {
        presenter.reqCompanyPageList(fragmentView, page, pageSize)
    }

    private fun refreshData() {
        requireView().getCache(PagingHelperProvider()).onRefresh()
    }

    private fun loadMoreData() {
        requireView().getCache(PagingHelperProvider()).onLoadMore()
    }

    override fun loadData() {
        // Starts the first load through the helper before the presenter's LiveData is observed.
        requireView().getCache(PagingHelperProvider()).setAutoRefresh(0)

        val liveData = presenter.createViewModel(fragmentView, InviteActionObserver(), Any::class.java)
        // Observed with the view lifecycle owner, so updates stop when the fragment's view is
        // destroyed.
        liveData.observe(
            viewLifeCycleOwner(),
            Observer {
                it?.let {
                    assistant<CompanyModuleAssistant>()?.courier()?.apply {
                        postValue(
                            when (it.action) {
                                // Only UPDATE_DATA is forwarded; every other action returns
                                // without posting to the courier.
                                CompanyModuleAssistant.UPDATE_DATA -> CourierAction(
                                    this@ApplyForJoinCompanyFragment,
                                    CompanyModuleAssistant.ApplyForJoin.code,
                                    Event(CompanyModuleAssistant.UPDATE_DATA,
                                        mapOf(
                                            CompanyModuleAssistant.KEY_APPLY_FOR_JOIN_HANDLE_SUCCESS to it.data as Boolean,
                                            CompanyModuleAssistant.KEY_APPLY_FOR_JOIN_HANDLE_HAS_DATA to (requireView().getCache(
                                                PagingHelperProvider()
                                            ).curCount() > 0)
                                        )
                                    )
                                )
                                else -> return@Observer
                            }
                        )
                    }
                }
            }
        )
    }


    override fun providerPresenter(): ApplyForJoinCompanyContract.Presenter {
        return ApplyForJoinCompanyContract.Presenter()
    }

    override fun resLayoutId() = R.layout.fragment_apply_for_join_company

    // Holds the observer instead of the fragment and reaches the fragment through getRealTarget;
    // when that yields null, the refusal is dropped.
    private class InviteRefuseAction(
        private val inviteId: String,
        private val observer: InviteActionObserver
    ) :
        Function1<String, Unit> {

        override fun invoke(tip: String) {
            observer.getRealTarget<ApplyForJoinCompanyFragment>()?.also {
                it.presenter.reqUpdateStatus(it.fragmentView, inviteId, STATUS_REFUSE, tip)
            }
        }
    }

}
