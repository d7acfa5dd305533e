/*
 * Connects the view to the data source. Each request subscribes to a data-source Observable bound
 * to a StateViewApi. Success goes to a view callback, and ApiException codes are sorted into view
 * messages. Subscriptions are tied to the presenter's lifecycle. Every view call goes through
 * view?, so results are dropped when no view is attached.
 */
package com.rallato.clientapp.org.addapply

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

class ApplyForJoinCompanyPresenterImpl(view:ApplyForJoinCompanyView,dataSource:ApplyForJoinCompanyDataSource)
    :BasePresenter<ApplyForJoinCompanyView,ApplyForJoinCompanyDataSource>(view,dataSource),ApplyForJoinCompanyPresenter {
    override fun reqUpdateStatus(iStateView: StateViewApi, inviteId: String, status: String, refuseMsg: String?) {
        val disposable = mDataSource.reviewInviteUser(inviteId, status, refuseMsg)
                .bindStateView(iStateView,view)
                .subscribe({
                    // The StringBean response is not read. The view gets back exactly the values
                    // that were sent.
                    view?.onStatusUpdated(inviteId, status,refuseMsg)
                }, {
                    // Throwables other than ApiException match no branch and show nothing.
                    when(it){
                        is ApiException ->{
                            when(it.code){
                                // These two codes go to showStatusError instead of a toast. Every
                                // other code except 107 becomes a toast.
                                20220, 20007 -> {
                                    view?.showStatusError(it.msg)
                                }
                                107 ->{
                                    // 107 is silently ignored
                                }
                                else ->{
                                    view?.showToast(it.msg)
                                }
                            }

                        }
                    }
                })
        disposable.disposableWithLifecycle(lifecycle)
    }

    override fun reqListData(iStateView: StateViewApi, pagingDataHelper: PagingDataHelper, companyId: String, reviewerType: String, status: String?) {
        val disposable = mDataSource.getInviteUserList(pagingDataHelper, companyId, reviewerType, status)
                .bindStateView(iStateView,view)
                .bindPagingData(pagingDataHelper)
                .subscribe( {
                    // records is passed as is, and showInviteList accepts a null list.
                    view?.showInviteList(it.data.records)
                },{it->
                    when(it){
                        is ApiException ->{
                            // List errors have no showStatusError case: any ApiException except
                            // 107 becomes a toast.
                            when(it.code){
                                107 ->{
                                    // 107 is silently ignored
                                }
                                else -> {
                                    view?.showToast(it.msg)

                                }
                            }
                        }
                    }

                })
        disposable.disposableWithLifecycle(lifecycle)
    }

}
