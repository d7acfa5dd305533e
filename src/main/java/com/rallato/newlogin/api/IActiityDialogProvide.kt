/*
 * Provider reached by route for the notices shown after login: each request method asks whether to
 * show one, each skipTo method opens its screen, and each save method tells the server it was
 * seen. CommonLoginFragment saves the beta notice on the first "login_BetaAnnouncement" event.
 */
package com.rallato.newlogin.api

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider
import com.rallato.newlogin.api.bean.RemindModel
import io.reactivex.Observable

/** The one-time notices after login: the public-beta notice and the company-information prompt. */
interface IActiityDialogProvide : IProvider {
    fun requestBetaMessage(): Observable<RemindModel>

    fun saveKnowBetaMessage()

    fun skipToBetaAnnouncementActivity(context: Application, remindModel: RemindModel?)

    fun requestPerfectCertificationInfo(): Observable<Boolean>

    fun saveKnownPerfectCertificationInfo()

    fun skipToPerfectCertificationInfoActivity(context: Application)
}
