/*
 * Defines the profile screens' view, presenter and data source. MeInfoModel implements
 * IDataSource, and the nickname, phone and password screens call it directly instead of going
 * through a presenter. Each presenter method takes a StateViewPopup and otherwise mirrors a
 * data-source method with the same name.
 */
package com.rallato.clientapp.me.presenter

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.bean.MeInfoBean
import com.rallato.clientapp.me.bean.SmsInfoBean
import com.rallato.clientapp.update.bean.ApkVersion
import io.reactivex.Observable

/** The profile screens: the user's information, phone, password and the app version. */
interface IMeContract {
    interface IView : PresenterOwner<IPresenter>, MessageView {
        fun disposeQueryMeInfoDetails(info: MeInfoBean)
        /**
         * Carries no payload; the server's message is not passed on to the view.
         */
        fun disposeUpdateMeInfoSuccess()
        fun disposeQueryPhoneSMSSuccess(smsInfo: SmsInfoBean)
        fun disposeQueryVersionUpdateSuccess(apkInfo: ApkVersion)
        fun showErrorTip(errorException: ResultErrorException)
    }

    interface IPresenter : Detachable {
        fun queryMeInfoDetails(stateView: StateViewPopup, identifier: String)
        fun updateMePhoneNumber(stateView: StateViewPopup, code: String, newPhone: String)
        fun updateMePassword(stateView: StateViewPopup, oldPassword: String, newPassword: String)
        fun queryMeQrCodeCard(stateView: StateViewPopup, identifier: String)
        /**
         * codeType is sent as "smsType"; the phone screen uses 4.
         */
        fun queryMePhoneSMS(stateView: StateViewPopup, codeType: Int, newPhone: String)
        fun updateMeInfoDetails(stateView: StateViewPopup, meInfo: MeInfoBean)
        /**
         * compareVersion is sent under "versionCode".
         */
        fun queryVersionUpdate(stateView: StateViewPopup, platform: String, compareVersion: Int)
    }

    interface IDataSource : ViewMarker {
        fun queryMeInfoDetails(identifier: String): Observable<MeInfoBean>
        /**
         * The result is the server's msg, or "" when it is null.
         */
        fun updateMePhoneNumber(code: String, newPhone: String): Observable<String>
        fun updateMePassword(oldPassword: String, newPassword: String): Observable<String>
        /**
         * In MeInfoModel this is the same request as queryMeInfoDetails.
         */
        fun queryMeQrCodeCard(identifier: String): Observable<MeInfoBean>
        fun queryMePhoneSMS(codeType: Int, newPhone: String): Observable<SmsInfoBean>
        fun updateMeInfo(meInfo: MeInfoBean): Observable<String>
        fun queryVersionUpdate(platform: String, compareVersion: Int): Observable<ApkVersion>
    }
}
