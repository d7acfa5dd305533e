/*
 * Shows an image message in the chat list and drives its preview and menus. initView inflates the
 * image layout into msgLayout once, and updateAll then sizes the image view from the stored pixel
 * dimensions before loading a local file or a remote URL into it. updatePart handles only
 * upload-progress payloads, switching among the progress bar, the sending view and the error view.
 * A tap opens a single-image GIF preview, or a gallery of every non-GIF image message in the same
 * session. A long press builds a menu that can include adding the image to emoticons.
 */
package com.rallato.clientapp.im.chat.holder

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.ImageMsgBean
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase.TaskStatus
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentImage
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.isFileExists
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder
import com.rallato.clientapp.widget.imagepreview.PreviewGifBuilder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import io.reactivex.functions.Consumer
import kotlin.math.max

/**
 * 图片消息holder
 */
class ImageMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int, private val isSelfSend: Boolean) :
    CvsMsgBaseHolder<ImageMsgBean>(parent, layoutId) {
    /**
     * Cap for the longer side of the image view; the longer side is always set to this value, so
     * small images are scaled up.
     */
    private val imageMax = mContext.resources.getDimensionPixelSize(R.dimen.common_299)
    /**
     * Floor for the shorter side, so very wide or tall images are not drawn as a thin strip.
     */
    private val imageMin = mContext.resources.getDimensionPixelSize(R.dimen.common_96)
    /**
     * Square side used both for layout and for loading when the message carries no width or
     * height.
     */
    private val imageDefault = mContext.resources.getDimensionPixelSize(R.dimen.common_150)

    /**
     * Both views are set only in initView's inflation branch; the other methods read them without
     * checks.
     */
    lateinit var mImageView: ImageView
    lateinit var mImageLayout: ConstraintLayout

    override fun initView(rootView: View) {
        super.initView(rootView)
        val msgLayout = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        // Inflates only into an empty msgLayout, so calling initView again does not add a second
        // image layout.
        if (msgLayout.childCount == 0) {
            val view: View = LayoutInflater.from(rootView.context).inflate(R.layout.item_image_msg, msgLayout)
            mImageLayout = view.findViewById(R.id.imageLayout)
            mImageView = view.findViewById(R.id.image_message)
            // progress is inherited from the base holder; updatePart later drives it through safe
            // calls.
            progress = view.findViewById(R.id.progress)
            val layoutParams = mImageLayout.layoutParams
            // Copies the current params so width and height are kept and only the margins, in raw
            // pixels, differ by sender side.
            val params = RelativeLayout.LayoutParams(layoutParams)
            if (isSelfSend) {
                params.setMargins(0, 0, 10, 0)
            } else {
                params.setMargins(20, 0, 0, 0)
            }
            mImageLayout.layoutParams = params
        }
    }

    /**
     * Lint's check for the ignored subscribe result is turned off; stale results are dropped by
     * the mData check inside the callback.
     */
    @SuppressLint("CheckResult")
    override fun updateAll(data: ImageMsgBean) {
        super.updateAll(data)

        val imageContent = data.imageContent()
        val imgWidth = imageContent.imgWidth
        val imgHeight = imageContent.imgHeight

        // The view is sized before any load starts, so it holds its final box while the image is
        // still arriving.
        setImageWH(imgWidth, imgHeight)

        val localFilePath = imageContent.localFilePath
        // A local file, such as one just sent from this device, is shown without any network
        // check.
        if (localFilePath.isFileExists()) {
            showImage(imageContent.localFilePath, imgWidth, imgHeight)
        } else {
            // The availability check is asynchronous, so the holder may already be bound to
            // another message or its context may be gone when it answers. The identity check and
            // the isContextAlive check skip the load in either case. Otherwise the original URL is
            // used if available, else the thumbnail.
            ImageLoadUtils.isImageAvailable(mContext, imageContent.originUrl).subscribe { hasOriginal ->
                if (mData === data && mViewHolderHelper?.qzdContext?.isContextAlive() == true) {
                    if (hasOriginal) {
                        showImage(imageContent.originUrl, imgWidth, imgHeight)
                    } else {
                        showImage(imageContent.thumbUrl, imgWidth, imgHeight)
                    }
                }
            }
        }
    }

    /**
     * Each payload is expected to be a String, since the cast below throws for any other type.
     * Payloads other than the two names are ignored.
     */
    override fun updatePart(data: ImageMsgBean, payloads: MutableList<Any>) {
        super.updatePart(data, payloads)
        payloads.forEach {
            when (it as String) {
                "download_progress" -> {
                    // 下载进度不做处理
                }
                "upload_progress" -> {
                    // Only messages sent by this user show upload progress; received messages just
                    // hide the bar.
                    if (data.qMsgInfo.isSelfSend) {
                        // The fractional part of the progress value is dropped by toInt.
                        val progress: Int = data.imageContent().progress.toInt()
                        val taskStatus: TaskStatus? = data.imageContent().taskStatus
                        this.progress?.setProgress(progress)
                        // Complete shows the sending view, Ing shows the bar and Fail shows the
                        // error view. A null or other status leaves the visibility as it was, and
                        // only the bar's value changes.
                        when (taskStatus) {
                            TaskStatus.Complete -> {
                                this.progress?.setVisible(false)
                                sending?.setVisible(true)
                                msgError?.setVisible(false)
                            }

                            TaskStatus.Ing -> {
                                this.progress?.setVisible(true)
                                sending?.setVisible(false)
                                msgError?.setVisible(false)
                            }

                            TaskStatus.Fail -> {
                                this.progress?.setVisible(false)
                                sending?.setVisible(false)
                                msgError?.setVisible(true)
                            }
                            else -> {}
                        }
                    } else {
                        progress?.setVisible(false)
                    }
                }
            }
        }
    }

    /**
     * 设置图片大小根据宽高设置控件的大小
     *
     * Note  [ViewGroup.LayoutParams.width], [ViewGroup.LayoutParams.height]的值可以是具体的像素值，也可以是[ViewGroup.LayoutParams.WRAP_CONTENT]/[ViewGroup.LayoutParams.MATCH_PARENT]
     */
    private fun setImageWH(imgWidth: Long, imgHeight: Long) {
        val params: ConstraintLayout.LayoutParams
        // If either dimension is zero the ratio is unknown, so a default square is used, matching
        // the sized load in showImage.
        if (imgWidth == 0L || imgHeight == 0L) {
            params = ConstraintLayout.LayoutParams(imageDefault, imageDefault)
        } else {
            val withAndHeight = getWithAndHeight(imgWidth, imgHeight)
            params = ConstraintLayout.LayoutParams(withAndHeight.first, withAndHeight.second)
        }
        mImageView.layoutParams = params
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Returning true consumes the long press, so the click listener does not also fire.
        // Nothing is posted when no menu items were collected.
        mImageView.setOnLongClickListener {
            val menuList = arrayListOf<MenuBean>()
            collectMenuList(menuList)
            if (menuList.size > 0) {
                // The menu is posted through the shared ImViewModel LiveData together with
                // msgLayout and the sender side, for whatever observes msgLongClickLiveData.
                getViewModel(ImViewModel::class.java).msgLongClickLiveData().value =
                    ViewFlagHolder(menuList, msgLayout, mData?.isSelfSend())
            }
            true
        }

        mImageView.setOnClickListener {
            mData?.let {
                // A GIF is previewed on its own from bigUrl, with forward and save items. Other
                // images open the session gallery.
                if (it.qMsgInfo.contentTypeEnum == MsgContentType.ImageGif) {
                    val menuItems = arrayListOf<MenuItemBase<ImageBean2, ImageMenuListener>>()
                    menuItems.add(
                        MenuItemBase<ImageBean2, ImageMenuListener>(
                            mContext.getString(R.string.im_msg_forward),
                            object : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
                                override fun onItemClick(
                                    context: Context,
                                    menuFunctionHandler: ImageMenuListener,
                                    data: ImageBean2,
                                    position: Int
                                ) {

                                    // Forwards this message, identified by its message id joined
                                    // with its client id.
                                    QzdRouterHelper.openForward(
                                        mContext, it.qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong()
                                    )
                                }
                            })
                    )
                    menuItems.add(
                        MenuItemBase<ImageBean2, ImageMenuListener>(
                            mContext.getString(R.string.save_image_str),
                            object : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
                                override fun onItemClick(
                                    context: Context,
                                    menuFunctionHandler: ImageMenuListener,
                                    data: ImageBean2,
                                    position: Int
                                ) {
                                    // The save item only passes the tapped position to the
                                    // handler's onItemRemoved.
                                    menuFunctionHandler.onItemRemoved(position)
                                }
                            })
                    )
                    val dataSource = arrayListOf<ImageBean2>()
                    dataSource.add(ImageBean2(it.imageContent().bigUrl))
                    // Taps that ClickUtils.isFastClick(800) reports as fast are skipped, so a
                    // double tap does not open two previews.
                    if (!ClickUtils.isFastClick(800)) {
                        // PreviewGifBuilder is configured as a shared object, so reset comes first
                        // to clear settings left from an earlier preview.
                        PreviewGifBuilder.apply {
                            reset()
                            setImageBeans(dataSource)
                            setMenuBeans(menuItems)
                        }
                            .startGifPreview(mContext)
                    }
                } else {
                    var selectIndex = 0
                    val imageDataSource = arrayListOf<ImageBean2>()
                    // Errors from this search go to IgnoreErrorConsumer, so on failure no gallery
                    // opens and nothing is shown.
                    ApiHolder.msgApi.searchMsgsByType(MsgContentType.imageWithoutGifTypes(),
                        it.qMsgInfo.sessionId)
                        .subscribe({ list ->
                            list.reverse()
                            // Indexes are taken after the reversal, so selectIndex matches the
                            // gallery position. With three results, the entry that came last from
                            // the search becomes index 0.
                            list.forEachIndexed { index, msgInfo ->
                                if (msgInfo.messageIdInfo == it.messageIdInfo()) {
                                    selectIndex = index
                                }

                                // Every result is cast to image content; the query is limited to
                                // non-GIF image types.
                                val content = msgInfo.parseContent() as QMsgContentImage
                                // An existing local file gives a one-path bean. Otherwise the bean
                                // gets origin, big and thumbnail URLs.
                                val imageBean = when (content.localFilePath.isFileExists()) {
                                    true -> {
                                        val path = content.localFilePath.toString()
                                        ImageBean2(path)
                                    }
                                    false -> {
                                        val originUrl = content.originUrl.toString()
                                        val bigUrl = content.bigUrl.toString()
                                        val thumbUrl = content.thumbUrl.toString()
                                        ImageBean2(originUrl, bigUrl, thumbUrl)
                                    }
                                }.apply {
                                    // The bean's timestamp field receives the original image size,
                                    // and width and height are narrowed to Int.
                                    timestamp = content.originImgSize
                                    width = content.imgWidth.toInt()
                                    height = content.imgHeight.toInt()
                                }
                                // Exactly one bean is added per list entry and in the same order,
                                // which the forward item relies on to map a bean back to its
                                // message.
                                imageDataSource.add(imageBean)
                            }
                            // In this gallery save comes before forward, the reverse of the GIF
                            // menu order.
                            val menuItems = arrayListOf<MenuItemBase<ImageBean2, ImageMenuListener>>()
                            menuItems.add(
                                MenuItemBase<ImageBean2, ImageMenuListener>(
                                    mContext.getString(R.string.save_image_str),
                                    object : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
                                        override fun onItemClick(
                                            context: Context,
                                            menuFunctionHandler: ImageMenuListener,
                                            data: ImageBean2,
                                            position: Int
                                        ) {
                                            menuFunctionHandler.onItemRemoved(position)
                                        }
                                    })
                            )
                            menuItems.add(
                                MenuItemBase<ImageBean2, ImageMenuListener>(
                                    mContext.getString(R.string.im_msg_forward),
                                    object : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
                                        override fun onItemClick(
                                            context: Context,
                                            menuFunctionHandler: ImageMenuListener,
                                            data: ImageBean2,
                                            position: Int
                                        ) {
                                            // Forward uses the message of the image currently
                                            // shown in the gallery.
                                            list.getOrNull(imageDataSource.indexOf(data))?.apply {
                                                // If the bean is not found, indexOf gives -1,
                                                // getOrNull returns null and nothing is forwarded.
                                                QzdRouterHelper.openForward(
                                                    mContext, this.messageIdInfo.joinMessageIdWithClientMsgIdLong()
                                                )
                                            }
                                        }
                                    })
                            )
                            // The fast-click check runs only when the search result arrives, not
                            // at the moment of the tap.
                            if (!ClickUtils.isFastClick(800)) {
                                ImagePreviewBuilder.apply {
                                    reset()
                                    setImageBeans(imageDataSource)
                                    setShowCounter(true)
                                    setMenuBeans(menuItems)
                                    // The gallery opens on the tapped message, with a counter
                                    // shown.
                                    setStartPosition(selectIndex)
                                }
                                    .start(mContext)
                            }
                        }, IgnoreErrorConsumer)
                }
            }
        }
    }

    override fun collectMenuList(menuBeans: MutableList<MenuBean>) {
        val bean = mData
        // Local messages get no emoticon item; the base items are still added afterwards, so the
        // emoticon item, when present, comes first.
        if (bean != null && !bean.isLocalMsg()) {
            val contentImage = bean.qMsgInfo.parseContent() as QMsgContentImage

            // Face info and count are read once, when the menu is built, not when the item is
            // tapped.
            val faceGroupInfo = ApiHolder.faceApi.getFaceGroupInfo(null)
            val faceCount = ApiHolder.faceApi.getFaceCount(null)

            // The item is offered only if face group info exists and the original image size is
            // within faceMaxSize.
            if (faceGroupInfo != null && contentImage.originImgSize <= faceGroupInfo.faceMaxSize) {
                menuBeans.add(MenuBean(R.string.im_msg_add_to_emoticons, { _, iMenuFunctionHandler ->
                    if (faceCount < faceGroupInfo.maxCount) {
                        // The add result is reported by toast: a fixed success text, or the
                        // error's toString on failure.
                        ApiHolder.faceApi.addFaceUrl(null, contentImage.imageUrl).subscribe({
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.add_emoticons_success))
                        }, { err ->
                            ToastUtils.showShortToast(mContext, err.toString())
                        })
                    } else {
                        iMenuFunctionHandler.emoticonsOverLimit()
                    }
                }))
            }
        }

        super.collectMenuList(menuBeans)
    }

    private fun showImage(path: String, imgWidth: Long, imgHeight: Long) {
        // A blank path is a no-op, so the view keeps whatever it already shows.
        if (StringUtils.isBlankOrNull(path)) {
            return
        }

        // Zero dimensions load at the default square size, matching setImageWH. Otherwise the
        // image fills the view already sized from its ratio.
        if (imgWidth == 0L || imgHeight == 0L) {
            ImageLoadUtils.loadSizedRoundedImage(mContext, path, imageDefault, imageDefault, mImageView)
        } else {
            ImageLoadUtils.loadRoundedImage(mContext, path, mImageView)
        }
    }

    /**
     * Fits the image to imageMax on its longer side, keeping the ratio, and raises the shorter
     * side to imageMin. With imageMax 600 and imageMin 200, a 4000x1000 image gives height
     * 600*1000/4000 = 150, raised to 200, so 600x200. A 1000x3000 image gives 200x600, and a
     * square one gives 600x600.
     */
    private fun getWithAndHeight(imgWidth: Long, imgHeight: Long): Pair<Int, Int> {
        var with = imageMax
        var height: Int
        when (imgWidth >= imgHeight) {
            true -> {
                // The product is computed as Long before division, so large pixel counts do not
                // overflow Int.
                height = max((with * imgHeight / imgWidth).toInt(), imageMin)
            }
            false -> {
                height = with
                with = max((imgWidth * height / imgHeight).toInt(), imageMin)
            }
        }
        return Pair(with, height)
    }

    /**
     * Ignores any error passed to it; the gallery search uses it so that a failed query ends
     * quietly.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
