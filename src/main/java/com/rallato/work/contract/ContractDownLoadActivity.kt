/*
 * Downloads a contract file from a routed URL into the contract folder, shows its progress, and
 * once it finishes lets the user open it, create or keep editing a contract, or return RESULT_OK.
 * onBeforeCreate injects the route extras and fixes the extension, initView makes the name unique
 * in the folder, and initData starts the download with a MyDownloadListener. Download callbacks
 * move the shared currentDownState integer (0 error, 1 downloading, 2 finished, 3 paused), and the
 * click handlers branch on it.
 */
package com.rallato.work.contract

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lzy.okgo.model.Progress
import com.lzy.okserver.ProgressListener
import com.lzy.okserver.download.DownloadListener
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.CommonUtilDownload
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.parseIntOrDefault
import com.rallato.clientapp.vendor.utils.showIf
import com.rallato.clientapp.vendor.utils.visibleIf
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_contract_down.*
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.max

@Route(path = "/oa/contract/ContractDownLoadActivity")
class ContractDownLoadActivity : BaseActivity(), ProgressListener<File> {

    //下载地址
    @Autowired
    @JvmField
    var downLoadUrl: String? = null
    //下载文件名
    @Autowired
    @JvmField
    var downLoadName: String? = null
    //创建合同需要的data数据
    @Autowired
    @JvmField
    var data: String? = null
    /**
     * Defaults to true, and the ARouter syringe keeps this value when the hasDownload extra is
     * absent; it chooses the create-contract action and the label shown after the download.
     */
    @Autowired
    @JvmField
    var hasDownload: Boolean? = true

    /**
     * Both sizes are copied from Progress in updateByProgress and are read by showSize.
     */
    private var downLoadSize: Long = 0 //文件总大小
    private var downingSize: Long = 0 //已下载大小
    lateinit var tvTitleRight: TextView
    /**
     * The file name reported by the downloader; state 2 opens the file under this name, which can
     * differ from downLoadName.
     */
    private var realFileName: String? = null
    /**
     * Starts at -1, which matches no branch in the click handler, showTvState or showView, so
     * nothing reacts until the first download callback.
     */
    @Volatile private var currentDownState = -1

    /**
     * Resolved once, on first access, and then reused for the name collision check, the download
     * target and opening the file.
     */
    private val contractFloderDelegate = lazy { StorageUtils.getContractDir(this) }


    override fun initData() {
        super.initData()
        startDownLoad()
    }

    override fun initListener() {
        super.initListener()


        tvFileState.setOnClickListener {
            when (getCurrentDownState()) {
                // Error and pause both restart through the same download call, which reuses the
                // downLoadName tag.
                0, 3 -> startDownLoad()
                1 -> {
                    // Pauses by the same name the listener was tagged with; the state is set to 3
                    // right away rather than by a callback.
                    CommonUtilDownload.pause(downLoadName!!)
                    setCurrentDownState(3)
                }
                2 -> {
                    getRealFileName()?.let {
                        // Opens from the contract folder, where startDownLoad writes the file.
                        StorageUtils.openWithSystem(this, File(getContractFloder2(), it).absolutePath)
                    }
                }
            }
        }

        tvViewTutorial.setOnClickListener {
            //查看教程
            QzdRouterHelper.openContractApprove(this, url = "", type = 36)
        }

        tvCreateContract.setOnClickListener {
            if (hasDownload == true) {
                //生成合同
                QzdRouterHelper.openContractApprove(this, url = "", type = 39, params = data)
            } else {
                finish()
            }
        }


        //返回成功结果并关闭当前页面
        tvTitleRight.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    /**
     * Forwards each download callback to the activity through a weak reference, so the running
     * task does not keep the activity alive; callbacks that arrive after the activity is collected
     * are dropped.
     */
    class MyDownloadListener : DownloadListener {
        private val activityRef: WeakReference<ContractDownLoadActivity>

        constructor(tag: Any, activity: ContractDownLoadActivity) : super(tag) {
            activityRef = WeakReference(activity)
        }

        override fun onFinish(file: File?, progress: Progress) {
            activityRef.get()?.onFinish(file, progress)
        }

        override fun onError(progress: Progress) {
            activityRef.get()?.onError(progress)
        }

        override fun onProgress(progress: Progress) {
            activityRef.get()?.onProgress(progress)
        }

        override fun onRemove(progress: Progress) {
            activityRef.get()?.onRemove(progress)
        }

        override fun onStart(progress: Progress) {
            activityRef.get()?.onStart(progress)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        tvTitleRight = findViewById<TextView>(R.id.tv_actionbar_right)
        tvTitleRight.text = getString(R.string.continue_download)

        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener {
            finish()
        }

        // Runs after onBeforeCreate has fixed the extension, so the collision check in the
        // contract folder sees the final name; falls back to the current time in millis when the
        // name is still null.
        downLoadName = resolveUniqueFileName(getContractFloder2(), downLoadName ?: System.currentTimeMillis().toString())

        // The icon is first chosen from the requested name; updateByProgress replaces it if the
        // downloader reports a different name.
        ivFileType.background = StorageUtils.getFileTypeIcon(downLoadName, this)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_contract_down
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        //注入路由参数
        ARouter.getInstance().inject(this)
        // Only an empty URL is rejected here; a null URL passes, and startDownLoad then does
        // nothing.
        if (downLoadUrl?.isEmpty() == true) {
            ToastUtils.showShortToastIfContextValid(this, "下载地址不能为空")
            finish()
            return
        }
        if (downLoadName.isNullOrEmpty()) {
            // With no name given, it is taken from the URL, with the default contract name string
            // passed as the fallback.
            downLoadName = StorageUtils.getFileNameFromUrl(downLoadUrl, getString(R.string.default_contract_file_name))
        } else {
            //拼接后缀
            StorageUtils.getFileExtension(downLoadUrl).let {
                if (it.isNotEmpty()) {
                    // Everything from the first dot onward is replaced by the URL's extension,
                    // e.g. lease.v2 with extension docx gives lease.docx, and lease alone also
                    // gives lease.docx; an empty extension leaves the name as it is.
                    val dotIndex = downLoadName!!.indexOf(".")
                    downLoadName = (if (dotIndex < 0) downLoadName!! else downLoadName!!.substring(0, dotIndex)) + "." + it
                }
            }
        }
    }
    
    /**
     * Returns the name unchanged if it is free; otherwise it scans the folder for files that start
     * with the base name and whose remaining stem is a bracketed number, and uses one above the
     * highest. E.g. lease.pdf is taken and lease(2).pdf exists: the stem lease(2) minus lease is
     * (2), so num becomes 2 and the result is lease(3) plus the extension from splitFileName. With
     * no numbered copies num stays 0, giving (1); non-numeric brackets parse to -1 and lose to
     * max.
     */
    private fun resolveUniqueFileName(file: File, name: String): String {
        if (File(file, name).exists().not()) return name
        val (icName, extension) = StorageUtils.splitFileName(name)
        var num = 0
        file.listFiles().forEach { iFile ->
            val iName = iFile.name
            if (iName.startsWith(icName)) {
                val subNum = iFile.nameWithoutExtension.replace(icName, "")
                if (subNum.startsWith("(") && subNum.endsWith(")")) {
                    val intNum = subNum.substring(1, subNum.lastIndex).parseIntOrDefault(-1)
                    num = max(num, intNum)
                }
            }
        }
        return "$icName(${num + 1})$extension"
    }

    private fun startDownLoad() {
        downLoadUrl?.let {
            // Saves into the contract folder under downLoadName, which also tags the listener and
            // is the key that pause uses.
            CommonUtilDownload.download(it, getContractFloder2().absolutePath, downLoadName!!, 100, MyDownloadListener(downLoadName!!, this))
        }
    }

    private fun getContractFloder2() = contractFloderDelegate.value

    /**
     * Sets the action button's label and style for each state, and shows the create-contract
     * button and the title action only in state 2.
     */
    private fun showTvState() {
        when (getCurrentDownState()) {
            0, 3 -> {
                tvFileState.text = getString(R.string.continue_download)
                tvFileState.setTextColor(resources.getColor(R.color.common_white))
                tvFileState.setBackgroundResource(R.drawable.common_rectangle_3e59cc_round_8pt_bg)

                tvCreateContract.visibility = View.GONE
                tvTitleRight.visibility = View.GONE
            }
            1 -> {
                tvFileState.text = getString(R.string.cancel_download)
                tvFileState.setTextColor(resources.getColor(R.color.common_3e59cc))
                tvFileState.background = null

                tvCreateContract.visibility = View.GONE
                tvTitleRight.visibility = View.GONE
            }
            2 -> {
                tvFileState.text = getString(R.string.file_use_other_app_str)
                tvFileState.setTextColor(resources.getColor(R.color.common_white))
                tvFileState.setBackgroundResource(R.drawable.common_rectangle_3e59cc_round_8pt_bg)

                tvCreateContract.visibility = View.VISIBLE
                tvCreateContract.setText(if (hasDownload == true) R.string.creat_contract else R.string.continue_edit_contract)

                // INVISIBLE rather than GONE keeps the title action's space while hiding it when
                // hasDownload is not true.
                tvTitleRight.visibility = if (hasDownload == true) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /** 更新页面控件 状态*/
    private fun showView() {
        // The progress view shows while downloading, failed or paused; the file icon, edit hint
        // and check area show only after the download finishes.
        when (currentDownState) {
            1, 0 -> {
                //下载或失败
                pvDown.showIf(true)
                ivFileType.showIf(false)
                tvEditHint.visibleIf(false)
                llCheck.visibleIf(false)
            }
            3 -> {
                //暂停
                pvDown.showIf(true)
                ivFileType.showIf(false)
                tvEditHint.visibleIf(false)
                llCheck.visibleIf(false)
            }
            2 -> {
                //下载完成
                pvDown.showIf(false)
                ivFileType.showIf(true)

                tvEditHint.visibleIf(true)
                llCheck.visibleIf(true)

            }
        }
    }

    /**
     * Moves to state 1 first, then records the sizes and name from the first progress report.
     */
    override fun onStart(progress: Progress) {
        setCurrentDownState(1)
        updateByProgress(progress)
    }

    /**
     * Progress updates keep the current state; only the sizes, name, bar and size text change.
     */
    override fun onProgress(progress: Progress?) {
        //更新下载进度
        progress?.run {
            updateByProgress(progress)
            showSize()
        }

    }


    override fun onFinish(t: File?, progress: Progress?) {
        setCurrentDownState(2)
    }

    override fun onError(progress: Progress?) {
        setCurrentDownState(0)
    }

    override fun onRemove(progress: Progress?) {
    }

    /**
     * The bar percentage is current*100/total, e.g. 512 of 2048 bytes gives 25; a total of 0 shows
     * 0 instead of dividing by zero. The name and icon are refreshed only when the reported name
     * changes.
     */
    private fun updateByProgress(progress: Progress) {
        downingSize = progress.currentSize
        downLoadSize = progress.totalSize
        if (realFileName != progress.fileName) {
            realFileName = progress.fileName
            tvFileName.text = realFileName
            ivFileType.background = StorageUtils.getFileTypeIcon(realFileName, this)
        }

        Log.i("cesi", progress.fileName + "; currentSize:" + progress.currentSize)
        if (progress.totalSize == 0L) {
            pvDown.progress = 0
        } else {
            pvDown.progress = (progress.currentSize * 100 / progress.totalSize).toInt()
        }
    }

    /**
     * Redraws only on a real change, so repeated callbacks with the same state do no UI work.
     */
    private fun setCurrentDownState(state: Int) {
        if (currentDownState != state) {
            currentDownState = state
            showTvState()
            showSize()
            showView()
        }
    }

    /**
     * Shows downloaded/total until state 2, and after that only the total.
     */
    private fun showSize() {
        if (getCurrentDownState() != 2) {
            tvFileSize.text = String.format(getString(R.string.down_size), StorageUtils.formatFileSize(downingSize, this, 1L, 1099511627776L, 1), StorageUtils.formatFileSize(downLoadSize, this, 1L, 1099511627776L, 1))
        } else {
            tvFileSize.text = String.format(getString(R.string.contart_file_size), StorageUtils.formatFileSize(downLoadSize, this, 1L, 1099511627776L, 1))
        }

    }

    fun getCurrentDownState() = currentDownState

    fun getRealFileName() = realFileName

    companion object
}
