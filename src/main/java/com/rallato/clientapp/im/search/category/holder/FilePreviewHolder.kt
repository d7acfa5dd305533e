/*
 * Shows one file message from a search result as a list row, with the file's name, a type icon,
 * the sender's display name and the send date, and handles taps on that row. Tapping the body
 * opens a local copy of the file if the copy on disk looks complete; otherwise it opens the
 * download page. Tapping the forward area opens a two-entry menu: the forward entry sends the
 * joined message id to the forward screen, and the delete entry publishes the bean to a shared
 * ImViewModel LiveData. The lateinit view fields stay unset until ButterKnife binds them in
 * initView, so reading them earlier throws.
 */
package com.rallato.clientapp.im.search.category.holder

import android.content.Context
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.R2
import com.rallato.clientapp.im.chat.CvsFileDownloadActivity
import com.rallato.clientapp.im.common.ImFileUtils
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.im.search.bean.CvsFilePreviewBean
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase
import com.rallato.clientapp.vendor.customview.EllipsizeMiddleHoldEndTextView
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.widget.dialog.MenuDialog
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import java.io.File

class FilePreviewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    BaseViewHolder<CvsFilePreviewBean>(parent, layoutId) {

    @BindView(R2.id.file_image_url)
    lateinit var fileImageUrl: ImageView

    @BindView(R2.id.file_name)
    lateinit var fileName: EllipsizeMiddleHoldEndTextView

    @BindView(R2.id.file_date)
    lateinit var fileDate: TextView

    @BindView(R2.id.file_sender)
    lateinit var fileSender: TextView

    @BindView(R2.id.file_forward)
    lateinit var fileForward: RelativeLayout

    @BindView(R2.id.file_body)
    lateinit var fileBody: RelativeLayout

    /**
     * Set again on every update from the bound bean and read later in the body click path; calling
     * toString() on it turns an unset value into the text null.
     */
    var cachedFileName: String? = null

    var cachedFileSize: Long? = null

    /**
     * Reads fileContent once per bind so that the displayed name, the icon and both cached values
     * all come from the same file content.
     */
    override fun update(data: CvsFilePreviewBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val fileContent = data.fileContent()
        val fileName = fileContent.fileName
        val fileSize = fileContent.fileSize
        cachedFileName = fileName
        cachedFileSize = fileSize
        // rawText goes to the custom view, whose name suggests it shortens the middle of the text
        // and keeps the end visible.
        this.fileName.rawText = fileName
        fileImageUrl.background = FileUtils2.fileIconDrawable(fileName, mContext)


        // The session hook is passed as a resolver only when it is a MsgInfo.ContactResolver; any
        // other hook is passed as null.
        val sender =
            data.qMsgInfo.resolveContact(data.qSessionInfo, data.qSessionInfo.hook as? MsgInfo.ContactResolver)
        fileSender.text = UserNameUtil.displayName(sender)


        fileDate.text = DateUtils2.formatDateOrDefault(data.qMsgInfo.sendTime, "yyyy/MM/dd")

    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    /**
     * If messageIdInfo is null the joined id is null, and the tap does nothing.
     */
    private fun openDownloadPage(mData: CvsFilePreviewBean) {
        val messageId = mData.qMsgInfo.messageIdInfo?.joinMessageIdWithClientMsgIdLong()
        val sessionId = mData.qMsgInfo.sessionId
        if (messageId != null) {
            CvsFileDownloadActivity.start(mContext, messageId, sessionId)
        }
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Opens the local copy when it is complete, otherwise goes to the download page
        fileBody.setOnClickListener {
            mData?.apply {
                val fileId = fileContent()
                // All three checks must pass: the path is not blank, the file exists, and either
                // its length matches the expected size or the task status is Complete. For
                // example, an expected size of 2048 with 2048 bytes on disk passes; 1000 bytes on
                // disk still passes if the status is Complete.
                if (!CheckUtils.isBlankOrNull(fileId.localFilePath)
                    && File(fileId.localFilePath).exists()
                    && (fileId.fileSize == File(fileId.localFilePath).length()
                            || fileId.taskStatus == QMsgContentFileClassBase.TaskStatus.Complete)
                ) {
                    // When the name fails isValidFileName, the file opens straight from its stored
                    // path, using the cached name and size for display.
                    if (!FileUtils2.isValidFileName(fileId.fileName)) {
                        ImFileUtils.startToRead(
                            mContext,
                            fileContent().localFilePath,
                            cachedFileName.toString(),
                            cachedFileSize.toString(),
                            qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong(),
                            true
                        )
                        return@setOnClickListener
                    }

                    // Otherwise the path is turned into a safe name, and a copy in the IM file
                    // store with the same length as the current file is looked for.
                    val safeFileName = FileUtils2.toSafeFileName(fileContent().localFilePath)
                    val currentFileSize = File(fileContent().localFilePath).length()
                    if (ImFileUtils.isImFileExists(mContext, safeFileName, currentFileSize)) {
                        val filePath = ImFileUtils.getImFile(mContext, safeFileName).absolutePath
                        ImFileUtils.startToRead(
                            mContext,
                            filePath,
                            safeFileName,
                            cachedFileSize.toString(),
                            qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong(),
                            true
                        )
                        return@setOnClickListener
                    }
                }
                // Reached when the local file fails a check, or when no matching copy is found in
                // the IM store.
                openDownloadPage(this)
            }
        }
        fileForward.setOnClickListener(ForwardDeleteMenuListener(this))
    }

    /**
     * Listeners elsewhere handle the delete. The value is set with setValue, so this has to run on
     * the main thread.
     */
    private fun publishToImViewModel(mData: CvsFilePreviewBean) {
        getViewModel(ImViewModel::class.java).deleteFileLiveData().setValue(mData)
    }

    /**
     * Rebuilds the menu on each click from the holder's current mData, so the actions use
     * whichever bean is bound at the time of the tap.
     */
    private class ForwardDeleteMenuListener(val holder: FilePreviewHolder) : View.OnClickListener {

        override fun onClick(view: View?) {
            holder.mData?.let { cvsExtra ->
                val item = mutableListOf<MenuItemBase<Unit, Unit>>()
                val item1 = MenuItemBase(holder.mContext.getString(R.string.im_msg_forward), ForwardAction(cvsExtra, this))
                val item2 = MenuItemBase(holder.mContext.getString(R.string.im_msg_delete), DeleteAction(cvsExtra, this))
                item2.order = holder.mContext.resources.getColor(R.color.common_cf525e)

                // The order items are added in sets their positions: forward is 0 and delete is 1,
                // and MenuItemClickListener relies on these positions.
                item.add(item1)
                item.add(item2)

                val menuDialog = MenuDialog(holder.mContext, item)
                menuDialog.setItemClickListener(MenuItemClickListener(item, this))
                menuDialog.showMenu()

            }
        }

        /**
         * Uses the clicked position to pick the item and calls its callback with Unit for both the
         * handle and the data.
         */
        private class MenuItemClickListener(
            val items: MutableList<MenuItemBase<Unit, Unit>>,
            val listener: ForwardDeleteMenuListener
        ) : MenuDialog.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val itemBase = items[position]
                itemBase.callBack.onItemClick(listener.holder.mContext, Unit, Unit, position)
            }
        }

        /**
         * Delete does no work itself; it only publishes the bean through the holder's view model.
         */
        private class DeleteAction(
            val bean: CvsFilePreviewBean,
            private val listener: ForwardDeleteMenuListener) : MenuItemCallBackBase<Unit, Unit> {
            override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
                listener.holder.publishToImViewModel(bean)
            }
        }

        private class ForwardAction(
            val bean: CvsFilePreviewBean,
            private val listener: ForwardDeleteMenuListener
        ) : MenuItemCallBackBase<Unit, Unit> {
            /**
             * Uses the holder's context, not the context passed in, to open the forward route.
             */
            override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
                QzdRouterHelper.openForward(listener.holder.mContext, bean.qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong())
            }
        }
    }
}
