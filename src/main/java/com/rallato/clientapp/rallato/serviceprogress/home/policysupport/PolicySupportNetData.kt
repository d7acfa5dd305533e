package com.rallato.clientapp.rallato.serviceprogress.home.policysupport

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean.CompanyExtendBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.disposables.CompositeDisposable

/**
 * The requests of the policy-support (政策扶持) home: the company's extend info ("other information"
 * that the policy projects are matched against).
 */
class PolicySupportNetData {

    companion object {

        /**
         * Loads the company's extend info and keeps it locally (SharePreferences and the
         * TLSUserInfo flag that the policy screens read); [onResult] gets whether the company has set it.
         */
        fun requestPolicySupport(compositeDisposable: CompositeDisposable, companyId: String, onResult: (Boolean) -> Unit) {
            api().postJson("/qzd-bff-app/qzd/v1/company/getCompanyExtendInfo", mapOf("companyId" to companyId))
                .toBean(CompanyExtendWrapperBean::class.java)
                .subscribe({
                    val extend = it.data
                    SharePreferencesManager.saveLocalCompanyExpendInfo(extend?.let { e -> JsonUtils.toJson(e) } ?: "")
                    TLSUserInfo.getInstance().value = if (extend != null) 1 else 0
                    onResult(extend != null)
                }, { onResult(false) })
                .add2Composite(compositeDisposable)
        }
    }

    class CompanyExtendWrapperBean(override var data: CompanyExtendBean?) : Bean3<CompanyExtendBean?>()
}
