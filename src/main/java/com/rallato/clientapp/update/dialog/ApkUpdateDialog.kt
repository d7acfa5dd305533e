/*
 * Shows a prompt for a new APK version with its pop-up text and version label, then acts on the
 * confirm button. If the package is already on disk it is installed. Otherwise a forced version
 * opens a download screen through the router, while an optional one starts a background download
 * and shows a toast. Forced versions hide the dismiss button, and after installing they post a
 * delayed message whose handler exits the app. In both cases the back key and outside taps cannot
 * dismiss the dialog.
 */
package com.rallato.clientapp.update.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.update.bean.ApkVersion
import com.rallato.clientapp.vendor.dialog.CommonDialog
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.R
import com.rallato.clientapp.versionupdate.ApkUpdater
import java.io.File

/**
 * 更新提示Dialog
 */
class ApkUpdateDialog(val mContext: Context, val apkVersion: ApkVersion, val apkFileExist: Boolean,
                      val requestCode: Int) : CommonDialog(mContext, CommonDialog.Style.CenterDialogStyle, -1f, -1f) {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.widget_dialog_apk_update
    }

    @SuppressLint("HandlerLeak")
    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tv_content).text = apkVersion.popUp
        // For example, a version of 2.1 is shown as V2.1.
        findViewById<TextView>(R.id.tvVersion).text = "V" + apkVersion.version
        // When isFouce is true, the left button and its divider are hidden, so confirm is the only
        // way to leave the dialog.
        if (apkVersion.isFouce) {
            //强制更新
            findViewById<TextView>(R.id.tv_left).visibility = View.GONE
            findViewById<View>(R.id.vLine).visibility = View.GONE
            findViewById<TextView>(R.id.tv_right).setText(if (apkFileExist) R.string.experience_immediately_no_flow else R.string.experience_immediately)
            findViewById<TextView>(R.id.tv_right).setOnClickListener {
                this.cancel()
                // The path is built from version and versionCode, which is the same file name the
                // optional branch downloads to.
                val apkFile: File = StorageUtils.getApkFile(mContext, StorageUtils.getApkFileName(apkVersion.version, apkVersion.versionCode))
                if (apkFileExist) {
                    // The install is started first; a message sent 3000 ms later then makes the
                    // handler exit the app.
                    ApkUpdater.installApk(mContext, apkFile.absolutePath, requestCode)
                    // 3秒后退出app
                    InstallDelayHandler().sendEmptyMessageDelayed(100, 3000L)
                } else {
                    //下载安装
                    QzdRouterHelper.openForceDownloadApk(mContext, apkVersion.downloadUrl, apkVersion.version, apkVersion.versionCode)
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_right).setText(if (apkFileExist) R.string.experience_immediately_no_flow else R.string.experience_new)
            findViewById<TextView>(R.id.tv_left).setOnClickListener { this.cancel() }
            findViewById<TextView>(R.id.tv_right).setOnClickListener {
                this.cancel()
                //走安装，存在更新包就安装，不存在就下载
                val fileName = StorageUtils.getApkFileName(apkVersion.version, apkVersion.versionCode)
                val apkFile: File = StorageUtils.getApkFile(mContext, fileName)
                if (apkFileExist) {
                    ApkUpdater.installApk(mContext, apkFile.absolutePath, requestCode)
                } else {
                    ToastUtils.showShortToastIfContextValid(mContext, getContext().getString(R.string.apk_downing))
                    // The download is given the application context rather than the dialog's
                    // context, and writes to the file name that a later install looks up.
                    ApkUpdater.downloadApk(mContext.applicationContext, getContext().getString(R.string.app_name), apkVersion.downloadUrl, apkFile, fileName)
                }
            }
        }

        //不可取消
        setCancelable(false)
        //点击外部区域不可取消
        setCanceledOnTouchOutside(false)
    }

    /**
     * Uses the looper of the thread that creates it, which is the main thread when it is created
     * from a click; it exits the app on every message and ignores the message code.
     */
    private class InstallDelayHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ActivityStack.exitApp()
        }
    }
}
