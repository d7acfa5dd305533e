/*
 * Shows a blocking screen that downloads a forced-update APK and then installs it. start3 passes
 * the URL, version name and version code as extras, and ARouter injects them into the annotated
 * fields before initView reads them. initView builds an OkDownload task keyed by the derived file
 * name; its listener drives the progress bar, the failure panel and the final install, followed by
 * an app exit 3 seconds later. currentProgress is shared by the listener, the retry button and the
 * network listener. Back presses are ignored, so only the exit button leaves the screen.
 */
package com.rallato.clientapp.versionupdate

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.rallato.clientapp.common.common.registerNetworkStateListener
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import java.io.File

/**
 * 强制升级下载apk页面
 */
class ForceDownloadingApkActivity : BaseActivity() {


    companion object {
        /**
         * The extra keys must match the field names below, because ARouter injects values by field
         * name.
         */
        fun start3(mContext: Context, downloadUrl: String, version: String, versionCode: Int) {
            val intent = Intent(mContext, ForceDownloadingApkActivity::class.java)
            intent.putExtra("apkUrl", downloadUrl)
            intent.putExtra("versionName", version)
            intent.putExtra("versionCode", versionCode)
            mContext.startActivity(intent)
        }
    }


    override fun createViewByLayoutId(): Int {
        return R.layout.activity_force_downloading_apk
    }

    @JvmField
    @Autowired
    var apkUrl = ""

    @JvmField
    @Autowired
    var versionName = ""

    @JvmField
    @Autowired
    var versionCode = 0

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Must run before initView, which reads apkUrl, versionName and versionCode.
        ARouter.getInstance().inject(this)

    }

    /**
     * Empty override without super, so the Back button neither finishes nor leaves this screen.
     */
    override fun onBackPressed() {
        //限制返回键
    }

    /**
     * Latest Progress seen; while it is null the retry button does nothing.
     */
    var currentProgress: Progress? = null

    private fun showFailUi() {
        findViewById<View>(R.id.ll_bottom).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_progress).setText(R.string.apk_download_err)
    }

    fun updateProgress(progress: Progress?) {
        this.currentProgress = progress
        progress?.let {
            // fraction runs from 0 to 1 and is scaled to the bar's max; for example, 0.42 with max
            // 100 sets 42.
            findViewById<ProgressBar>(R.id.pb_loading).progress =
                (it.fraction * findViewById<ProgressBar>(R.id.pb_loading).max).toInt()
        }
    }

    override fun initListener() {
        super.initListener()
        //网络监听
        registerNetworkStateListener(this, object : NetWorkStateReceiver.NetworkStateListener {
            override fun onNetworkStateChanged(status: Int) {
                // On disconnect, an unfinished download is marked ERROR only on the cached
                // Progress, and the failure panel is shown even if no progress has arrived yet.
                if (status == NetWorkStateReceiver.NetworkState.DISCONNECTED.value) {
                    currentProgress?.let {
                        if (it.status != Progress.FINISH) {
                            it.status = Progress.ERROR
                        }
                    }
                    showFailUi()
                }
            }
        })
    }


    @SuppressLint("HandlerLeak")
    override fun initView(rootView: View) {
        super.initView(rootView)
        findViewById<View>(R.id.tv_left).setOnClickListener(ExitClickListener)
        findViewById<View>(R.id.tv_right).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //重启下载
                currentProgress?.let {
                    // Retry rebuilds the task from the last Progress; onStart then hides the
                    // failure panel again.
                    OkDownload.restore(it).start()

                }
            }
        })
        // Without a URL no task is created and only this message is shown; the click listeners are
        // already set.
        if (apkUrl.isEmpty()) {
            findViewById<TextView>(R.id.tv_progress).text = "文件下载地址为空,请退出"
            return
        }
        val fileName = StorageUtils.getApkFileName(versionName, versionCode)
        val task = OkDownload.request(
            fileName,
            OkGo.get(apkUrl)
        )
            .priority(1)
            .folder(StorageUtils.getApkFile(this, fileName).parent)
            .fileName(fileName)
            .save()
        task.register(object : DownloadListener("forceDown") {
            override fun onStart(progress: Progress?) {
                updateProgress(progress)
                findViewById<View>(R.id.ll_bottom).visibility = View.GONE
                findViewById<TextView>(R.id.tv_progress).setText(R.string.apk_downloading)
            }

            override fun onProgress(progress: Progress?) {

                // A pause reported through onProgress is handled as a failure, which shows the
                // retry panel.
                if (progress?.status == Progress.PAUSE) {
                    onError(progress)
                } else {
                    updateProgress(progress)
                }
            }

            override fun onRemove(progress: Progress?) {

            }

            override fun onError(progress: Progress?) {
                // Kept so the retry button can restore the task from the point of failure.
                currentProgress = progress
                showFailUi()
            }

            override fun onFinish(file: File?, progress: Progress?) {
                updateProgress(progress)
                findViewById<TextView>(R.id.tv_progress).setText(R.string.apk_download_success)
                ApkUpdater.installApk(
                    this@ForceDownloadingApkActivity, progress!!.filePath,
                    1000
                )
                // The app exits 3 seconds after the install is launched; the handler ignores the
                // message code 100.
                DelayedExitHandler().sendEmptyMessageDelayed(100, 3000)
            }
        })
        // Started after register, so the listener also receives onStart.
        task.start()
    }
}
