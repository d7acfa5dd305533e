/*
 * Shows a chat message that carries a file as a bubble with the file's icon, name and formatted
 * size, and drives the upload indicators (progress, pause, sending, error) for messages the user
 * sends. initView adds the file card once into the message layout, and updateAll fills it from the
 * bean's file content. bindMsgStatus and updatePart switch the indicators from the send status and
 * the file task status. initListener opens a local reader when a usable local copy exists, or the
 * download screen otherwise. A long press posts a menu through the shared view model, and the
 * pause button cancels the upload.
 */
package com.rallato.clientapp.im.chat.holder

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.CvsFileDownloadActivity
import com.rallato.clientapp.im.chat.bean.FileMsgBean
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.ImFileUtils
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.im.common.widget.BubbleShape
import com.rallato.clientapp.im.common.widget.BubbleShapeDrawable
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus
import com.rallato.clientapp.vendor.customview.EllipsizeMiddleHoldEndTextView
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.dpToPx
import com.rallato.clientapp.vendor.utils.fileNameOf
import com.rallato.clientapp.vendor.utils.formatFileSize
import com.rallato.clientapp.vendor.utils.getFileIcon
import com.rallato.clientapp.vendor.utils.isDocumentName
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import java.io.File

/**
 * isSelfSend is fixed per holder and only picks the bubble background's direction in initView.
 */
class FileMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int, private val isSelfSend: Boolean) : CvsMsgBaseHolder<FileMsgBean>(parent, layoutId) {
    /**
     * These views are assigned only inside initView, so initView must run before updateAll or
     * initListener touches them.
     */
    lateinit var fileView: View
    lateinit var fileName: EllipsizeMiddleHoldEndTextView
    lateinit var fileSize: TextView
    lateinit var ivFile: ImageView

    /**
     * Copied from the bean on each updateAll and handed to the reader as a string when the card is
     * tapped.
     */
    var mFileSize: Long? = null

    /**
     * Error state: pause, progress and the sending mark are hidden and the error mark is shown. It
     * is used for a canceled send and for Waiting or Fail task states.
     */
    private fun fileCancel() {
        msgPause?.setVisible(false)
        fileProgress.setVisible(false)
        sending?.setVisible(false)
        msgError?.setVisible(true)
    }

    override fun msgCancelSend() {
        super.msgCancelSend()
        fileCancel()
    }

    /**
     * The download screen needs the joined message id. When messageIdInfo is null the tap does
     * nothing.
     */
    private fun skipToFileDownload(currentData: FileMsgBean) {
        val clientMsgId = currentData.qMsgInfo.messageIdInfo?.joinMessageIdWithClientMsgIdLong()
        val cvsId = currentData.qSessionInfo.sessionId
        if (clientMsgId != null) {
            CvsFileDownloadActivity.start(mContext, clientMsgId, cvsId)
        }
    }

    /**
     * Only the "upload_progress" payload is handled here. For a self-sent message a null task
     * status skips that payload through return@forEach, and otherwise the status chooses which
     * indicator is visible. Example: Ing with progress 42.7 sets the bar to 42 after toInt and
     * shows the pause button.
     */
    override fun updatePart(data: FileMsgBean, payloads: MutableList<Any>) {
        super.updatePart(data, payloads)
        payloads.forEach {
            if (it == "upload_progress") {
                if (data.qMsgInfo.isSelfSend) {
                    when (data.fileContent().taskStatus ?: return@forEach) {
                        QMsgContentFileClassBase.TaskStatus.Ing -> {//执行中
                            val progress = data.fileContent().progress.toInt()
                            fileProgress.setProgress(progress)
                            msgPause?.setVisible(true)
                            fileProgress.setVisible(true)
                            sending?.setVisible(false)
                            msgError?.setVisible(false)
                        }
                        QMsgContentFileClassBase.TaskStatus.Complete -> {//执行完成
                            msgPause?.setVisible(false)
                            fileProgress.setVisible(false)
                            sending?.setVisible(true)
                            msgError?.setVisible(false)
                        }
                        QMsgContentFileClassBase.TaskStatus.Waiting -> {//等待中
                            fileCancel()
                        }
                        QMsgContentFileClassBase.TaskStatus.Fail -> {//失败
                            fileCancel()
                        }
                        else -> {}
                    }
                } else {
                    // Received messages never show the upload progress bar.
                    fileProgress.setVisible(false)
                }
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val layout = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        //原始聊天消息容器初始化
        if (layout.childCount == 0) {
            fileView = LayoutInflater.from(rootView.context).inflate(R.layout.item_file_msg, null)
            fileName = fileView.findViewById(R.id.file_name)
            fileSize = fileView.findViewById(R.id.file_size)
            ivFile = fileView.findViewById(R.id.iv_file)
            // White fill with no stroke; dp sizes are converted to pixels for the current screen
            // density. isSelfSend then chooses the side of the arrow.
            val bubble = BubbleShape(
                solidColor = 0xffffffff.toInt(),
                strokeColor = 0,
                strokeWidth = dpToPx(mContext, 0f),
                arrowHeight = dpToPx(mContext, 6f),
                cornerRadius = dpToPx(mContext, 6f),
                arrowMarginTop = dpToPx(mContext, 12f),
                arrowWidth = dpToPx(mContext, 5f)
            )
            fileView.background = BubbleShapeDrawable.createBackground(mContext, bubble.clone(), 0f, isSelfSend)
            layout.addView(fileView)
        }
    }

    /**
     * Only the Sending status changes views here; other statuses keep what the base class set. The
     * error mark is hidden before the task-status check, so a null task status returns with the
     * error already hidden and the other indicators untouched.
     */
    override fun bindMsgStatus(data: FileMsgBean) {
        super.bindMsgStatus(data)
        when (data.qMsgInfo.sendStatusEnum) {
            MsgSendStatus.Sending -> {
                msgError?.setVisible(false)
                when (data.fileContent().taskStatus ?: return) {
                    QMsgContentFileClassBase.TaskStatus.Ing -> {//执行中
                        msgPause?.setVisible(true)
                        fileProgress.setVisible(true)
                        sending?.setVisible(false)
                    }
                    QMsgContentFileClassBase.TaskStatus.Complete -> {//执行完成
                        msgPause?.setVisible(false)
                        fileProgress.setVisible(false)
                        sending?.setVisible(true)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override fun updateAll(data: FileMsgBean) {
        super.updateAll(data)
        val content = data.fileContent()
        // The icon is chosen from the file name, not from the local file.
        ivFile.background = getFileIcon(content.fileName, mContext)
        mFileSize = content.fileSize
        fileName.setRawText(content.fileName)
        // A null size leaves the size text empty instead of formatting.
        fileSize.text = mFileSize?.formatFileSize(mContext)
        fileSize.setTextColor(mContext.resources.getColor(R.color.common_787878))
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The menu is posted only when collectMenuList added entries. Returning true consumes the
        // press, so no click follows the long press.
        fileView.setOnLongClickListener {
            ArrayList<MenuBean>().also { menuList ->
                collectMenuList(menuList)
                if (menuList.size > 0) getViewModel(ImViewModel::class.java).msgLongClickLiveData().value = ViewFlagHolder(menuList, msgLayout, mData?.isSelfSend())
            }
            true
        }

        fileView.setOnClickListener {
            // Taps within 800 ms of the last one are ignored, so one tap cannot open two screens.
            if (ClickUtils.isThrottled(800)) return@setOnClickListener

            mData?.let {
                val fileContent = it.fileContent()
                // The local copy counts as ready when the path is non-empty, the file exists, and
                // either its length equals the announced size or the task is Complete. Example:
                // 2048 bytes announced, 1024 on disk and status Ing means the download screen
                // opens.
                if (!StringUtils.isEmpty(fileContent.localFilePath)
                    && File(fileContent.localFilePath).exists() && (fileContent.fileSize == File(fileContent.localFilePath).length() || fileContent.taskStatus == QMsgContentFileClassBase.TaskStatus.Complete)) {
                    // Non-document files open straight from the local path. Documents are opened
                    // only from the IM copy that matches the local file's name and actual length.
                    if (!isDocumentName(fileContent.fileName)) {
                        ImFileUtils.startToRead(mContext, it.fileContent().localFilePath, fileContent.fileName, "$mFileSize", it.qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong(), true)
                        return@setOnClickListener
                    } else {
                        val fileName = it.fileContent().localFilePath.fileNameOf()
                        val fileSize = File(it.fileContent().localFilePath).length()
                        if (ImFileUtils.isImFileExists(mContext, fileName, fileSize)) {
                            ImFileUtils.startToRead(mContext, ImFileUtils.getImFile(mContext, fileName).absolutePath, fileName, "$mFileSize", it.qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong(), true)
                            return@setOnClickListener
                        }
                    }
                }
                // Reached whenever no local reader was started, including a document with no
                // matching IM copy.
                skipToFileDownload(it)
            }
        }
        msgPause?.setOnClickListener {
            mData?.let {
                // Both the success and error handlers are empty, so this call changes no view
                // itself.
                ApiHolder.msgApi.cancelUpload(it.messageIdInfo()).subscribe({}, {})
            }
        }
    }
}
