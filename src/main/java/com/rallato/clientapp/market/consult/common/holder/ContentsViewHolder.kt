/*
 * Binds one consult-page content item into a list row. update() reads an IContentsData and styles
 * the row background and duration label from the dialog-mode and playing flags. It then loads the
 * cover image through Glide and lets the data object style the title, state and lock views itself,
 * with each hand* result deciding whether that view is shown. initView must bind the ButterKnife
 * fields before update touches them. A row tap posts mData as an Event on the shared
 * SimpleViewModel's eventLiveData.
 */
package com.rallato.clientapp.market.consult.common.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rallato.clientapp.market.R
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.setVisibility
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import java.io.Serializable

/**
 * @props 项目内容的ViewHolder
 * @module 咨询页面
 */
class ContentsViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ContentsViewHolder.IContentsData>(parent, layoutId) {

    @BindView(com.rallato.clientapp.R.layout.activity_modify_known_policysupport_homepage_layout)
    lateinit var contentTimeTv: TextView

    @BindView(com.rallato.clientapp.market.R.id.content_name_tv)
    lateinit var contentTitleTv: TextView

    @BindView(com.rallato.clientapp.market.R.id.content_iv)
    lateinit var contentIv: ImageView

    @BindView(com.rallato.clientapp.market.R.id.content_state_tv)
    lateinit var contentStateTv: TextView

    @BindView(com.rallato.clientapp.R.layout.fragment_consult_offline_detail_layout)
    lateinit var lockIv: ImageView

    companion object {}

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // mData is read when the tap happens, not captured here, so the event carries whatever
        // item the holder holds at click time.
        rootView.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("ContentsViewHolder_clickitem", mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // This must run before update(), because the lateinit view fields stay unset until this
        // bind.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: IContentsData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        //1.标记是否显示在弹出框内的;2.弹出框需要显示状态栏的;3.其他情况,使用默认背景色
        if (data.isShowDialogMode) {
            rootView().background = rootView().context.resources.getDrawable(R.drawable.view_click_dialog_content)
            rootView().setBackgroundColor(rootView().context.resources.getColor(if (data.isPlaying) R.color.common_4c3e59cc else R.color.common_transparent))
            // In dialog mode, a playing row shows the playing label in a highlight colour instead
            // of its duration. Other rows show the formatted duration in a muted colour.
            if (data.isPlaying) {
                contentTimeTv.text = rootView().context.getText(R.string.market_video_playing_state_str)
                contentTimeTv.setTextColor(rootView().context.resources.getColor(R.color.common_83acda))
            } else {
                contentTimeTv.text = DateUtils2.formatDuration(data.duration)
                contentTimeTv.setTextColor(rootView().context.resources.getColor(R.color.common_7fcccccc))
            }
        } else {
            // Outside dialog mode the playing flag is ignored, so the duration and a white
            // background are always shown.
            contentTimeTv.text = DateUtils2.formatDuration(data.duration)
            contentTimeTv.setTextColor(rootView().context.resources.getColor(R.color.common_999))
            rootView().background = rootView().context.resources.getDrawable(R.drawable.common_view_click_bg)
            rootView().setBackgroundColor(rootView().context.resources.getColor(R.color.common_white))
        }
        //加载图片
        if (data.contentImageUrl.isNotEmpty()) {
            Glide.with(mContext)
                .load(data.contentImageUrl)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(contentIv)
        } else {
            Glide.with(mContext).clear(contentIv)
            contentIv.setImageDrawable(null)
        }

        // Each hand* method styles the view it is given and returns whether that view should
        // appear. True forces the view visible, and false hands it to setVisibility.
        if (data.handTitleTextView(contentTitleTv)) {
            contentTitleTv.setVisibleOrGone(true)
        } else {
            setVisibility(contentTitleTv)
        }

        if (data.handStateTextView(contentStateTv)) {
            contentStateTv.setVisibleOrGone(true)
        } else {
            setVisibility(contentStateTv)
        }

        if (data.handStateLockIv(lockIv)) {
            lockIv.setVisibleOrGone(true)
        } else {
            setVisibility(lockIv)
        }
    }

    /**
     * Implementations supply the display fields and decide for themselves how the title, state and
     * lock views look.
     */
    interface IContentsData : HolderMetaDataProvider, Serializable {
        //内容图片的URL
        var contentImageUrl: String
        //内容标题
        var contentTitle: String
        //是否在播放
        var isPlaying: Boolean
        //是否显示在弹出框内
        var isShowDialogMode: Boolean
        //内容时长
        var duration: Long
        //操作标题的文字颜色
        fun handTitleTextView(handTv: TextView): Boolean
        //操作状态的文字颜色
        fun handStateTextView(handTv: TextView): Boolean
        //操作锁的图标
        fun handStateLockIv(lockIv: ImageView): Boolean
    }
}
