package com.rallato.clientapp.rallato.serviceprogress.copyright.detail

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface ICopyrightDetailPresenter : Detachable {
    /**
     * A null state view skips loading and error state display.
     */
    fun queryCopyrightDetail(sateView: IStateView?, caseCode: String, type: String)
}
