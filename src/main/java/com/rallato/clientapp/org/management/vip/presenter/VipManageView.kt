/*
 * Callbacks the presenter invokes: the save result text, a page of VipUserBean members with page
 * size and total count, and API errors. The view also owns the presenter.
 */
package com.rallato.clientapp.org.management.vip.presenter

import com.rallato.clientapp.org.management.vip.bean.VipUserBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface VipManageView : PresenterOwner<VipManagePresenter>, MessageView {

    fun showSaveResult(result: String)

    fun showVipUserList(list: List<VipUserBean>, pageSize: Int, total: Int)

    fun onRequestError(e: ApiException)
}
