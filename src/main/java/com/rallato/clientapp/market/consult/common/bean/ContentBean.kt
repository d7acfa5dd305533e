/*
 * Holds one video of a chapter and draws its row in the contents list. The interface's image and
 * title properties read and write coverImage and videoName. canPlay() is the one play rule: both
 * the lock icon and the screen's play check use it. isPlaying and isShowDialogMode are set from
 * outside and only pick the title colour.
 */
package com.rallato.clientapp.market.consult.common.bean

import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.ConsultHolderMetas
import com.rallato.clientapp.market.consult.common.holder.ContentsViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * One video of a course chapter. tryFlag 1: it may be watched before buying; locked: the course is
 * not bought (the screen sets it), so only trial videos play.
 */
class ContentBean : IApiBean, HolderBean, ContentsViewHolder.IContentsData {

    var videoId: String = ""
    var qzdVideoId: String = ""
    var videoName: String = ""
    var coverImage: String = ""
    var tryFlag: Int = 0
    /**
     * Starts false, and the screen sets it. Together with tryFlag it decides canPlay.
     */
    var locked: Boolean = false

    override var contentImageUrl: String
        get() = coverImage
        set(value) {
            coverImage = value
        }
    override var contentTitle: String
        get() = videoName
        set(value) {
            videoName = value
        }
    override var isPlaying: Boolean = false
    override var isShowDialogMode: Boolean = false
    /** Seconds. */
    override var duration: Long = 0L

    /** Whether this video may be played now. */
    fun canPlay(): Boolean = !locked || tryFlag == 1

    override fun handTitleTextView(handTv: TextView): Boolean {
        val res = handTv.context.resources
        handTv.text = videoName
        // The colours are checked in order: the playing video is marked even in dialog mode, and
        // then comes white for dialog mode.
        handTv.setTextColor(
            when {
                isPlaying -> res.getColor(R.color.common_83acda)
                isShowDialogMode -> res.getColor(R.color.common_white)
                else -> res.getColor(R.color.common_222)
            }
        )
        // True here means the title was set.
        return true
    }

    override fun handStateTextView(handTv: TextView): Boolean {
        // The trial label goes only on a video that is locked and can be tried. When the course is
        // unlocked, the method returns false and sets no text.
        if (locked && tryFlag == 1) {
            handTv.setText(R.string.market_consult_try_watch_str)
            return true
        }
        return false
    }

    /**
     * True only for a locked video without trial, which is the case where canPlay is false.
     */
    override fun handStateLockIv(lockIv: ImageView): Boolean = !canPlay()

    @Transient
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderMetas.ContentsViewHolderMeta()
}
