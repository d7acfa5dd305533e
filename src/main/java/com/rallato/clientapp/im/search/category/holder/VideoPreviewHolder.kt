/*
 * Shows a video message in a search result list and plays it on tap. update fills the duration
 * label and a thumbnail, loading the local file as the thumbnail when no screenshot URL exists.
 * Tapping the thumbnail asks the bound message to fetch its file while the circular progress view
 * tracks the download. On success it opens the shared video player with a save item and a forward
 * item in its menu. initView must bind the views before update or the click handler touches them.
 */
package com.rallato.clientapp.im.search.category.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.LayoutRes
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.lzy.okgo.model.Progress
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.CircleProgressView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.R2
import com.rallato.clientapp.im.search.bean.CvsVideoPreviewBean
import com.rallato.clientapp.qim.client.WeakDownloadListener
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setProgressVisible
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.pictureselector.tools.DateUtils
import com.rallato.clientapp.widget.videoplayer.VideoPlayerLauncher
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import java.io.File

class VideoPreviewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<CvsVideoPreviewBean>(parent, layoutId) {
    @BindView(R2.id.tvDuration)
    lateinit var tvDuration: TextView

    @BindView(R2.id.videoImageView)
    lateinit var videoImageView: ImageView

    @BindView(R2.id.video_progress)
    lateinit var videoProgress: CircleProgressView

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Fills the annotated lateinit views; reading any of them before this call throws.
        ButterKnife.bind(this, rootView)
    }


    override fun update(data: CvsVideoPreviewBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tvDuration.text = DateUtils.timeParse(data.videoContent().duration)
        // TextUtils.isEmpty is true for both null and an empty string, so either case falls back
        // to the local file path.
        if (TextUtils.isEmpty(data.videoContent().shotImgUrl)) {
            ImageLoadUtils.loadImageWithListenerSized(mContext, data.videoContent().localFilePath, R.mipmap.common_image_placeholder_icon, videoImageView, object : ImageLoadUtils.ImageLoadListener {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<out Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    videoImageView.setImageDrawable(resource)
                    // Returns false, as onLoadFailed does, so neither callback marks the load as
                    // handled.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<out Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

            })
        } else {
            ImageLoadUtils.loadImageSizeRange(mContext, data.videoContent().shotImgUrl,
                R.mipmap.common_image_placeholder_icon, R.mipmap.common_image_error_icon, videoImageView)
        }

    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        videoImageView.setOnClickListener {
            // mData is null until the first update, so a tap before binding does nothing; a null
            // qMsgInfo also skips the download.
            mData?.let { bean ->
                bean.qMsgInfo?.fetchFile(object : WeakDownloadListener(this) {
                    override fun onFinish(file: File, progress: Progress) {
                        super.onFinish(file, progress)
                        // The progress view is hidden before the player opens, on success and on
                        // error alike.
                        videoProgress.setProgressVisible(false)
                        showVideo(file.absolutePath, mContext)
                    }

                    override fun onError(progress: Progress) {
                        super.onError(progress)
                        videoProgress.setProgressVisible(false)
                        ToastUtils.showShortToast(mContext, "下载视频失败")
                    }

                    override fun onProgress(progress: Progress) {
                        super.onProgress(progress)
                        videoProgress.setProgressVisible(true)
                        // fraction is scaled to a whole percent and truncated, e.g. 0.425 becomes
                        // 42.5 and then 42.
                        videoProgress.setProgress((progress.fraction * 100).toInt())
                    }

                })
            }
        }
    }

    /**
     * Builds the player menu in display order: save first, then forward.
     */
    private fun showVideo(videoPath: String, mContext: Context) {
        val list = java.util.ArrayList<MenuItemBase<Unit, Unit>>()
        val saveVideo: SaveVideo = SaveVideo(videoPath)
        list.add(MenuItemBase("保存视频", saveVideo))
        val forwardText: String = mContext.getString(R.string.im_msg_forward)
        `list`.add(MenuItemBase(forwardText, object : MenuItemCallBackBase<Unit, Unit> {
            override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
                mData?.let {
                    // The forward target is identified by the message id joined with the client
                    // message id.
                    QzdRouterHelper.openForward(mContext, it.qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong())
                }
            }
        }))
        // reset runs first so state from an earlier launch does not carry over; the URL and menu
        // must both be set before start.
        VideoPlayerLauncher.reset().setVideoUrl(videoPath)
        VideoPlayerLauncher.setMenuBeans(list)
        VideoPlayerLauncher.start(mContext)
    }

    /**
     * Menu callback that copies the downloaded video at the path it was built with into storage.
     */
    class SaveVideo : MenuItemCallBackBase<Unit, Unit> {
        private val videoPath: String

        constructor(videoPath: String) {
            this.videoPath = videoPath
        }

        override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
            val file = File(this.videoPath)
            // Nothing happens if the file has been removed since the download; otherwise it is
            // saved with the mp4 extension.
            if (file.exists()) StorageUtils.saveFile(file, context, "mp4", true)
        }
    }
}
