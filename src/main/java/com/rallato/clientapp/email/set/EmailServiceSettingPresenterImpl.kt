/*
 * Runs the account check-and-save, then the first mail fetch, as one stream bound to a state view,
 * and tells the view to show a toast on any failure or that the service was saved on success.
 */
package com.rallato.clientapp.email.set

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.greendao.email.EmailServiceBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.Observable

class EmailServiceSettingPresenterImpl(view: EmailServiceSettingView, dataSource: EmailServiceSettingModel) : IBasePresenterImpl<EmailServiceSettingView, EmailServiceSettingModel>(view, dataSource), EmailServiceSettingPresenter {

    override fun submitServiceSetting(stateView: StateViewApi, bean: EmailServiceBean) {
        // A failed save becomes an ApiException, so the fetch never runs and the error callback
        // shows its message.
        val dis = mDataSource.saveServiceSetting(bean).flatMap {
            if (it.code != 0) {
                Observable.error<EmailInitDataWrapBean>(ApiException(it.code, it.msg()))
            } else {
                mDataSource.fetchEmailInitData(bean.mailId,bean.password)
            }
        }.bindStateView(stateView, mView).subscribe({
            // Here the code comes from the fetch, since a failed save never reaches this callback.
            if (it.code != 0) {
                mView?.showToast(it.msg())
            } else {
                mView?.onServiceSaved()
            }
        }, {
            if (it is ApiException) {
                mView?.showToast(it.msg)
            } else {
                mView?.showToast(it.toString())
            }
        })
        // Hands the subscription to mLifecycle for disposal.
        dis.disposableWithLifecycle(mLifecycle)
    }
}
