/*
 * Shows a video message in a chat list: it inflates a thumbnail, play button, duration label and
 * circular progress into the base holder's message layout, then sets their visibility from the
 * message's send status and its upload or download task status. A full bind goes through
 * updateAll, which sets the play icon, the duration and an aspect-scaled thumbnail. Partial
 * refreshes go through updatePart, keyed by string payloads. Tapping the bubble requests the file,
 * and a completed download opens the video player with save and forward menu items. The pause,
 * sending, error and progress views are shared with the base holder and switched together in fixed
 * sets.
 */
package com.rallato.clientapp.im.chat.holder

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.LayoutRes
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.CircleProgressView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.chat.bean.VideoMsgBean
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase.TaskStatus
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.isForeground
import com.rallato.clientapp.vendor.utils.showOrHide
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.pictureselector.tools.DateUtils
import com.rallato.clientapp.widget.videoplayer.VideoPlayerLauncher
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.math.max

/**
 * isSelfSend here only picks which side gets the bubble margin in initView. Per-message icon and
 * status logic reads the bound bean instead.
 */
class VideoMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int, private val isSelfSend: Boolean) :
    CvsMsgBaseHolder<VideoMsgBean>(parent, layoutId) {

    lateinit var mImageView: ImageView

    lateinit var videoView: CardView

    lateinit var playBtn: ImageView

    lateinit var tvDuration: TextView

    /**
     * Pixel cap for either side of the thumbnail in showShortUrl. It is also the side length given
     * to the longer dimension.
     */
    private val imageMax: Int = mContext.resources.getDimensionPixelSize(R.dimen.common_299)

    /**
     * Pixel floor for the shorter thumbnail side, and the square size used when the video
     * dimensions are unknown.
     */
    private val imageDefault: Int = mContext.resources.getDimensionPixelSize(R.dimen.common_150)

    /**
     * A self-sent video always gets the play icon. A received one shows the download icon until it
     * has a non-blank local file path.
     */
    private fun setPlayViewBg(bean: VideoMsgBean) {
        if (bean.isSelfSend()) {
            playBtn.setBackgroundResource(R.mipmap.icon_video_play)
        } else {
            if (StringUtils.isBlankOrNull(bean.videoContent().localFilePath)) {
                playBtn.setBackgroundResource(R.mipmap.icon_down_video)
            } else {
                playBtn.setBackgroundResource(R.mipmap.icon_video_play)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val layout: RelativeLayout = rootView.findViewById(R.id.msgLayout)
        // The video item is inflated only into an empty msgLayout. On the early-return path none
        // of the lateinit view fields below are assigned.
        if (layout.childCount != 0) return
        val view = LayoutInflater.from(rootView.context).inflate(R.layout.item_video_msg, layout)
        val videoProgress: CircleProgressView = view.findViewById(R.id.progress)
        // Hands the circle view to the base holder's progress field. All progress updates below go
        // through that field.
        progress = videoProgress
        mImageView = view.findViewById(R.id.iv_shortvideo)
        videoView = view.findViewById(R.id.videoView)
        playBtn = view.findViewById(R.id.playBtn)
        tvDuration = view.findViewById(R.id.tv_duration)

        val layoutParams = videoView.layoutParams
        // Copies the existing params into RelativeLayout params so only the margins change. The 10
        // is raw pixels, on the side facing the bubble's own edge.
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(layoutParams)
        if (isSelfSend) {
            params.setMargins(0, 0, 10, 0)
        } else {
            params.setMargins(10, 0, 0, 0)
        }
        videoView.layoutParams = params
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        videoView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                val list: MutableList<MenuBean> = mutableListOf()
                // The base holder fills the menu. If it adds nothing, the long press is still
                // consumed but no menu request is posted.
                collectMenuList(list)
                if (list.size > 0) {
                    val imViewModel =
                        this@VideoMsgHolder.getViewModel(ImViewModel::class.java)
                    val mData = this@VideoMsgHolder.mData
                    // Posting to the shared view model's LiveData lets an observer outside the
                    // holder show the menu anchored on msgLayout.
                    imViewModel.msgLongClickLiveData().value =
                        ViewFlagHolder(list, this@VideoMsgHolder.msgLayout, mData?.isSelfSend())
                }
                // Returning true consumes the long press, so the click listener below does not
                // also fire.
                return true
            }
        })
        msgPause?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bean: VideoMsgBean? = mData
                if (bean != null) {
                    // Both the result and any error are ignored. Supplying an error consumer keeps
                    // RxJava from routing a failure to its global error handler.
                    ApiHolder.msgApi.cancelUpload(bean.messageIdInfo()).subscribe(
                        Consumer<Boolean> { _ -> },
                        Consumer<Throwable> { _ -> })
                }
            }
        })
        videoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A fetch is requested only when the network check passes. Otherwise a long toast
                // is shown.
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    mData?.qMsgInfo?.fetchFile(null)
                } else {
                    ToastUtils.showLongToast(mContext, "下载视频失败，请检查网络情况")
                }
            }
        })
    }

    /**
     * Shared by the waiting and failed upload states and by send cancellation. It leaves only the
     * play button and error marker visible.
     */
    private fun videoCancel() {
        msgPause?.showOrHide(false)
        this.progress?.showOrHide(false)
        sending?.showOrHide(false)
        playBtn.showOrHide(true)
        msgError?.showOrHide(true)
    }

    override fun updatePart(data: VideoMsgBean, payloads: MutableList<Any>) {
        super.updatePart(data, payloads)
        // Every payload must be a String, because the cast throws otherwise. Strings other than
        // the two handled keys are ignored.
        payloads.forEach {
            when (it as String) {
                "download_progress" -> {
                    kotlin.run {
                        val loadStatus = data.videoContent().taskStatus
                        val file = File(data.videoContent().localFilePath)
                        // The progress is truncated to an int, so 42.9 shows as 42.
                        val progress = data.videoContent().progress.toInt()
                        this.progress?.setProgress(progress)
                        // With no task status, return@run skips the state switch but keeps the
                        // progress value already set.
                        when (loadStatus ?: return@run) {
                            TaskStatus.Complete -> {
                                playBtn.setBackgroundResource(R.mipmap.icon_video_play)
                                playBtn.showOrHide(true)
                                this.progress?.showOrHide(false)
                                // Because forEach is inline, this return leaves updatePart
                                // entirely, so any payloads after this one are not processed.
                                if (ClickUtils.ClickThrottle.isFastClick(300)) {
                                    return
                                }
                                val activity: Activity? = (mContext as? Activity)
                                // The player opens only from a foreground Activity context. A
                                // completed download in the background updates the icons but does
                                // not launch playback.
                                if (activity != null && activity.isForeground()) {
                                    showVideo(file.absolutePath, mContext)
                                }
                            }

                            TaskStatus.Ing -> {
                                playBtn.showOrHide(false)
                                this.progress?.showOrHide(true)
                            }

                            TaskStatus.Fail -> {
                                playBtn.showOrHide(true)
                                this.progress?.showOrHide(false)
                                // Uses the currently bound bean, not the data parameter, to choose
                                // the icon and decide between opening the player and showing a
                                // short toast.
                                mData?.let {
                                    setPlayViewBg(it)
                                    if (it.isSelfSend()) {
                                        showVideo(file.absolutePath, mContext)
                                    } else {
                                        ToastUtils.showShortToast(mContext, "下载视频失败,请检查网络情况")
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
                "upload_progress" -> {
                    kotlin.run {
                        // Only self-sent messages track upload state. Received messages just show
                        // the play button and hide the progress.
                        if (data.qMsgInfo.isSelfSend) {
                            val progress = data.videoContent().progress.toInt()
                            val loadStatus = data.videoContent().taskStatus

                            this.progress?.setProgress(progress)
                            when (loadStatus ?: return@run) {
                                TaskStatus.Waiting -> {
                                    videoCancel()
                                }

                                TaskStatus.Ing -> {
                                    msgPause?.showOrHide(true)
                                    playBtn.showOrHide(false)
                                    this.progress?.showOrHide(true)
                                    sending?.showOrHide(false)
                                    msgError?.showOrHide(false)
                                }

                                TaskStatus.Complete -> {
                                    msgPause?.showOrHide(false)
                                    this.progress?.showOrHide(false)
                                    sending?.showOrHide(true)
                                    playBtn.showOrHide(true)
                                    msgError?.showOrHide(false)
                                }

                                TaskStatus.Fail -> {
                                    videoCancel()
                                }

                                else -> {}
                            }
                        } else {
                            playBtn.showOrHide(true)
                            this.progress?.showOrHide(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the base cancellation first, then resets the video views to the same state as a failed
     * upload.
     */
    override fun msgCancelSend() {
        super.msgCancelSend()
        videoCancel()
    }

    private fun bindDuration(bean: VideoMsgBean) {
        val duration = bean.videoContent().duration
        // DateUtils.timeParse formats the raw duration value stored on the video content.
        tvDuration.text = DateUtils.timeParse(duration)
    }


    override fun bindMsgStatus(data: VideoMsgBean) {
        super.bindMsgStatus(data)
        // Only Sending looks at the task status. Success and Fail just reveal the play button and
        // leave the other views as the base class set them.
        when (data.qMsgInfo.sendStatusEnum) {
            MsgSendStatus.Sending -> {
                kotlin.run {
                    msgError?.showOrHide(false)
                    // This return leaves bindMsgStatus entirely when the task status is null,
                    // after the error marker has already been hidden.
                    when (data.videoContent().taskStatus ?: return) {
                        TaskStatus.Ing -> {
                            msgPause?.showOrHide(true)
                            sending?.showOrHide(false)
                            playBtn.showOrHide(false)
                            this.progress?.showOrHide(true)
                        }

                        TaskStatus.Complete -> {
                            msgPause?.showOrHide(false)
                            sending?.showOrHide(true)
                            playBtn.showOrHide(true)
                            this.progress?.showOrHide(false)
                        }

                        else -> {}
                    }
                }
            }

            MsgSendStatus.Success, MsgSendStatus.Fail -> {
                playBtn.showOrHide(true)
            }

            else -> {}
        }
    }

    override fun updateAll(data: VideoMsgBean) {
        // The base bind runs first, then the icon, duration and thumbnail are set from the same
        // bean.
        super.updateAll(data)
        setPlayViewBg(data)
        bindDuration(data)
        showShortUrl(data)
    }

    private fun showShortUrl(bean: VideoMsgBean) {
        val videoW = bean.videoContent().imgWidth
        val videoH = bean.videoContent().imgHeight

        // Unknown dimensions fall back to a square of imageDefault, and the image view's layout
        // params are not changed on this path.
        if (videoW == 0L || videoH == 0L) {
            ImageLoadUtils.loadImageSizeOnly(
                mContext, bean.videoContent().shotImgUrl, imageDefault, imageDefault, mImageView
            )
            return
        }

        var viewW: Int
        var viewH: Int

        // The longer side is set to imageMax and the other is scaled by the aspect ratio, using
        // Long arithmetic, then raised to imageDefault. With imageMax 299 and imageDefault 150, a
        // 1920x1080 video gives 299 x max(1080*299/1920 = 168, 150) = 299x168. A 100x1000 video
        // gives max(29, 150) = 150 x 299.
        if (videoW >= videoH) {
            viewW = imageMax
            viewH = max((videoH * viewW / videoW).toInt(), imageDefault)
        } else {
            viewH = imageMax
            viewW = max((videoW * viewH / videoH).toInt(), imageDefault)
        }

        // These clamps keep both sides at or below imageMax.
        if (viewW > imageMax) {
            viewW = imageMax
        }
        if (viewH > imageMax) {
            viewH = imageMax;
        }

        val params = FrameLayout.LayoutParams(viewW, viewH)
        mImageView.setLayoutParams(params)
        // With no screenshot URL, the thumbnail is loaded from the local video file without
        // sizing. Otherwise the remote shot is loaded rounded at the computed size.
        if (TextUtils.isEmpty(bean.videoContent().shotImgUrl)) {
            ImageLoadUtils.loadImageWithListenerNoSize(
                mContext,
                bean.videoContent().localFilePath,
                mImageView,
                object : ImageLoadUtils.ImageLoadListener {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<out Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        mImageView.setImageDrawable(resource)
                        // Returning false from either listener callback lets the image loader go
                        // on with its normal handling of the target.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<out Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        return false
                    }
                }
            )
        } else {
            ImageLoadUtils.loadSizedRoundedImage(
                mContext,
                bean.videoContent().shotImgUrl,
                viewW,
                viewH,
                mImageView
            )
        }
    }

    /**
     * The videoPath parameter is captured by the save action. The forward action uses the bean
     * that was bound when the player was opened, even if the holder is rebound later.
     */
    private fun showVideo(videoPath: String, mContext: Context) {
        // No player opens when no bean is bound.
        val currentBean = mData ?: return
        val menuItems: MutableList<MenuItemBase<Unit, Unit>> = ArrayList()

        // 设置 保存视频 跳转
        val menu1ItemClick: MenuItemCallBackBase<Unit, Unit> = object :
            MenuItemCallBackBase<Unit, Unit> {
            override fun onItemClick(context: Context, handle: Unit, data: Unit, value: Int) {
                val path: File = File(videoPath)
                // The save action copies the file to the album only if it still exists when the
                // item is tapped, and it passes an mp4 extension.
                if (path.exists()) {
                    FileUtils2.saveToAlbum(path, context, "mp4", true)
                }
            }
        }
        menuItems.add(MenuItemBase("保存视频", menu1ItemClick))

        // 设置 转发 跳转
        val text = mContext.getString(R.string.im_msg_forward)
        val menu2ItemClick: MenuItemCallBackBase<Unit, Unit> = object :
            MenuItemCallBackBase<Unit, Unit> {
            override fun onItemClick(context: Context, handle: Unit, data: Unit, value: Int) {
                val bean: VideoMsgBean? = currentBean
                if (bean != null) {
                    QzdRouterHelper.openForward(
                        context,
                        bean.qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong()
                    )
                }
            }
        }
        menuItems.add(MenuItemBase(text, menu2ItemClick))

        // 通过 VideoPlayerLauncher 启动视频播放
        VideoPlayerLauncher.setVideoUrl(videoPath)
        VideoPlayerLauncher.setAutoPlay(true)
        VideoPlayerLauncher.setSessionId(currentBean.qMsgInfo.sessionId)
        VideoPlayerLauncher.setMenuBeans(menuItems)
        VideoPlayerLauncher.start(mContext)
    }

}
