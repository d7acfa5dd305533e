/*
 * Declares the VIP screen contract and the paged reply types. VipUserPage mirrors one page of
 * members, wrapped in a Bean3 whose data starts as an empty page. IView lets a screen implement
 * the presenter's VipManageView by routing its three callbacks to the screen's own methods through
 * default bodies.
 */
package com.rallato.clientapp.org.management.vip.presenter

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.org.management.vip.bean.VipUserBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException

/**
 * 会员管理的回复：会员列表一页（records、total），expansion 为公司可设会员的上限。
 */
interface IVipManageContract {

    class VipUserPage {
        /**
         * The defaults describe a single empty first page when the reply omits these fields.
         */
        var current: Int = 1
        var pages: Int = 1
        var total: Int = 0
        var records: MutableList<VipUserBean> = mutableListOf()
        var expansion: String? = null
    }

    class VipUserBeanWrapperBean : Bean3<VipUserPage>() {
        override var data: VipUserPage = VipUserPage()
    }

    /** The VIP list screen: the presenter's [VipManageView] calls under the names the screen gives them. */
    interface IView : VipManageView {
        fun disposeQueryCompanyVipListSuccess(data: List<VipUserBean>, vipCountLimit: Int, vipTotal: Int)
        fun disposeSaveSelectedVipSuccess(message: String)
        fun showErrorTip(errorException: ApiException)

        override fun showVipUserList(list: List<VipUserBean>, pageSize: Int, total: Int) =
            disposeQueryCompanyVipListSuccess(list, pageSize, total)

        override fun showSaveResult(result: String) = disposeSaveSelectedVipSuccess(result)
        override fun onRequestError(e: ApiException) = showErrorTip(e)
    }
}
