/*
 * Shows one chat file message and drives its download, cancellation and opening. initView injects
 * the routed message and session ids, loads the message, builds the presenter when a session id is
 * present, and picks a start state from the file's task status and size. Status updates reach
 * showFileMsg, which keeps only those for this message and hands them to downloadFile. That method
 * redraws progress, and on completion copies the fetched file into the IM file location before
 * isFinish or downloadFinish shows the result. The flags isAutoDownload, isCancelOrFailure,
 * isFinishDownload and isCopyDone are shared by these paths and decide which views each update may
 * change.
 */
package com.rallato.clientapp.im.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.Unbinder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.CircleProgressView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.ImFileUtils
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFile
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.vendor.customview.EllipsizeMiddleHoldEndTextView
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.SystemUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.widget.dialog.MenuDialog
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.functions.Consumer
import java.io.File

/**
 * IM 文件下载
 * */
class CvsFileDownloadActivity : BaseMVPActivity<FileDownloadPresenter>(), FileDownloadView {

    private var tvActionbarBack: ImageView? = null
    private var tvActionbarTitle: TextView? = null
    private var tvActionbarRight: TextView? = null
    private var ivActionbarTitle: ImageView? = null

    /**
     * Filled by ARouter injection in initView from the "messageId" extra that start puts in. It is
     * also the id that every status update is compared against and the id passed to forwarding.
     */
    @JvmField
    @Autowired
    var messageId: String? = null

    /**
     * Injected the same way as messageId. The data source and presenter are built only when this
     * is non-empty.
     */
    @JvmField
    @Autowired
    var sessionId: String? = null

    /**
     * Message loaded in initView. fetchFile and cancelFetch on it start and stop the download, so
     * when it is null both calls are skipped.
     */
    var qMsgInfo : MsgInfo? = null

    /**
     * Total size in bytes from the file content, or 0 when there is no content. It drives the
     * auto-download threshold and the progress text.
     */
    var fileSize: Long = 0
    private var isAutoDownload = false // 是否自动下载
    private var isFinishDownload = false // 是否最终下载完成
    private var isCopyDone = false // 是否拷贝完成
    private var qMsgContentFile: QMsgContentFile? = null
    private var unbinder: Unbinder? = null
    private var isCancelOrFailure = false // 是否已取消或下载失败
    var fileName: String = ""

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes. The check in initView is inclusive, so a file of exactly
     * this size downloads automatically.
     */
    private val TWO_MB: Long = 1024 * 1024 * 2 // 2 MB

    override fun initData() {
        super.initData()

        presenter.initImFileDownloadChannel()
    }

    @SuppressLint("SetTextI18n")
    private fun setFileSize() {

        // Shows the label followed by the formatted total size. The Ing branch of downloadFile
        // replaces this text with a done/total pair, and this call puts the plain total back.
        findViewById<TextView>(R.id.file_Size).text = getString(R.string.im_file_size) + FileUtils2.formatFileSize(fileSize, this, 1L, 1099511627776L, 1)

    }

    /**
     * 右上角菜单
     * */
    private fun showDialog() {
        // Entries are kept in this list so the dialog's click position indexes straight into it: 0
        // forwards and 1 shares.
        val itemList = arrayListOf<MenuItemBase<Unit, Unit>>()

        val forward = MenuItemBase(getString(R.string.im_msg_forward),
                object : MenuItemCallBackBase<Unit, Unit> {
                    override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
                        messageId?.let {
                            // Forwarding is skipped when no message id was injected.
                            QzdRouterHelper.openForward(this@CvsFileDownloadActivity, it, false)
                        }
                    }
                })

        itemList.add(forward)

        val others = MenuItemBase(getString(R.string.im_file_use_other_app_str),
                object : MenuItemCallBackBase<Unit, Unit> {
                    override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
                        // Shares the copy under the IM file location rather than the original
                        // download path, so it points at the file that the Complete handling
                        // copies there.
                        SystemUtils.shareFile(context, ImFileUtils.getImFile(this@CvsFileDownloadActivity, fileName).absolutePath)
                    }
                })

        itemList.add(others)

        val menuDialog = MenuDialog(this, itemList)
        menuDialog.setItemClickListener(object : MenuDialog.OnItemClickListener {
            override fun onItemClick(position: Int) {
                itemList[position].callBack.onItemClick(this@CvsFileDownloadActivity, Unit, Unit, position)
            }
        })
        menuDialog.showMenu()
    }

    private fun toDownLoad() {
        // Manual download. Clearing isCancelOrFailure lets Ing updates redraw the progress views
        // again, and clearing isFinishDownload lets the next Complete status be handled. Without a
        // network only a toast is shown, and the screen stays open.
        if (NetworkUtils.isNetworkConnected(this)) {
            isAutoDownload = false
            isCancelOrFailure = false
            isFinishDownload = false
            qMsgInfo?.fetchFile(null)

        } else {
            ToastUtils.showShortToast(this, getString(R.string.im_file_download_fail))
        }
    }

    private fun isFinish(messageId :String) {
        // The auto path opens the reader directly and closes this screen, but only when the app is
        // in the foreground and the copy exists. A file that cannot be opened locally, or one that
        // finished in the background, falls back to the normal finished view instead.
        if (isAutoDownload) {
            // 2M以下的自动下载
            if (FileUtils2.isNotSupportedLocal(fileName) || !SystemUtils.isForeground(this)) {
                findViewById<FrameLayout>(R.id.loadingLayout).setVisible(false)
                findViewById<View>(R.id.downloadView).setVisible(true)
                downloadFinish()
            } else if (SystemUtils.isForeground(this) && isCopyDone) {
                // Uses the joined message id passed down from showFileMsg. The zero-duration
                // transition hides the switch from this screen to the reader.
                ImFileUtils.startToRead(this, ImFileUtils.getImFile(this, fileName).absolutePath, fileName, fileSize.toString(), messageId, false)
                overridePendingTransition(0, 0)
                finish()
            }
        } else {
            downloadFinish()
        }
        // Set after every branch, so a repeated Complete status does not copy or open the file a
        // second time.
        isFinishDownload = true
    }

    /**
     * Shared by a successful user cancel (isCancel true, the button reads continue download) and
     * by a failed download or failed cancel (false, the plain download label). Setting
     * isCancelOrFailure stops later Ing updates from bringing the progress views back.
     */
    private fun cancelOrFailure(isCancel: Boolean) {
        // 显示下载按钮，隐藏取消按钮和进度
        isCancelOrFailure = true
        findViewById<TextView>(R.id.fileCancel).setVisible(false)
        findViewById<ImageView>(R.id.fileImage).setVisible(true)
        findViewById<TextView>(R.id.notSupportedLocal).visibility = View.INVISIBLE

        findViewById<CircleProgressView>(R.id.progressView).setVisible(false)
        findViewById<TextView>(R.id.fileOpen).setVisible(false)
        findViewById<TextView>(R.id.fileDownload).apply {
            setVisible(true)
            text = if (isCancel) getString(R.string.continue_download) else getString(R.string.download)
        }
        // Replaces any done/total text, such as 2 MB/4 MB, with the plain total size.
        setFileSize()
    }

    /**
     * Opens the reader only when isCopyDone is true, meaning the IM copy was made or already
     * existed. Otherwise the tap does nothing.
     */
    private fun openFile() {
        qMsgInfo?.let {
            if (isCopyDone) {
                ImFileUtils.startToRead(this, ImFileUtils.getImFile(this, fileName).absolutePath, fileName, fileSize.toString(),
                        it.messageIdInfo.joinMessageIdWithClientMsgIdLong(), false)
            }
        }
    }

    /**
     * Used for small files while only the loading layout is visible. With no network there is no
     * download button to fall back to, so the screen closes.
     */
    private fun autoDownload(){
        if (NetworkUtils.isNetworkConnected(this)) {
            isAutoDownload = true
            isFinishDownload = false
            qMsgInfo?.fetchFile(null)
        } else {
            ToastUtils.showShortToast(this, getString(R.string.im_file_download_fail))
            finish()
        }
    }

    /**
     * Final view for a finished manual download, or for an auto download that could not open the
     * reader. The icon replaces the progress ring, the open button is labelled for in-app or
     * other-app use, and the more menu is shown.
     */
    private fun downloadFinish() {
        findViewById<ImageView>(R.id.fileImage).setVisible(true)
        findViewById<CircleProgressView>(R.id.progressView).setVisible(false)
        findViewById<TextView>(R.id.fileCancel).setVisible(false)
        // 显示打开按钮
        if (FileUtils2.isNotSupportedLocal(fileName)) {
            findViewById<TextView>(R.id.fileOpen).text = getString(R.string.im_file_use_other_app_str)
            findViewById<TextView>(R.id.notSupportedLocal).visibility = View.VISIBLE
            ivActionbarTitle?.setVisible(true)
        } else {
            findViewById<TextView>(R.id.fileOpen).text = getString(R.string.im_file_open)
            findViewById<TextView>(R.id.notSupportedLocal).visibility = View.INVISIBLE
            ivActionbarTitle?.setVisible(true)

        }

        findViewById<TextView>(R.id.fileOpen).setVisible(true)
        findViewById<TextView>(R.id.fileDownload).setVisible(false)
        setFileSize()
    }
    override fun initListener() {
        super.initListener()
        //点击回退
        tvActionbarBack?.setOnClickListener {
            finish()
        }

        ivActionbarTitle?.setOnClickListener {
            showDialog()
        }
        // 点击下载
        findViewById<TextView>(R.id.fileDownload).setOnClickListener {
            toDownLoad()
        }
        //取消下载
        findViewById<TextView>(R.id.fileCancel).setOnClickListener {
            // cancelFetch yields a single result. Success shows the cancelled state with continue
            // download, and an error shows the failure state. The subscription is added to
            // compositeDisposable, and nothing happens when no message is loaded.
            qMsgInfo?.cancelFetch()?.let {single->
                val disposable = single.subscribe(
                        Consumer {
                            cancelOrFailure(true)
                        },
                        Consumer {
                            cancelOrFailure(false)
                        })
                disposable.add2Composite(compositeDisposable)
            }

        }
        //文件打开
        findViewById<TextView>(R.id.fileOpen).setOnClickListener {

            openFile()
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_download_file_layout
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Must run before messageId and sessionId are read below, because ARouter fills both
        // fields from the intent extras here.
        ARouter.getInstance().inject(this)
        tvActionbarTitle = findViewById(R.id.tv_actionbar_title)
        tvActionbarBack = findViewById(R.id.tv_actionbar_back)
        tvActionbarRight = findViewById(R.id.tv_actionbar_right)
        ivActionbarTitle = findViewById(R.id.iv_actionbar_right)
        tvActionbarRight?.setVisible(false)
        ivActionbarTitle?.setBackgroundResource(R.mipmap.common_action_more)
        // 加载信息
        qMsgInfo = messageId?.let { ApiHolder.msgApi.getMsgInfo(QMessageIdInfo.createByMessageId(it)) }

        if (!CheckUtils.isEmpty(sessionId)) {
            val fileDownloadDataSource = CvsFileDownloadDataSourceImpl(this, sessionId.toString(), qMsgInfo)
            // The presenter is constructed with this view and the data source. With an empty
            // session id none is created here.
            CvsFileDownloadPresenterImpl(this, fileDownloadDataSource)
        }

        qMsgContentFile = qMsgInfo?.parseContent<QMsgContentFile>()
        fileName = qMsgContentFile?.getFileName().toString()
        fileSize = qMsgContentFile?.getFileSize() ?: 0L
        tvActionbarTitle?.ellipsize = TextUtils.TruncateAt.MIDDLE
        tvActionbarTitle?.text = fileName

        // Already downloaded: reuse the local file if it is present. It is copied into the IM file
        // location only when no copy exists yet, and isCopyDone takes the copy result. If the
        // local file is gone, a manual download starts again.
        if (qMsgContentFile?.getTaskStatus() == QMsgContentFileClassBase.TaskStatus.Complete) {
            findViewById<TextView>(R.id.fileDownload).setVisible(false)
            findViewById<TextView>(R.id.fileOpen).setVisible(true)
            // 文件状态完成，判断拷贝是否完成
            val file = File(qMsgContentFile?.getLocalFilePath())

            if (file.exists()) {
                isCopyDone = if (!ImFileUtils.getImFile(this, fileName).exists()) {
                    // 目标文件不存在时拷贝
                    FileUtils2.copyFile(file, ImFileUtils.getImFile(this, fileName), true)
                } else {
                    true
                }
                //不支持本地打开
                if (FileUtils2.isNotSupportedLocal(fileName)) {
                    findViewById<TextView>(R.id.fileOpen).text = getString(R.string.im_file_use_other_app_str)
                    findViewById<TextView>(R.id.notSupportedLocal).visibility = View.VISIBLE
                    ivActionbarTitle?.setVisible(true)
                } else {
                    findViewById<TextView>(R.id.fileOpen).text = getString(R.string.im_file_open)
                    findViewById<TextView>(R.id.notSupportedLocal).visibility = View.INVISIBLE
                    ivActionbarTitle?.setVisible(true)
                }
            } else {
                toDownLoad()
            }
        } else {
            // Not complete. For example, a 1,500,000-byte file is at or under TWO_MB and starts at
            // once behind the loading layout. A 3,000,000-byte file waits for a tap, with the
            // button labelled continue download when its last task was cancelled.
            if (fileSize <= TWO_MB) {
                //2M以下的文件自动下载
                findViewById<View>(R.id.downloadView).setVisible(false)
                findViewById<FrameLayout>(R.id.loadingLayout).setVisible(true)
                autoDownload()
            } else {
                val taskStatus = qMsgContentFile?.getTaskStatus()
                findViewById<TextView>(R.id.fileDownload).text = if (taskStatus == QMsgContentFileClassBase.TaskStatus.Canceled) {
                    //取消
                    getString(R.string.continue_download)
                } else {
                    //其他情况
                    getString(R.string.download)
                }
                findViewById<View>(R.id.downloadView).setVisible(true)
                findViewById<FrameLayout>(R.id.loadingLayout).setVisible(false)
            }
        }

        // Runs after every branch, so the size label shows the total before any progress arrives.
        setFileSize()

        findViewById<ImageView>(R.id.fileImage).background = FileUtils2.getFileIcon(fileName, this)

        findViewById<EllipsizeMiddleHoldEndTextView>(R.id.file_Name).setRawText(fileName)
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    override fun showFileMsg(qMsgInfo: MsgInfo) {
       // Updates for other messages are ignored. The joined id of the update must equal the
       // injected messageId.
       if (qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong() == messageId){
            val fileContent = qMsgInfo.parseContent<QMsgContentFile>()
           downloadFile(fileContent, qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong())
       }
    }

    private fun downloadFile(fileContent: QMsgContentFile, messageId: String) {
        val taskStatus = fileContent.getTaskStatus()
        val file = File(fileContent.getLocalFilePath())
        val progress = fileContent.getProgress()
        when (taskStatus) {
            QMsgContentFileClassBase.TaskStatus.Complete -> {
                if (!isFinishDownload) {
                    // 完成态
                    isCopyDone = FileUtils2.copyFile(file, ImFileUtils.getImFile(this, fileName), true)
                    if (isCopyDone) isFinish(messageId)
                }
            }
            QMsgContentFileClassBase.TaskStatus.Ing -> {
                // 下载中
                if (isAutoDownload) {
                    // 自动加载
                    findViewById<ProgressBar>(R.id.loading).setVisible(true)
                } else {
                    // After a cancel or failure, late Ing updates are ignored, so the download
                    // button stays shown.
                    if (!isCancelOrFailure) {
                        // 手动加载
                        findViewById<TextView>(R.id.fileCancel).setVisible(true)
                        findViewById<TextView>(R.id.fileDownload).setVisible(false)
                        findViewById<CircleProgressView>(R.id.progressView).setVisible(true)
                        findViewById<ImageView>(R.id.fileImage).setVisible(false)
                        findViewById<TextView>(R.id.fileOpen).setVisible(false)
                        findViewById<TextView>(R.id.notSupportedLocal).visibility = View.INVISIBLE

                        // A negative progress gets only the total-size text.
                        if (progress < 0) {
                            setFileSize()
                        } else {
                            findViewById<CircleProgressView>(R.id.progressView).setProgress(progress.toInt())
                            // Progress is a percentage. With progress 25 and fileSize 8,388,608
                            // bytes, done = 25 * 8,388,608 / 100 = 2,097,152 bytes, shown before
                            // the slash with the total after it.
                            findViewById<TextView>(R.id.file_Size).text = "${FileUtils2.formatFileSize((progress * fileSize / 100).toLong(), this, 1L, 1099511627776L, 1)}/${FileUtils2.formatFileSize(fileSize, this, 1L, 1099511627776L, 1)}"
                        }
                    }
                }
            }
            QMsgContentFileClassBase.TaskStatus.Fail -> {
                ToastUtils.showShortToast(this, getString(R.string.im_file_download_fail))
                // Auto mode closes the screen because no download button is visible. Manual mode
                // returns to the download button.
                if (isAutoDownload) {
                    finish()
                } else {
                    cancelOrFailure(false)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        fun start(context: Context, messageId: String, sessionId: String) {
            context.startActivity(Intent(context, CvsFileDownloadActivity::class.java).apply {
                putExtra("messageId", messageId)
                putExtra("sessionId", sessionId)
            })
        }
    }
}
