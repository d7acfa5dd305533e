/*
 * Declares the presenter-side callbacks for adding an account: one receives the initial mailbox
 * data, the other receives an error message with its numeric code.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.gardelia.hcanyz.qzdlibrary.mvp.EventMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface AddEmailAccountPresenter : PresenterOwner<AddEmailAccountView>, EventMarker, MessageView {
    fun showInitData(data: EmailInitDataVo)
    fun showErrorCode(errorMessage: String, errorCode: Int)
}
