/*
 * Handles a decoded QR result for adding an enterprise external contact. handleDecode reads the
 * "type" parameter from the decoded text and sends only type "3" to the presenter along with its
 * codeId; any other type shows a tip dialog. The presenter answers through refreshData or
 * errorUiDoAction, and the returned model's status chooses the next screen, a dialog, or a restart
 * of camera decoding. mType is set before each query and read back on the error path.
 */
package com.rallato.clientapp.utils

import android.app.Activity
import android.content.Intent
import com.google.zxing.Result
import com.rallato.clientapp.CompanyInfoActivity
import com.rallato.clientapp.R
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.org.extcontact.AddOrUpdateExtContactActivity
import com.rallato.clientapp.org.extcontact.bean.AppExtPersonByQRCodeModel
import com.rallato.clientapp.presenter.CapturePresenter
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.clientapp.widget.qrcode.IQzdResultHandler
import com.rallato.clientapp.widget.qrcode.android.QrCodeParser
import com.rallato.clientapp.widget.qrcode.capture.CaptureHost
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgCallback
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgThread
import com.rallato.library.iview.IEnterpriseView
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * 扫码 添加企业外部联系人
 */
class QzdResultHandlerAddExtContact private constructor(val activity: Activity) : IEnterpriseView,
        IQzdResultHandler {

    /**
     * Holds the type of the last query sent to the presenter; errorUiDoAction reads it to choose
     * where to go.
     */
    private var mType = 0

    /**
     * Created lazily, so the presenter and its CompositeDisposable exist only once a query is
     * made; passing this as the view routes its results to refreshData and errorUiDoAction.
     */
    private val mPresenter: CapturePresenter by lazy {
        CapturePresenter(activity, this, CompositeDisposable())
    }

    companion object {
        /**
         * The constructor is private, so instances come only from this factory.
         */
        fun create(activity: Activity): QzdResultHandlerAddExtContact {
            return QzdResultHandlerAddExtContact(activity)
        }
    }

    /**
     * Every error ends the activity: when mType is 4 it opens CompanyInfoActivity first, otherwise
     * it toasts the message s.
     */
    override fun errorUiDoAction(errorCode: Int, s: String?) {
        if (mType == 4) {
            activity.startActivity(Intent(activity, CompanyInfoActivity::class.java))
        } else {
            ToastUtils.showShortToastIfContextValid(activity, s)
        }
        activity.finish()
    }

    override fun startToLoginActivity() {
        IQzdLoginHelperProvider.getLoginHelperProvider().startLogin(activity, false, true)
    }

    override fun showToastMessage(i: Int, s: String?) {

    }

    /**
     * 重新开始解析二维码
     */
    private fun restartPreviewAndDecode() {
        // The smart cast allows the call only on a Restartable host; on any other activity,
        // confirming a dialog leaves scanning stopped.
        if (activity is CaptureHost.Restartable) {
            activity.restartPreviewAndDecode()
        }
    }

    /**
     * 二维码过期
     */
    private fun showLoseEfficacyDialog() {
        // A single "know" button; the second callback is null, so only the confirm path restarts
        // decoding.
        TipDialogs.createTipWithButtons(activity, activity.getString(R.string.qr_lose_efficacy), null, activity.getString(R.string.know), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(confirm: Boolean) {
                if (confirm) {
                    restartPreviewAndDecode()
                }
            }
        }, null).show()
    }

    private fun showNotHandleDialog() {
        TipDialogs.createTipWithButtons(activity, activity.getString(R.string.scan_qzd_person_card), null,
                activity.getString(R.string.know), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(confirm: Boolean) {
                if (confirm) {
                    restartPreviewAndDecode()
                }
            }
        }, null).show()
    }

    /**
     * Decoding of the image file runs on DecodeImgThread, and both outcomes are posted back with
     * runOnUiThread so the caller's callback can touch the UI.
     */
    override fun handleImagePath(imgPath: String?, callback: DecodeImgCallback) {
        val thread = DecodeImgThread(imgPath, object : DecodeImgCallback {
            override fun onDecodeSuccess(rawResult: Result) {
                activity.runOnUiThread {
                    callback.onDecodeSuccess(rawResult)
                }
            }

            override fun onDecodeFailed() {
                activity.runOnUiThread {
                    callback.onDecodeFailed()
                }
            }
        })
        thread.start()
    }

    override fun handleDecode(rawResult: Result) {
        val result = rawResult.text
        // For example, text whose type is "3" and codeId is "abc" leads to queryExtPersonByQr(3,
        // "abc").
        when (QrCodeParser.getParam(result, "type")) {
            "3" -> {
                mType = 3
                val codeId = QrCodeParser.getParam(result, "codeId")
                mPresenter.queryExtPersonByQr(mType, codeId)
            }
            else -> {
                showNotHandleDialog()
            }
        }
    }

    override fun <T> refreshData(t: T, type: Int) {
        when (type) {
            // The safe cast turns a payload of any other class into null, which
            // handleAppExtPersonByQRCodeModel ignores.
            3 -> handleAppExtPersonByQRCodeModel(t as? AppExtPersonByQRCodeModel)
        }
    }

    /**
     * 处理返回的信息
     */
    private fun handleAppExtPersonByQRCodeModel(model: AppExtPersonByQRCodeModel?) {
        // A null model shows nothing and leaves the scanner paused.
        model?.let {
            when (it.status) {
                // Status 0: the whole model is handed to AddOrUpdateExtContactActivity under the
                // extra key "extPersonByQRCodeModel".
                0 -> {
                    val intent = Intent(activity, AddOrUpdateExtContactActivity::class.java)
                    intent.putExtra("extPersonByQRCodeModel", it)
                    activity.startActivity(intent)
                    activity.finish()
                }
                1 -> {
                    // Status 1: opens the org search for the scanned identifier, scoped to the
                    // logged-in company.
                    QzdRouterHelper.openSearchOrg(activity, identifier = it.identifier, companyId = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
                    activity.finish()
                }
                2 -> {
                    // Status 2: opens the user's detail with the model's own companyId and
                    // identifier plus the logged-in company id.
                    QzdRouterHelper.openUserDetail(activity, it.companyId, it.identifier, IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
                    activity.finish()
                }
                3 -> {
                    // Status 3: the person is already followed; a null follower falls through the
                    // elvis operator to showNotHandleDialog.
                    it.follower?.let { contact ->
                        val name = contact.username
                        // The follower's username fills the format string and is then coloured
                        // common_3e59cc inside the dialog text.
                        val content = String.format(activity.getString(R.string.scan_qzd_ext_contact_added), name)
                        TipDialogs.createTipWithButtons(activity, StringUtils.highlightColor(activity, content, name, R.color.common_3e59cc), null,
                                activity.getString(R.string.know), object : DialogCallbacks.ConfirmCallback {
                            override fun onConfirm(confirm: Boolean) {
                                if (confirm) {
                                    restartPreviewAndDecode()
                                }
                            }
                        }, object : DialogCallbacks.ConfirmCallback {
                            // The second button opens the org search for the follower's identifier
                            // and closes the scanner, while the first button restarts decoding.
                            override fun onConfirm(confirm: Boolean) {
                                if (confirm) {
                                    QzdRouterHelper.openSearchOrg(activity, identifier = contact.identifier, companyId = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
                                    activity.finish()
                                }
                            }
                        }).show()
                    } ?: showNotHandleDialog()
                }
                // Status 4 reports an expired code; any unknown status gets the generic tip
                // dialog.
                4 -> showLoseEfficacyDialog()
                else -> showNotHandleDialog()
            }
        }
    }
}
