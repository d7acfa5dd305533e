/*
 * Routes the text decoded from a scanned QR code by its "type" query parameter to group,
 * company-invitation, scan-login, page or product screens, and falls back to a web view or a
 * prompt screen. For group and company codes, CapturePresenter loads data asynchronously and
 * answers through refreshData or errorUiDoAction, which open the next screen. Type "3" goes to a
 * second handler made by getAddContactHandlerCreater. Most branches finish the host activity,
 * either directly or in those callbacks. Image decoding runs on DecodeImgThread, and its results
 * are posted back to the UI thread.
 */
package com.rallato.clientapp.utils

import android.app.Activity
import android.content.Intent
import com.google.zxing.Result
import com.rallato.clientapp.CompanyInfoActivity
import com.rallato.clientapp.bean.GroupInfoBean
import com.rallato.clientapp.bean.InviteCompanyBean
import com.rallato.clientapp.capture.CaptureLoginActivity
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.UrlNavigator
import com.rallato.clientapp.group.GroupInfoActivity
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil
import com.rallato.clientapp.presenter.CapturePresenter
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.qrcode.IQzdResultHandler
import com.rallato.clientapp.widget.qrcode.getAddContactHandlerCreater
import com.rallato.clientapp.widget.qrcode.android.QrCodeParser
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgCallback
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgThread
import com.rallato.clientapp.x5webview.BaseWebViewActivity
import com.rallato.clientapp.x5webview.PromptActivity
import com.rallato.library.iview.IEnterpriseView
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import io.reactivex.disposables.CompositeDisposable

class QzdResultHandler private constructor(val activity: Activity) : IEnterpriseView, IQzdResultHandler {

    /**
     * Holds the type of the last routed scan, so that errorUiDoAction can choose between a company
     * screen and a toast. Only types 0, 1, 2, 4, 5 and 6 update it.
     */
    private var type = 0

    /**
     * Created on first use with this handler as its view, so the presenter's results come back
     * into refreshData or errorUiDoAction.
     */
    private val mPresenter by lazy { CapturePresenter(activity, this, CompositeDisposable()) }
    /**
     * Kept for type 4 because the invitation loads asynchronously, and refreshData must still pass
     * the codeId on to CompanyInfoActivity.
     */
    private var companyCodeId: String? = null

    /**
     * Created only when a type "3" code is first scanned.
     */
    private val iQzdResultHandler: IQzdResultHandler by lazy { getAddContactHandlerCreater().createIQzdResultHandler(activity) }

    companion object {
        /**
         * The constructor is private, so this factory is the only way to build a handler.
         */
        fun create(activity: Activity) = QzdResultHandler(activity)
    }

    override fun showToastMessage(code: Int, message: String?) {

    }

    /**
     * For a failed type 4 load, CompanyInfoActivity opens without the codeId or bean extras. Other
     * failures show the message as a toast. Both cases finish the activity.
     */
    override fun errorUiDoAction(errorCode: Int, message: String?) {
        if (type == 4) {
            activity.startActivity(Intent(activity, CompanyInfoActivity::class.java))
        } else {
            ToastUtils.showShortToastIfContextValid(activity, message)
        }
        activity.finish()
    }

    override fun startToLoginActivity() {
        IQzdLoginHelperProvider.getLoginHelperProvider().startLogin(activity, false, true)
    }

    /**
     * Decoding runs on a separate thread. Each callback is reposted with runOnUiThread, so the
     * caller's callback may touch views.
     */
    override fun handleImagePath(path: String?, decodeImgCallback: DecodeImgCallback) {
        DecodeImgThread(path, object : DecodeImgCallback{
            override fun onDecodeSuccess(result: Result) {
                activity.runOnUiThread { decodeImgCallback.onDecodeSuccess(result) }
            }

            override fun onDecodeFailed() {
                activity.runOnUiThread { decodeImgCallback.onDecodeFailed() }
            }
        } ).start()
    }

    override fun handleDecode(rawResult: Result) {
        val url = rawResult.text
        // A null type skips the whole when block and leads to the web or prompt fallback at the
        // end.
        val typeStr = QrCodeParser.getParam(url, "type")

        typeStr?.let {
            when(it) {
                "0", "1", "2" -> {
                    // The string is always one of "0", "1" or "2" here, so toInt cannot throw.
                    type = it.toInt()
                    val codeId = QrCodeParser.getParam(url, "codeId")
                    // The activity is not finished here; that happens in refreshData or
                    // errorUiDoAction once the load completes.
                    mPresenter.loadGroupInfo(type, codeId)
                    return
                }
                "3" -> {
                    // Returns without finishing, leaving the activity to the delegate handler.
                    iQzdResultHandler.handleDecode(rawResult)
                    return
                }
                "4" -> {
                    type = 4
                    companyCodeId = QrCodeParser.getParam(url, "codeId")
                    mPresenter.loadInviteCompanyInfo(type, companyCodeId)
                    return
                }
                "5" -> {
                    type = 5
                    val codeId = QrCodeParser.getParam(url, "codeId")
                    val platForm = QrCodeParser.getParam(url, "platform")
                    // Unlike most branches, this one leaves the scanning activity open.
                    CaptureLoginActivity.start(activity, type, codeId, platForm)
                    return
                }
                "6" -> {
                    type = 6
                    // 获取url拼接参数
                    val codeId = QrCodeParser.getParam(url, "codeId")
                    UrlNavigator.openPageSimple(activity, 10, codeId)
                    activity.finish()
                    return
                }
                "20" -> {
                    // 跳相应的Ui接口
                    // productTypeCode
                    val productTypeCode = QrCodeParser.getParam(url, "productTypeCode")
                    val productId = QrCodeParser.getParam(url, "productId")
                    // A missing productTypeCode, or a code with no branch such as "9999999", opens
                    // nothing, but the activity is still finished below.
                    productTypeCode?.let {
                        when (it) {
                            "1000001", "1000002", "1000003" -> {
                                QzdRouterHelper.openProductDetail(activity, productId, null, "true", null)
                            }
                            "1000004" -> {
                                GovernmentSupportUtil.openProductPreview(activity, productId)
                            }
                            "2000001" -> {
                                QzdRouterHelper.openTradeMarkTransactionDetail(activity, productId, "true")
                            }
                            "2000002" -> {
                                QzdRouterHelper.openPatentTransactionDetail(activity, productId, "true")
                            }
                            "3000001" -> {
                                QzdRouterHelper.openManagementConsultingDetail(activity, productId, true)
                            }
                            "3000002" -> {
                                QzdRouterHelper.openManagementConsultingOffline(activity, productId, true)
                            }
                            "3000003" -> {
                                QzdRouterHelper.openProductDetail(activity, productId, null, "true", true)
                            }
                        }
                    }
                    activity.finish()
                    return
                }
                else -> {

                }
            }
        }
        // Reached when the type is missing or unlisted, for example "7".
        var intent = Intent(activity, PromptActivity::class.java)
        // Text starting with "http", which includes "https", opens in BaseWebViewActivity.
        // Anything else, such as plain text, goes to PromptActivity. In both cases the raw text is
        // passed as the "url" extra.
        if (url.startsWith("http") || url.startsWith("https")) {
            intent = Intent(activity, BaseWebViewActivity::class.java)
        }
        intent.putExtra("url", url)
        activity.startActivity(intent)
        activity.finish()
    }


    /**
     * The type here is the presenter's argument, not the field. For types other than 0, 1, 2 and
     * 4, this method only finishes the activity.
     */
    override fun <T : Any?> refreshData(data: T, type: Int) {
        when (type) {
            0, 1, 2 -> {
                jumpToGroupInfoUi(data as GroupInfoBean)
            }
            4 -> {
                // companyCodeId was set by the type 4 branch of handleDecode before the load
                // started.
                val bean = data as InviteCompanyBean
                activity.startActivity(Intent(activity, CompanyInfoActivity::class.java)
                        .putExtra("codeId", companyCodeId)
                        .putExtra("CompanyInfoBean", bean))
            }
        }
        activity.finish()
    }

    /**
     * Passes the loaded group bean on under the "GroupInfoBean" extra; refreshData finishes this
     * activity afterwards.
     */
    private fun jumpToGroupInfoUi(bean: GroupInfoBean) {
        activity.startActivity(Intent(activity, GroupInfoActivity::class.java)
                .putExtra("GroupInfoBean", bean))
    }
}
