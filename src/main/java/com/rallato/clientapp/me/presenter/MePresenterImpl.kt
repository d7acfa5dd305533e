/*
 * Turns each request from the Me screen into one call on the data source and routes the outcome
 * back to the view: results go to a matching view callback, and failures of type
 * ResultErrorException go to showErrorTip. Before subscribing, each call passes the StateViewPopup
 * and the view, cast to MessageView, to bindStateView, so the state view follows the request.
 * Three different updates (phone, password and profile) share one success callback, so the view
 * cannot tell from that callback alone which update finished.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.bean.MeInfoBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView

/**
 * Every method follows one pattern: call the data source, bind the state view, forward success to
 * the view, report ResultErrorException, and dispose with the lifecycle.
 */
class MePresenterImpl<V : IMeContract.IView, M : IMeContract.IDataSource>(view: V, dataSource: M) :
    IBasePresenterImpl<V, M>(view, dataSource), IMeContract.IPresenter {
    /**
     * The identifier is forwarded unchanged, and the loaded details are delivered to
     * disposeQueryMeInfoDetails.
     */
    override fun queryMeInfoDetails(stateView: StateViewPopup, identifier: String) {
        mDataSource.queryMeInfoDetails(identifier)
            .bindStateView(stateView, mView as MessageView)
            .subscribe({
                // Because of the safe call, a result that arrives after mView has become null is
                // dropped without error; every callback in this class behaves the same way.
                mView?.disposeQueryMeInfoDetails(it)
            }, {
                // Only ResultErrorException reaches the view; any other error is dropped here, so the view
                // shows nothing for it beyond what bindStateView does with the state view.
                if (it is ResultErrorException){
                    mView?.showErrorTip(it)
                }
            })
            .disposableWithLifecycle(mLifecycle)
    }

    /**
     * The verification code and the new phone number travel together in one data-source request,
     * in that order.
     */
    override fun updateMePhoneNumber(stateView: StateViewPopup, code: String, newPhone: String) {
        mDataSource.updateMePhoneNumber(code, newPhone).bindStateView(
            stateView,
            mView as MessageView
        ).subscribe({
            // Success of a phone change is reported through disposeUpdateMeInfoSuccess, as are the password
            // and profile updates below.
            mView?.disposeUpdateMeInfoSuccess()
        }, {
            if (it is ResultErrorException){
                mView?.showErrorTip(it)
            }
        }).disposableWithLifecycle(mLifecycle)
    }

    /**
     * Both passwords are passed to the data source exactly as given, and this presenter does no
     * checking of them.
     */
    override fun updateMePassword(stateView: StateViewPopup, oldPassword: String, newPassword: String) {
        mDataSource.updateMePassword(oldPassword, newPassword).bindStateView(
            stateView,
            mView as MessageView
        ).subscribe({
            mView?.disposeUpdateMeInfoSuccess()
        }, {
            if (it is ResultErrorException){
                mView?.showErrorTip(it)
            }
        }).disposableWithLifecycle(mLifecycle)
    }

    /**
     * The QR card result goes to disposeQueryMeInfoDetails, the same callback that
     * queryMeInfoDetails uses.
     */
    override fun queryMeQrCodeCard(stateView: StateViewPopup, identifier: String) {
        mDataSource.queryMeQrCodeCard(identifier).bindStateView(
            stateView,
            mView as MessageView
        ).subscribe({mView
            ?.disposeQueryMeInfoDetails(it)
        }, {
            if (it is ResultErrorException){
                mView?.showErrorTip(it)
            }
        }).disposableWithLifecycle(mLifecycle)
    }

    /**
     * codeType is passed through as given, with no range check here, and the whole SMS response is
     * forwarded to disposeQueryPhoneSMSSuccess.
     */
    override fun queryMePhoneSMS(stateView: StateViewPopup, codeType: Int, newPhone: String) {
        mDataSource.queryMePhoneSMS(codeType, newPhone).bindStateView(
            stateView,
            mView as MessageView
        ).subscribe({
            mView?.disposeQueryPhoneSMSSuccess(it)
        }, {
            if (it is ResultErrorException){
                mView?.showErrorTip(it)
            }
        }).disposableWithLifecycle(mLifecycle)
    }

    /**
     * This delegates to the data source's updateMeInfo and sends the whole MeInfoBean in one
     * request.
     */
    override fun updateMeInfoDetails(stateView: StateViewPopup, meInfo: MeInfoBean) {
        mDataSource.updateMeInfo(meInfo).bindStateView(stateView,
            mView as MessageView).subscribe({
            mView?.disposeUpdateMeInfoSuccess()
        },{
            if (it is ResultErrorException){
                mView?.showErrorTip(it)
            }
        }).disposableWithLifecycle(mLifecycle)
    }

    /**
     * platform and compareVersion go straight to the data source, and the response is passed whole
     * to disposeQueryVersionUpdateSuccess, so deciding whether to offer an update happens outside
     * this presenter.
     */
    override fun queryVersionUpdate(stateView: StateViewPopup, platform: String, compareVersion: Int) {
        mDataSource.queryVersionUpdate(platform, compareVersion).bindStateView(stateView,
            mView as MessageView).subscribe({
            mView?.disposeQueryVersionUpdateSuccess(it)
        },{
            if (it is ResultErrorException){
                mView?.showErrorTip(it)
            }
        }).disposableWithLifecycle(mLifecycle)

    }

}
