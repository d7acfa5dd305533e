/*
 * Shows a preview of one message that is about to be forwarded, lists the chosen recipients in a
 * five-column grid, and sends the message to each recipient when the right button is tapped.
 * initView sets up the grid and calls bindTitle. bindTitle loads the message, normalises
 * messageId, labels the send button and renders a preview chosen by content type.
 * updateForwardContact fills the grid, and sendMsg then issues one request per recipient. Every
 * request is kept in a shared CompositeDisposable that dismiss clears, and results are reported
 * through ForwardListener or a toast.
 */
package com.rallato.clientapp.im.forward.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.forward.bean.ForwardDialogContactBean
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFace2
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFile
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentImage
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentLocation
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentVideo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgCustomCard
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.bVisibleOrGone
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.dialog.BaseDialog
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.max

/**
 * selectSize only affects the send-button label. messageId may be replaced in bindTitle before any
 * send uses it. isTempMsg chooses between the temporary-session API and the normal forward API.
 */
class ForwardDialog(
    context: Context,
    private var selectSize: Int,
    private var messageId: String,
    private var isTempMsg: Boolean
) : BaseDialog(context) {

    /**
     * Holds every send subscription. dismiss clears it, which disposes requests still in flight,
     * so their success or error callbacks no longer run after the dialog closes.
     */
    private val mCompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The max, gif-max, default and min dimensions are all pixel sizes from resources. The longer
     * side of a preview is pinned to a max, and the scaled side is floored at a min.
     */
    private val imageMaxWidth = context.resources.getDimensionPixelSize(R.dimen.common_450)
    private val imageMaxHeight = context.resources.getDimensionPixelSize(R.dimen.common_230)
    private val gifImageMaxWidth = context.resources.getDimensionPixelSize(R.dimen.common_180)
    private val gifImageMaxHeight = context.resources.getDimensionPixelSize(R.dimen.common_180)
    private val imageDefaultWidth = context.resources.getDimensionPixelSize(R.dimen.common_150)
    private val imageDefaultHeight = context.resources.getDimensionPixelSize(R.dimen.common_150)
    /**
     * The minimum sizes are read from the application's resources, not from the dialog context.
     */
    private val imageMinWidth = LibraryApplication.app.resources.getDimensionPixelSize(R.dimen.common_96)
    private val imageMinHeight = LibraryApplication.app.resources.getDimensionPixelSize(R.dimen.common_96)

    private var mForwardListener: ForwardListener? = null
    /**
     * The data list is replaced by updateForwardContact and iterated by sendMsg; it is the only
     * source of recipients.
     */
    private val adapter: BaseAdapter<ForwardDialogContactBean> by lazy { BaseAdapter<ForwardDialogContactBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im")) }

    fun setForwardListener(forwardListener: ForwardListener) {
        this.mForwardListener = forwardListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_forward_layout
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The five columns here must match the full-row span of 5 returned by
        // ForwardSpanSizeLookup.
        findViewById<RecyclerView>(R.id.rv_forward).bindNoScrollGridLayoutManager(adapter, 5)
        bindTitle()
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btn_left).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_right).setOnClickListener { sendMsg() }
    }

    override fun dismiss() {
        super.dismiss()
        mCompositeDisposable.clear()
    }

    private fun bindTitle() {
        // If the message is found, messageId is rewritten to its joined form, and sendMsg sends
        // that form. If the lookup returns null, the original id is kept and showForwardMsg falls
        // to its empty else branch.
        val msgInfo = ApiHolder.msgApi.getMsgInfo(QMessageIdInfo.createByMessageId(messageId))
        messageId = msgInfo?.messageIdInfo?.joinMessageId() ?: messageId

        // A count of 0 or less shows the plain send label instead of the label with a number.
        if (selectSize > 0) {
            findViewById<TextView>(R.id.btn_right).text = context.getString(R.string.im_fraward_send_params, selectSize.toString())
        } else {
            findViewById<TextView>(R.id.btn_right).text = context.getString(R.string.send_btn_str)
        }
        showForwardMsg(msgInfo)
    }

    /**
     * Sends one request per recipient, with the same extra text read from the EditText on each
     * pass. An empty recipient list sends nothing and leaves the dialog open.
     */
    fun sendMsg() {
        if (isTempMsg) {
            //临时会话中发消息
            for (forwardDialogContactBean in adapter.mDatas) {
                val id = forwardDialogContactBean.forwardCompareTargetBean.id
                sendMsgFromTmpSession(id, findViewById<EditText>(R.id.et_extra_msg).text.toString(), arrayOf(messageId))
            }
        } else {
            //普通会话中转发消息
            for (forwardDialogContactBean in adapter.mDatas) {
                val id = forwardDialogContactBean.forwardCompareTargetBean.id
                transpondMsg(id, findViewById<EditText>(R.id.et_extra_msg).text.toString(), arrayOf(messageId))
            }
        }
    }

    @SuppressLint("")
    private fun showForwardMsg(msgInfo: MsgInfo?) {
        // A null msgInfo gives a null subject, which matches no case and leaves the layout's
        // default views untouched.
        when (msgInfo?.contentTypeEnum) {
            MsgContentType.Text,
            MsgContentType.RichText -> {
                findViewById<TextView>(R.id.tv_msg).text = msgInfo?.content
            }
            MsgContentType.Image,
            MsgContentType.ImageGif -> {
                findViewById<TextView>(R.id.tv_msg).bVisibleOrGone(false)
                findViewById<ImageView>(R.id.iv_forward_image).bVisibleOrGone(true)
                // Both image kinds share one content class. A local file that exists is preferred
                // over the thumbnail URL, and only the loader (static or gif) differs.
                val qMsgContentImage = msgInfo.parseContent<QMsgContentImage>()
                val imgWidth = qMsgContentImage. imgWidth
                val imgHeight = qMsgContentImage.imgHeight
                if (msgInfo.contentTypeEnum == MsgContentType.Image) {
                    if (StorageUtils.isFileExists(qMsgContentImage.localFilePath)) {
                        showImage(qMsgContentImage.localFilePath, imgWidth, imgHeight)
                    } else {
                        showImage(qMsgContentImage.thumbUrl, imgWidth, imgHeight)
                    }
                } else if (msgInfo.contentTypeEnum == MsgContentType.ImageGif) {
                    if (StorageUtils.isFileExists(qMsgContentImage.localFilePath)) {
                        showGifImage(qMsgContentImage.localFilePath, imgWidth, imgHeight)
                    } else {
                        showGifImage(qMsgContentImage.thumbUrl, imgWidth, imgHeight)
                    }
                }
            }
            MsgContentType.Video -> {
                findViewById<TextView>(R.id.tv_msg).bVisibleOrGone(false)
                findViewById<RelativeLayout>(R.id.rl_forward_video).bVisibleOrGone(true)
                val qMsgContentVideo = msgInfo.parseContent<QMsgContentVideo>()
                // Video passes both the shot URL and the local path; showVideo decides which one
                // to load.
                showVideo(qMsgContentVideo.shotImgUrl, qMsgContentVideo.imgWidth, qMsgContentVideo.imgHeight, qMsgContentVideo.localFilePath)
            }
            MsgContentType.File -> {
                // File and Location previews are text only: a localized prefix followed by the
                // file name or the place title.
                findViewById<TextView>(R.id.tv_msg).text =  "${context.getString(R.string.im_summary_file)} ${msgInfo.parseContent<QMsgContentFile>().fileName}"
            }
            MsgContentType.Location -> {
                findViewById<TextView>(R.id.tv_msg).text = "${context.getString(R.string.im_summary_location)} ${msgInfo.parseContent<QMsgContentLocation>().title}"
            }
            MsgContentType.Face,
            MsgContentType.FaceGif-> {
                findViewById<TextView>(R.id.tv_msg).bVisibleOrGone(false)
                findViewById<ImageView>(R.id.iv_forward_image).bVisibleOrGone(true)
                // Face and FaceGif messages show a fixed placeholder at 180 by 180, not the actual
                // emoticon. Face2 loads its own URL at the same size.
                ImageLoadUtils.loadResourceSized(context, R.mipmap.icon_emoticon_placeholder, 180, 180, findViewById<ImageView>(R.id.iv_forward_image))
            }
            MsgContentType.Face2-> {
                findViewById<TextView>(R.id.tv_msg).bVisibleOrGone(false)
                findViewById<ImageView>(R.id.iv_forward_image).bVisibleOrGone(true)
                val msgContent = msgInfo.parseContent<QMsgContentFace2>()
                ImageLoadUtils.loadImageSized(context, msgContent.url, 180, 180, findViewById<ImageView>(R.id.iv_forward_image))
            }
            MsgContentType.CustomCard -> {
                findViewById<TextView>(R.id.tv_msg).text = msgInfo.parseContent<QMsgCustomCard>().desc
            }
            else -> {
            }
        }
    }

    /**
     * A blank path returns early, so the image view stays visible but empty. If either source
     * dimension is 0, a square of imageDefaultWidth per side is used. Otherwise the longer side is
     * pinned to the gif max and the other side scaled by aspect ratio. For example, if
     * gifImageMaxWidth were 180 px and the source 400x100, the height would be 180*100/400 = 45,
     * then raised to imageMinHeight if that is larger.
     */
    private fun showGifImage(path: String, imgWidth: Long, imgHeight: Long) {
        if (CheckUtils.isBlankOrNull(path)) {
            return
        }
        if (imgWidth == 0L || imgHeight == 0L) {
            ImageLoadUtils.loadSizedRoundedImage(context, path, imageDefaultWidth, imageDefaultWidth, findViewById<ImageView>(R.id.iv_forward_image))
            return
        }
        var imageWidth: Int
        var imageHeight: Int

        // 针对长图和超宽图的处理
        if (imgWidth >= imgHeight) {
            // 宽大于长的高度，宽是最大宽度180
            imageWidth = gifImageMaxWidth
            // Int times Long is computed as Long, so the product cannot overflow Int. The division
            // truncates before toInt.
            imageHeight = max((imageWidth * imgHeight / imgWidth).toInt(), imageMinHeight)
        } else {
            // 高大于宽的宽度，高是最大高度180
            imageHeight = gifImageMaxHeight
            imageWidth = max((imgWidth * imageHeight / imgHeight).toInt(), imageMinWidth)
        }
        // LinearLayout params are used, matching the parent layout this image view is placed in by
        // the dialog layout.
        val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)
        findViewById<ImageView>(R.id.iv_forward_image).layoutParams = layoutParams
        ImageLoadUtils.loadRoundedImage(LibraryApplication.app, path, findViewById<ImageView>(R.id.iv_forward_image))
    }

    /**
     * Expects initView to have installed the GridLayoutManager, because of the cast. The span
     * lookup keeps the list passed here, while the adapter gets a copy of its items in its own
     * list.
     */
    fun updateForwardContact(forwardContacts: List<ForwardDialogContactBean>, isMoreSelect: Boolean) {
        (findViewById<RecyclerView>(R.id.rv_forward).layoutManager as GridLayoutManager).spanSizeLookup = ForwardSpanSizeLookup(isMoreSelect, forwardContacts)
        adapter.mDatas.clear()
        adapter.mDatas.addAll(forwardContacts)
        adapter.notifyDataSetChanged()
    }

    /**
     * 链接为空时展示本地文件, 否则显示链接图片
     */
    private fun showVideo(shortUrl: String, imgWidth: Long, imgHeight: Long, localFilePath: String) {

        // With an unknown source size, the thumbnail loads at the default width and height. Unlike
        // showImage there is no blank-path check or minimum floor in this method.
        if (imgWidth == 0L || imgHeight == 0L) {
            ImageLoadUtils.loadSizedRoundedImage(context, shortUrl, imageDefaultWidth, imageDefaultHeight, findViewById<ImageView>(R.id.iv_shortvideo))
            return
        }
        var imageWidth: Int
        var imageHeight: Int

        // 针对长图和超宽图的处理
        if (imgWidth >= imgHeight) {
            // 宽大于长的高度，宽是最大宽度450
            imageWidth = imageMaxWidth
            // Example: a 1920x1080 video gets width imageMaxWidth and height
            // imageMaxWidth*1080/1920, which is 0.5625 of the max width.
            imageHeight = (imageWidth * imgHeight / imgWidth).toInt()
        } else {
            // 高大于宽的宽度，高是最大高度230
            imageHeight = imageMaxHeight
            imageWidth = (imgWidth * imageHeight / imgHeight).toInt()
        }

        val layoutParams = RelativeLayout.LayoutParams(imageWidth, imageHeight)
        findViewById<ImageView>(R.id.iv_shortvideo).layoutParams = layoutParams

        // With no shot URL, the local video file is loaded with a placeholder. onResourceReady
        // sets the drawable on the view itself, and both callbacks return false.
        if (CheckUtils.isBlankOrNull(shortUrl)) {
            ImageLoadUtils.loadImageWithListenerSized(context, localFilePath, R.mipmap.common_image_placeholder_icon,
                findViewById<ImageView>(R.id.iv_shortvideo),
                object : ImageLoadUtils.ImageLoadListener {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<out Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        findViewById<ImageView>(R.id.iv_shortvideo).setImageDrawable(resource)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<out Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
        } else {
            ImageLoadUtils.loadRoundedImage(context, shortUrl, findViewById<ImageView>(R.id.iv_shortvideo))
        }
    }

    /**
     * 按原图比例限定尺寸展示图片
     */
    private fun showImage(path: String, imgWidth: Long, imgHeight: Long) {
        if (CheckUtils.isBlankOrNull(path)) {
            return
        }
        if (imgWidth == 0L || imgHeight == 0L) {
            ImageLoadUtils.loadSizedRoundedImage(context, path, imageDefaultWidth, imageDefaultWidth, findViewById<ImageView>(R.id.iv_forward_image))
            return
        }
        var imageWidth: Int
        var imageHeight: Int

        // 针对长图和超宽图的处理
        if (imgWidth >= imgHeight) {
            // 宽大于长的高度，宽是最大宽度450
            imageWidth = imageMaxWidth
            imageHeight = max((imageWidth * imgHeight / imgWidth).toInt(), imageMinHeight)
        } else {
            // 高大于宽的宽度，高是最大高度230
            imageHeight = imageMaxHeight
            imageWidth = max((imgWidth * imageHeight / imgHeight).toInt(), imageMinWidth)
        }

        // 超宽图就按照最大宽度450处理
        if (imageWidth >= imageMaxWidth && imageHeight >= imageMaxHeight) {
            if (imageWidth == imageHeight) {
                imageWidth = imageDefaultWidth
                imageHeight = imageDefaultWidth
            } else {
                imageWidth = imageMaxWidth
                imageHeight = imageMaxHeight
            }
        }

        val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)
        findViewById<ImageView>(R.id.iv_forward_image).layoutParams = layoutParams
        ImageLoadUtils.loadRoundedImage(LibraryApplication.app, path, findViewById<ImageView>(R.id.iv_forward_image))
    }

    /**
     * A span of 5 fills a whole grid row and a span of 1 fills one cell. In multi-select mode,
     * items take a full row only when there is exactly one contact; for example, three contacts
     * sit side by side at span 1. In single-select mode, position 0 always takes the full row and
     * the rest take one cell each.
     */
    private class ForwardSpanSizeLookup internal constructor(
        private val isMoreSelect: Boolean,
        private val forwardContacts: List<ForwardDialogContactBean>
    ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // 单个转发对象时占满整行
            return if (if (isMoreSelect) forwardContacts.size == 1 else position == 0) {
                5
            } else {
                1
            }
        }
    }

    /**
     * 在临时会话中发送消息
     */
    private fun sendMsgFromTmpSession(to: String, content: String, msgIdList: Array<String>) {
        // Each call targets a single recipient. On success the listener fires; on error the
        // throwable's toString is toasted. The subscription is added to the composite so dismiss
        // can cancel it.
        ApiHolder.msgApi.sendTmpMsgs(
            arrayOf(to),
            content,
            msgIdList
        ).subscribe({
            mForwardListener?.onForwardSuccess()
        }, {
            showToast(it.toString())
        }).add2Composite(mCompositeDisposable)
    }

    /**
     * 转发消息
     */
    private fun transpondMsg(to: String, content: String, msgIdList: Array<String>) {
        // Same flow as the temporary-session send, but through forwardMsgs with the Transpond
        // content type.
        ApiHolder.msgApi.forwardMsgs(
            MsgContentType.Transpond,
            arrayOf(to),
            content,
            msgIdList
        ).subscribe({
            mForwardListener?.onForwardSuccess()
        }, {
            showToast(it.toString())
        }).add2Composite(mCompositeDisposable)
    }

    /**
     * onForwardSuccess is called once per successful request, so with several recipients it can be
     * called several times for one tap.
     */
    interface ForwardListener {
        fun onForwardSuccess()
    }
}
