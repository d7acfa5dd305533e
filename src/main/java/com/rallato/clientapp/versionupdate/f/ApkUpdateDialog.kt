/*
 * Shows the upgrade prompt for an ApkVersion and sends the button press to either install or
 * download. The caller's apkFileExist flag picks each label and action. isFouce picks a forced
 * flow with one button or an optional flow with two. Package paths come from FileUtils2 using
 * version and versionCode.
 */
package com.rallato.clientapp.versionupdate.f

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.versionupdate.ApkUpdater
import com.rallato.clientapp.versionupdate.ForceDownloadingApkActivity
import com.rallato.clientapp.versionupdate.R
import com.rallato.clientapp.update.bean.ApkVersion
import com.gardelia.hcanyz.qzdlibrary.base.dialog.CommonDialog

/**
 * APK升级对话框
 */
class ApkUpdateDialog(
    val mContext: Context,
    val apkVersion: ApkVersion,
    val apkFileExist: Boolean,
    val requestCode: Int
) :
    CommonDialog(mContext, CommonDialog.Style.CenterDialogStyle, -1f, -1f) {

    companion object {
        /**
         * Any message code works, since DelayedHandler exits the app without reading it.
         */
        private const val RESET_APP_CODE = 100
    }

    override fun getLayoutId(): Int {
        return R.layout.widget_dialog_apk_update
    }

    @SuppressLint("HandlerLeak")
    override fun initView() {
        super.initView()

        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = apkVersion.popUp

        val tvVersion = findViewById<TextView>(R.id.tvVersion)
        tvVersion.text = "V${apkVersion.version}"

        // Forced update: hiding the left button and the divider leaves no way to decline.
        if (apkVersion.isFouce) {
            findViewById<TextView>(R.id.tv_left).visibility = View.GONE
            findViewById<View>(R.id.vLine).visibility = View.GONE

            // The label shows whether the package is already on disk.
            val right: Int =
                if (apkFileExist) R.string.experience_immediately_no_flow else R.string.experience_immediately
            findViewById<TextView>(R.id.tv_right).setText(right)

            findViewById<TextView>(R.id.tv_right).setOnClickListener {
                this.cancel()
                val apkFile = FileUtils2.getApkFile(
                    mContext,
                    FileUtils2.getApkFileName(apkVersion.version, apkVersion.versionCode)
                )
                // With the file present, installation starts and DelayedHandler calls
                // ActivityStack.exitApp 3000 ms later; otherwise ForceDownloadingApkActivity takes
                // over the download.
                if (apkFileExist) {
                    //直接调起安装
                    ApkUpdater.installApk(mContext, apkFile.absolutePath, requestCode)

                    // 延迟3秒后退出APP, 强制升级
                    DelayedHandler().sendEmptyMessageDelayed(RESET_APP_CODE, 3000)
                } else {
                    //强制下载新版本APK
                    ForceDownloadingApkActivity.start(
                        mContext,
                        apkVersion.downloadUrl,
                        apkVersion.version,
                        apkVersion.versionCode
                    )
                }
            }

        } else {
            // Optional update: the right label reads experience_new when no file exists yet.
            val right: Int =
                if (apkFileExist) R.string.experience_immediately_no_flow else R.string.experience_new
            findViewById<TextView>(R.id.tv_right).setText(right)

            // Declining only closes the dialog.
            findViewById<TextView>(R.id.tv_left).setOnClickListener {
                this.cancel()
            }
            findViewById<TextView>(R.id.tv_right).setOnClickListener {
                this.cancel()
                //安装apk文件名
                val fileName = FileUtils2.getApkFileName(apkVersion.version, apkVersion.versionCode)
                // One name serves both to find an existing package and as the download's target
                // file and name.
                val apkFile = FileUtils2.getApkFile(mContext, fileName)
                if (apkFileExist) {
                    ApkUpdater.installApk(mContext, apkFile.absolutePath, requestCode)
                } else {
                    // A toast announces the download, which then starts with the application
                    // context and the app_name string.
                    ToastUtils.showShortToastIfContextValid(mContext, context.getString(R.string.apk_downing))
                    ApkUpdater.downloadApk(
                        mContext.applicationContext,
                        context.getString(R.string.app_name),
                        apkVersion.downloadUrl,
                        apkFile,
                        fileName
                    )
                }
            }
        }

        // Back presses and outside touches cannot close the dialog, so only the buttons end it.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }
}
