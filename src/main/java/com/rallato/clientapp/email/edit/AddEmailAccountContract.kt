package com.rallato.clientapp.email.edit

import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.gardelia.hcanyz.qzdlibrary.mvp.EventMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * The add-account screen's parts: the screen ([AddEmailAccountPresenter]'s callbacks), its presenter
 * ([AddEmailAccountView]'s request) and the data source.
 */
interface AddEmailAccountContract {
    /** AddEmailAccountPresenter's callbacks, owned by this contract's presenter. */
    interface View : PresenterOwner<Presenter>, EventMarker, MessageView {
        fun showInitData(data: EmailInitDataVo)
        fun showErrorCode(errorMessage: String, errorCode: Int)
    }

    interface Presenter : AddEmailAccountView

    interface DataSource : AddEmailAccountDataSource
}
