/*
 * Binds one email attachment row. A downloaded image attachment shows as a rounded thumbnail; any
 * other attachment shows as a file card with its name, its size and either a type icon or a
 * download icon. Taps are handled by download state. Delete taps, download requests, image
 * previews and long presses are posted as events to a SimpleViewModel looked up for this holder,
 * while downloaded videos, documents and other files are opened directly. The views are lateinit,
 * so the ButterKnife binding in initView has to happen before initListener or update touch them.
 */
package com.rallato.clientapp.email.detail.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.R2
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.widget.dialog.MenuItemBase as MenuBean
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener as IPreviewHandler
import com.rallato.clientapp.widget.imagepreview.ImageBean2 as PreviewImageBean
import com.rallato.clientapp.widget.videoplayer.VideoPlayerLauncher
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class EmailEnclosureHolder(context: ViewGroup, layoutId: Int) : BaseViewHolder<EmailEnclosureBean>(context, layoutId) {

    @BindView(R2.id.rly_file)
    lateinit var fileRly: RelativeLayout
    @BindView(R2.id.iv_file)
    lateinit var fileTypeIv: ImageView
    @BindView(R2.id.iv_image)
    lateinit var imageIv: ImageView
    @BindView(R2.id.tv_file_name)
    lateinit var fileNameTv: TextView
    @BindView(R2.id.tv_file_size)
    lateinit var sizeTv: TextView
    @BindView(R2.id.iv_delete)
    lateinit var deleteIv: ImageView
    @BindView(R2.id.ll_pb)
    lateinit var mPbView: LinearLayout

    /**
     * Built on first access only: a list with a single menu entry that pairs its label with
     * SaveImageAction.
     */
    val menuBeans by lazy {
        ArrayList<MenuBean<PreviewImageBean, IPreviewHandler>>().apply {
            add(MenuBean<PreviewImageBean, IPreviewHandler>("保存图片", SaveImageAction()))
        }
    }

    /**
     * Ignores the context and the image data and passes only the clicked position to the handler's
     * onItemRemoved.
     */
    private class SaveImageAction : MenuItemCallBackBase<PreviewImageBean, IPreviewHandler> {
        override fun onItemClick(context: Context, iPreviewHandler: IPreviewHandler, data: PreviewImageBean, position: Int) =
            iPreviewHandler.onItemRemoved(position)
    }

    companion object {}

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Posts an event that carries the currently bound bean; this holder does not remove
        // anything itself.
        deleteIv.setOnClickListener {
            getViewModel(this@EmailEnclosureHolder, SimpleViewModel::class.java)
                .eventLiveData.value = Event("EmailEnclosureHolder_delete_click", mData)
        }

        rootView.setOnClickListener {
            // For a downloaded attachment, attachmentDownloadUrl is used as the local path, and a
            // null name or URL becomes an empty string. Otherwise a download-request event is
            // posted instead.
            if (isFileDownloaded(mData)) {
                val fileName = mData?.attachmentName ?: ""
                val filePath = mData?.attachmentDownloadUrl ?: ""
                previewFile(filePath, fileName)
            } else {
                getViewModel(this@EmailEnclosureHolder, SimpleViewModel::class.java)
                    .eventLiveData.value = Event("EmailEnclosureHolder_download_click", mData)
            }
        }
        // Posts an event, which also carries the pressed view, only for downloaded files. It
        // returns true in every case, so a long press is always consumed.
        rootView.setOnLongClickListener {
            if (isFileDownloaded(mData)) {
                getViewModel(this@EmailEnclosureHolder, SimpleViewModel::class.java)
                    .viewEventLiveData.value = ViewEvent("EmailEnclosureHolder_long_click", mData, it)
            }
            true
        }
    }

    private fun previewFile(filePath: String, fileName: String) {
        // The checks run in the order image, video, document, then the fallback, so the first
        // match wins. Images are not opened here; they are handed to the view model as a preview
        // event.
        if (FileUtils2.isImage(fileName)) {
            getViewModel(this@EmailEnclosureHolder, SimpleViewModel::class.java)
                .eventLiveData.value = Event("EmailEnclosureHolder_preview_image", mData)
        } else if (FileUtils2.isVideo(fileName)) {
            VideoPlayerLauncher.reset().setVideoUrl(filePath)
            VideoPlayerLauncher.start(mContext)
        } else if (FileUtils2.isDocument(fileName)) {
            QzdRouterHelper.openFile(mContext, filePath, fileName, false)
        } else {
            QzdRouterHelper.openUnknownFile(
                mContext,
                filePath,
                fileName,
                mData?.attachmentSize.toString()
            )
        }
    }

    override fun update(data: EmailEnclosureBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The extension is the text after the last dot, lowercased, so "Photo.JPG" gives "jpg".
        // With no dot, lastIndexOf returns -1 and substring(0) keeps the whole name, so "readme"
        // stays "readme". A null name gives "".
        val extendName = data.attachmentName?.run {
            val index = lastIndexOf(".")
            substring(index + 1).toLowerCase()
        } ?: ""
        // Both branches set the visibility because a recycled holder may still show the state of a
        // previous row.
        if (data.isEdit) {
            deleteIv.visibility = View.VISIBLE
        } else {
            deleteIv.visibility = View.GONE
        }
        showAccessory(data, extendName)
    }

    private fun isFileDownloaded(it: EmailEnclosureBean?): Boolean {
        return it?.fileIsDownLoaded() ?: false
    }

    private fun showAccessory(data: EmailEnclosureBean, extendName: String) {
        val isFileDownLoaded = isFileDownloaded(data)
        // An image that has not been downloaded yet falls through to the file card with the
        // download icon.
        if (isFileDownLoaded && FileUtils2.isImage(data.attachmentName)) {
            imageIv.visibility = View.VISIBLE
            fileRly.visibility = View.GONE
            ImageLoadUtils.loadCircleImageWithSize(
                mContext,
                data.attachmentDownloadUrl,
                imageIv,
                R.mipmap.common_image_error_icon,
                R.mipmap.common_image_error_icon
            )
        } else {
            imageIv.visibility = View.GONE
            fileRly.visibility = View.VISIBLE
            fileNameTv.text = data.attachmentName
            fileTypeIv.background =
                if (isFileDownLoaded) FileUtils2.getFileIcon(
                    extendName,
                    mContext
                ) else (mContext.resources.getDrawable(R.mipmap.email_download))
            // The size is converted to Long, and FileUtils2 receives the values 1024 and
            // 1024*1024*1024 (1,073,741,824) together with 2.
            sizeTv.text = FileUtils2.formatFileSize(
                data.attachmentSize.toLong(),
                mContext, 1024L, 1024 * 1024 * 1024L, 2
            )
        }
    }
}
