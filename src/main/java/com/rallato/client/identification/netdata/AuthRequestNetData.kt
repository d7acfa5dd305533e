/*
 * Routes the user to a certification screen based on a company's auth state. queryCompanyAuthState
 * posts the companyId to one of two endpoints, chosen by authType. It parses the reply through a
 * wrapper bean, unwraps data, and in the success consumer opens a screen through the
 * identification providers or CertSkipHelper. Each subscription is tied to the given Lifecycle
 * through disposableWithLifecycle, and errors go to an empty consumer, so a failed request opens
 * nothing. queryExportPermission makes the same kind of choice synchronously, from a locally read
 * export state, without any request.
 */
package com.rallato.client.identification.netdata

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.client.identification.CertSkipHelper
import com.rallato.client.identification.R
import com.rallato.client.identification.api.AuthType
import com.rallato.client.identification.api.IIdentificationProvider
import com.rallato.client.identification.bean.AuthLevelStatusBean
import com.rallato.client.identification.bean.CompanyAuthModel
import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseBean
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.functions.Consumer

class AuthRequestNetData {

    /**
     * Each wrapper gives parseBean a concrete class, so the envelope's data field is read as the
     * right model; the two endpoints use different base envelopes, Bean and Bean3.
     */
    class CompanyAuthModelWrapperBean(override var data: CompanyAuthModel) : Bean<CompanyAuthModel>()
    class AuthLevelStatusWrapperBean(override var data: AuthLevelStatusBean) : Bean3<AuthLevelStatusBean>()

    companion object {

        /**
         * Fetches the company's auth state and opens the next screen, or does nothing when the
         * reply gives no case to act on. The subscription is released by the Lifecycle passed as
         * compositeDisposable. isNeedJustVip is only read on the getCompanyAuth path.
         */
        fun queryCompanyAuthState(
            context: Context,
            compositeDisposable: Lifecycle,
            companyId: String,
            isNeedJustVip: Boolean = false,
            authType: AuthType
        ) {
            // The body holds one entry, companyId, and is sent as JSON to whichever endpoint is
            // chosen below.
            val p = LinkedHashMap<String, String>()
            p["companyId"] = companyId
            // Only COMPLETE_INFORMATION reads getAuthCompanyInfo; every other authType goes to
            // getCompanyAuth and the status switch below.
            if (authType == AuthType.COMPLETE_INFORMATION) {
                val url = "/qzd-bff-app/qzd/v1/company/getAuthCompanyInfo"
                val observable = api().postJson(url, p)
                observable.parseBean(CompanyAuthModelWrapperBean::class.java)
                    .map { it.data }
                    .subscribe(Consumer {
                        // This p is the older identification provider and hides the request map
                        // inside the lambda.
                        val p = IIdentificationProvider.getOlderIdentificationProvider()
                        var isAuthenticated = false
                        if (it != null) {
                            // A hasAuthentication of 2 or more counts as authenticated, e.g. 1
                            // gives false and 3 gives true; the flag only matters if the chooser
                            // is opened below.
                            if (it.hasAuthentication >= 2) {
                                isAuthenticated = true
                            }
                            val type = it.authType
                            // A positive authType opens the upload screen with the whole model and
                            // stops. A null model, or a null or non-positive type such as 0, falls
                            // through to the chooser.
                            if (type != null && type.toInt() > 0) {
                                p.openUploadQualification(context, it)
                                return@Consumer
                            }
                        }
                        p.openChooseCert(context, isAuthenticated)
                    }, Consumer {}).disposableWithLifecycle(compositeDisposable)
            } else {
                val url = "/qzd-bff-app/qzd/v1/company/getCompanyAuth"
                val observable = api().postJson(url, p)
                observable.parseBean(AuthLevelStatusWrapperBean::class.java)
                    .map { it.data }
                    .subscribe(Consumer {
                        // A reply without data opens nothing.
                        if (it == null) return@Consumer
                        val p = IIdentificationProvider.getOlderIdentificationProvider()

                        // A null hasAuthentication also ends here silently; otherwise the value is
                        // switched on as an int below.
                        val authentication = it.hasAuthentication?.toInt() ?: return@Consumer
                        // Authenticated users without VIP are blocked when only VIP access is allowed
                        if (isNeedJustVip && authentication >= 2 && !IBaseHelperProvide.getInstance().isVip()) {
                            // This check runs before the status switch, so with isNeedJustVip set
                            // it overrides the routing for statuses 2 to 5 and shows the
                            // admin-push screen with appCode "VIP".
                            IIdentificationProvider.getIdentificationProvider().skipPushMsgToAdminActivity(
                                context,
                                contentTitleResId = R.string.cert_no_function_content_title,
                                appCode = "VIP"
                            )
                            return@Consumer
                        }

                        // Only statuses 0 to 5 are handled; any other value, e.g. 6 or a negative
                        // number, opens nothing unless the VIP check above already did.
                        when (authentication) {
                            0 -> {
                                // Without auth permission the user is sent to ask an admin (else
                                // branch). With permission, an authError carrying both authType
                                // and hasAuthLevel reopens the check screen with those values. An
                                // authError missing either value goes to selection. No error sends
                                // ENTERPRISE_COMMON to selection and every other type to the
                                // guide.
                                if (IQzdLoginHelperProvider.getLoginHelperProvider().hasAuthPermission()) {
                                    if (it.authError && it.authType != null && it.hasAuthLevel != null) {
                                        p.openCheckCert(context, it.authType!!.toInt(), it.hasAuthLevel!!.toInt(), false)
                                    } else if (it.authError) {
                                        p.openSelectCertification(context)
                                    } else {
                                        if (authType == AuthType.ENTERPRISE_COMMON) {
                                            p.openSelectCertification(context)
                                        } else {
                                            // The two consultation types share one guide title;
                                            // ENTERPRISE_TECH and every other type use the company
                                            // guide title.
                                            val title = when (authType) {
                                                AuthType.EXPERTOR_CONSULTATION, AuthType.ADVISER_CONSULTATION -> {
                                                    context.resources.getString(R.string.cert_consultation_title)
                                                }
                                                AuthType.ENTERPRISE_TECH -> {
                                                    context.resources.getString(R.string.cert_company_cert_guide_title_str)
                                                }
                                                else -> {
                                                    context.resources.getString(R.string.cert_company_cert_guide_title_str)
                                                }
                                            }
                                            CertSkipHelper.startCertGuide(context, title)
                                        }
                                    }
                                } else {
                                    // Arguments are passed by position: title, content title, tip
                                    // and remind text. For types other than the consultation ones
                                    // and ENTERPRISE_TECH, the tip slot gets 0. The remind slot
                                    // gets 0 only for types that are also not ENTERPRISE_COMMON.
                                    IIdentificationProvider.getIdentificationProvider().skipPushMsgToAdminActivity(
                                        context,
                                        if (authType == AuthType.ENTERPRISE_COMMON) R.string.cert_enterprise_title_str else R.string.cert_enterprise_title_str,
                                        if (authType == AuthType.ENTERPRISE_COMMON) R.string.cert_no_auth_content_title else R.string.cert_tech_no_auth_content_title,
                                        when (authType) {
                                            AuthType.EXPERTOR_CONSULTATION, AuthType.ADVISER_CONSULTATION -> {
                                                R.string.cert_consultation_title
                                            }
                                            AuthType.ENTERPRISE_TECH -> {
                                                R.string.cert_no_auth_content_tip
                                            }
                                            else -> {
                                                0
                                            }
                                        },
                                        if (authType == AuthType.ENTERPRISE_COMMON) {
                                            R.string.cert_remind_cert
                                        } else {
                                            when (authType) {
                                                AuthType.EXPERTOR_CONSULTATION, AuthType.ADVISER_CONSULTATION -> {
                                                    R.string.cert_remind_push_consultation_msg_str
                                                }
                                                AuthType.ENTERPRISE_TECH -> {
                                                    R.string.cert_remind_push_find_tech_msg_str
                                                }
                                                else -> {
                                                    0
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                            1 -> {
                                // Status 1 launches the cert flow with a button text chosen by
                                // type: 0 for consultation, the find-tech text for
                                // ENTERPRISE_TECH, and the OK text otherwise. Clicking posts null
                                // on the "broadcast_h5_view_refresh" key so its observers can
                                // refresh.
                                CertSkipHelper.launchCertFlow(context,
                                    R.string.cert_enterprise_title_str,
                                    when (authType) {
                                        AuthType.EXPERTOR_CONSULTATION, AuthType.ADVISER_CONSULTATION -> {
                                            0
                                        }
                                        AuthType.ENTERPRISE_TECH -> {
                                            R.string.cert_btn_find_tech_str
                                        }
                                        else -> {
                                            R.string.cert_btn_ok
                                        }
                                    },
                                    true,
                                    listener = View.OnClickListener { LiveEventBus.get("broadcast_h5_view_refresh").post(null) })
                            }
                            2, 4 -> {
                                // Statuses 2 and 4 reopen the check screen when both authType and
                                // hasAuthLevel are present, and fall back to selection otherwise.
                                if (it.authType != null && it.hasAuthLevel != null) {
                                    p.openCheckCert(context, it.authType!!.toInt(), it.hasAuthLevel!!.toInt(), false)
                                } else {
                                    p.openSelectCertification(context)
                                }
                            }
                            3, 5 -> {
                                // Statuses 3 and 5 act only for ENTERPRISE_COMMON, so the inner
                                // when always resolves to cert_btn_ok here; for other types these
                                // statuses open nothing.
                                if (authType == AuthType.ENTERPRISE_COMMON) {
                                    CertSkipHelper.launchCertFlow(context,
                                        R.string.cert_enterprise_title_str,
                                        when (authType) {
                                            AuthType.EXPERTOR_CONSULTATION, AuthType.ADVISER_CONSULTATION -> {
                                                0
                                            }
                                            AuthType.ENTERPRISE_TECH -> {
                                                R.string.cert_btn_find_tech_str
                                            }
                                            else -> {
                                                R.string.cert_btn_ok
                                            }
                                        },
                                        true,
                                        listener = View.OnClickListener { LiveEventBus.get("broadcast_h5_view_refresh").post(null) })
                                }
                            }
                        }
                    }, Consumer {}).disposableWithLifecycle(compositeDisposable)
            }
        }

        /**
         * Reads the export auth state directly, with no request or lifecycle. State 0 opens the
         * no-auth screen, 1 and 3 launch the export cert flow, and any other value, such as 2,
         * does nothing.
         */
        fun queryExportPermission(context: Context) {
            when (IBaseHelperProvide.getInstance().exportAuthState()) {
                0 -> {
                    CertSkipHelper.startExportNoAuth(context)
                }
                1 -> {
                    CertSkipHelper.launchCertFlow(context,
                        R.string.cert_export_action_bar_title,
                        R.string.cert_btn_find_tech_str,
                        true,
                        listener = View.OnClickListener { LiveEventBus.get("broadcast_h5_view_refresh").post(null) })
                }
                3 -> {
                    // Unlike the state-1 call, this one fills every slot by position: the
                    // auth-error string and 0 take the two slots that the state-1 call leaves at
                    // their defaults, and the listener comes last.
                    CertSkipHelper.launchCertFlow(context,
                        R.string.cert_export_action_bar_title,
                        R.string.cert_btn_find_tech_str,
                        true,
                        R.string.cert_export_auth_error_str,
                        0,
                        View.OnClickListener { LiveEventBus.get("broadcast_h5_view_refresh").post(null) })
                }
            }
        }
    }
}
