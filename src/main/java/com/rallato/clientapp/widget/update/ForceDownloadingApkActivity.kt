/*
 * Forces an APK download from a URL passed through ARouter, shows its progress, and installs the
 * file when done. Injected fields give the URL and the file name. initView starts an OkDownload
 * task whose listener updates the bar and text and keeps the latest Progress in currentProgress.
 * The retry button and the network listener both act on that stored Progress. A finished download
 * launches the installer and exits the app three seconds later.
 */
package com.rallato.clientapp.widget.update

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.rallato.clientapp.common.common.registerNetworkStateListener
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.versionupdate.ApkUpdater
import com.rallato.clientapp.widget.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

import java.io.File

/**
 * Description：强制下载apk页面
 */
@Route(path = "/widget/ForceDownloadingApkActivity")
class ForceDownloadingApkActivity : BaseActivity() {

    /**
     * versionCode and versionName only serve to build the APK file name through
     * StorageUtils.apkFileName.
     */
    @Autowired
    @JvmField
    var versionCode = 0

    /**
     * Latest Progress from the download listener. It stays null until the first callback, and
     * until then the retry button does nothing.
     */
    var currentProgress: Progress? = null

    @Autowired
    @JvmField
    var apkUrl = ""
    @Autowired
    @JvmField
    var versionName = ""

    override fun createViewByLayoutId() = R.layout.activity_force_downloading_apk

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills the @Autowired fields from the route extras; without it apkUrl keeps its empty
        // default and initView shows the empty-address message.
        ARouter.getInstance().inject(this)
    }

    /**
     * 统一处理下载失败结果的方法
     */
    private fun showFailUi() {
        // Reveals the bottom bar that onStart hides and swaps the text for the error string; the
        // progress bar keeps its last value.
        val llBottom = findViewById<LinearLayout>(R.id.ll_bottom)
        llBottom.visibility = View.VISIBLE

        val tvProgress = findViewById<TextView>(R.id.tv_progress)
        tvProgress.setText(R.string.apk_download_err)
    }

    /**
     * Stores the progress even when it is null. The bar value is fraction times max, truncated:
     * for example, 0.375 with max 100 gives 37.
     */
    fun updateProgress(progress: Progress?) {
        this.currentProgress = progress
        if (progress != null) {
            val pbProgress = findViewById<ProgressBar>(R.id.pb_loading)
            pbProgress.progress = (progress.fraction * pbProgress.max).toInt()
        }
    }

    override fun initListener() {
        super.initListener()
        registerNetworkStateListener(this, object : NetWorkStateReceiver.SimpleConnectListener() {
            override fun onNetworkTypeChanged(networkState: Int) {
                when (networkState) {
                    // For state 52, an unfinished download is marked ERROR so a retry restores it
                    // from that status; a FINISH status is left as it is.
                    52 -> {
                        currentProgress?.let {
                            if (it.status != Progress.FINISH) {
                                it.status = Progress.ERROR
                            }
                        }
                        showFailUi()
                    }
                }
            }

        })
    }


    @SuppressLint("HandlerLeak")
    override fun initView(rootView: View) {
        super.initView(rootView)
        // The left button exits the app at once.
        findViewById<TextView>(R.id.tv_left).setOnClickListener(ExitClickListener)

        // The right button rebuilds the task from the last stored Progress and starts it again.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            currentProgress?.let {
                OkDownload.restore(it).start()
            }
        }

        // With no URL, no task is created, so currentProgress stays null and the retry button has
        // nothing to restore.
        if (apkUrl.isEmpty()) {
            val tvProgress = findViewById<TextView>(R.id.tv_progress)
            tvProgress.text = "文件下载地址为空,请退出"
            return

        }

        // The task tag and file name both come from the version. The folder is the parent
        // directory of StorageUtils.apkFile for that name.
        val apkFileName = StorageUtils.apkFileName(versionName, versionCode)
        OkDownload.request(apkFileName, OkGo.get(apkUrl))
            .priority(1).folder(StorageUtils.apkFile(this, apkFileName).parent)
            .fileName(apkFileName)
            .save().register(object : DownloadListener("forceDown") {

                // Hides the bottom bar, so exit and retry are not offered while the download runs.
                override fun onStart(progress: Progress?) {
                    updateProgress(progress)
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                    val tvProgress = findViewById<TextView>(R.id.tv_progress)
                    tvProgress.setText(R.string.apk_downloading)
                }

                override fun onProgress(progress: Progress?) {
                    // A pause is handled as a failure: the progress is stored and the failure UI
                    // shown, so the user must press retry.
                    if (progress?.status == Progress.PAUSE) {
                        onError(progress)
                    } else {
                        updateProgress(progress)
                    }
                }

                override fun onError(progress: Progress?) {
                    // Only stores the progress; the bar is not updated, so it shows the last
                    // fraction reached.
                    this@ForceDownloadingApkActivity.currentProgress = progress
                    showFailUi()
                }

                override fun onFinish(file: File?, progress: Progress?) {
                    updateProgress(progress)
                    val tvProgress = findViewById<TextView>(R.id.tv_progress)
                    tvProgress.setText(R.string.apk_download_success)
                    // progress is assumed non-null here; its filePath and the value 1000 are
                    // handed to the installer unchanged.
                    ApkUpdater.installApk(this@ForceDownloadingApkActivity, progress!!.filePath, 1000)
                    // The handler binds to the calling thread's Looper; message code 100 is
                    // ignored, and the app exits after 3000 ms.
                    val handler = DelayedExitHandler()
                    handler.sendEmptyMessageDelayed(100, 3000)
                }

                // A removed task needs no UI change here.
                override fun onRemove(progress: Progress?) {

                }

            }).start()
    }

    /**
     * super is not called, so the back key does nothing and the page cannot be left that way.
     */
    override fun onBackPressed() {
    }

}
