/*
 * Groups the network calls of the policy-support home as companion functions that take callbacks
 * instead of returning observables. Each call subscribes at once and adds its Disposable to the
 * caller's CompositeDisposable, so clearing that composite drops any pending reply. Failures reach
 * the callbacks as a code and a message through error, except in the extend-info request, which
 * reports a plain false. The two suit-project calls share suitProjects and differ only in their
 * path.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.policysupport

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.rallato.ApplicationBean
import com.rallato.clientapp.rallato.ServiceProgressUrls
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean.CompanyExtendBean
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeGetNetData
import com.rallato.clientapp.rallato.serviceprogress.home.service.bean.ServiceProgressStateCardModel
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The requests of the policy-support (政策扶持) home: the company's extend info, the child services, the
 * state card and the projects that suit the company.
 */
class PolicySupportNetData {

    companion object {

        /**
         * Loads the company's extend info and keeps it locally (SharePreferences and the
         * TLSUserInfo flag that the policy screens read); [onResult] gets whether the company has set it.
         */
        fun requestPolicySupport(compositeDisposable: CompositeDisposable, companyId: String, onResult: (Boolean) -> Unit) {
            // Success and failure both end in exactly one onResult call.
            api().postJson("/qzd-bff-app/qzd/v1/company/getCompanyExtendInfo", mapOf("companyId" to companyId))
                .toBean(CompanyExtendWrapperBean::class.java)
                .subscribe({
                    val extend = it.data
                    // A null extend stores an empty string, which overwrites any earlier saved
                    // info.
                    SharePreferencesManager.saveLocalCompanyExpendInfo(extend?.let { e -> JsonUtils.toJson(e) } ?: "")
                    // The flag becomes 1 with extend info and 0 without; a failed request leaves
                    // both the flag and the stored JSON as they were.
                    TLSUserInfo.getInstance().value = if (extend != null) 1 else 0
                    onResult(extend != null)
                }, { onResult(false) })
                .add2Composite(compositeDisposable)
        }

        /** As [requestPolicySupport], then [onDone] whatever the answer. */
        fun checkCompanyExtend(compositeDisposable: CompositeDisposable, companyId: String, onDone: () -> Unit) {
            // The Boolean is dropped, so onDone runs after success and after failure alike.
            requestPolicySupport(compositeDisposable, companyId) { onDone() }
        }

        /** The services under a service application (the "服务流程" grid). */
        fun getChildApplications(
            context: Context,
            compositeDisposable: CompositeDisposable,
            applicationId: String,
            onSuccess: (List<ApplicationBean>) -> Unit,
            onError: (errorCode: Int, msg: String) -> Unit
        ) {
            // On success the whole list goes to onSuccess; any failure goes through error.
            api().postJson("/qzd-bff-app/qzd/v1/app/application/getChildApplicationList", mapOf("applicationId" to applicationId))
                .toBean(ChildApplicationWrapperBean::class.java)
                .subscribe({ onSuccess(it.data) }, { error(it, onError) })
                .add2Composite(compositeDisposable)
        }

        /** The policy-support state card of the current company. */
        fun getStateCard(
            context: Context,
            compositeDisposable: CompositeDisposable,
            refreshData: (ServiceProgressStateCardModel) -> Unit,
            onErrorAction: (errorCode: Int, msg: String) -> Unit,
            getLastUserInfo: () -> LoginUserModel?
        ) {
            // Delegates with the policy state-card URL and the company id read from the login
            // helper at call time; the callbacks pass through unchanged.
            ServiceProgressHomeGetNetData.getStateCardData(context, compositeDisposable, ServiceProgressUrls.policyStateCardUrl,
                IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId(), refreshData, onErrorAction, getLastUserInfo)
        }

        /** Projects that suit a company described by [json] (a PolicySearchParam), without a login. */
        fun getSuitProjectsNoToken(
            compositeDisposable: CompositeDisposable,
            json: String,
            onSuccess: (List<ProjectInQueryBean>?) -> Unit,
            onError: (errorCode: Int, msg: String) -> Unit
        ) {
            suitProjects("/qzd-bff-app/qzd/v1/policy/project/suitProjectsNoToken", compositeDisposable, json, onSuccess, onError)
        }

        /** Projects that suit the logged-in user's company. */
        fun getSuitProjects(
            compositeDisposable: CompositeDisposable,
            json: String,
            onSuccess: (List<ProjectInQueryBean>?) -> Unit,
            onError: (errorCode: Int, msg: String) -> Unit
        ) {
            suitProjects("/qzd-bff-app/qzd/v1/policy/project/suitProjects", compositeDisposable, json, onSuccess, onError)
        }

        private fun suitProjects(
            path: String,
            compositeDisposable: CompositeDisposable,
            json: String,
            onSuccess: (List<ProjectInQueryBean>?) -> Unit,
            onError: (errorCode: Int, msg: String) -> Unit
        ) {
            // The caller's JSON string becomes the request body as it is, with a JSON media type,
            // unlike the calls above, which post a map.
            val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
            api().postBody(path, body)
                .toBean(ProjectInQueryBean.ProjectInQuerySuitWrapperBean::class.java)
                .subscribe({ onSuccess(it.data) }, { error(it, onError) })
                .add2Composite(compositeDisposable)
        }

        private fun error(e: Throwable, onError: (errorCode: Int, msg: String) -> Unit) {
            // An ApiException keeps its server code and message; any other throwable becomes -1
            // with "未知错误".
            if (e is ApiException) onError(e.code, e.msg) else onError(-1, "未知错误")
        }
    }

    /**
     * data is declared nullable, and requestPolicySupport relies on that to tell a company without
     * extend info from one that has it.
     */
    class CompanyExtendWrapperBean(override var data: CompanyExtendBean?) : Bean3<CompanyExtendBean?>()

    class ChildApplicationWrapperBean(override var data: List<ApplicationBean>) : Bean2<ApplicationBean>()
}
