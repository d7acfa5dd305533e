package com.rallato.clientapp.market.consult.video.bean

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.bean.ChapterContainerBean
import com.rallato.clientapp.market.consult.common.bean.ConsultDetailBaseBean
import com.rallato.clientapp.market.consult.reader.ReaderMarker

/**
 * A video course (management consulting, product type 3000001): the product fields of
 * ConsultDetailBaseBean plus its chapters and how often it was played.
 */
class ConsultVideoDetailModelBean : ConsultDetailBaseBean(), IApiBean, ReaderMarker {

    class ConsultVideoDetailWrapperBean(override var data: ConsultVideoDetailModelBean) : Bean<ConsultVideoDetailModelBean>()

    var lectureId: String = ""
    var playNum: Int = 0
    var videoNum: Int = 0
    var chapterList: ArrayList<ChapterContainerBean>? = null

    /** Bought (or a membership degree spent on it): every video may be played. */
    fun isUnlocked(): Boolean = priceType == 1 || hasPurchased == 1 || (degreeFlag == 1 && activeFlag == 1)

    /** Marks each video locked or not by whether the course is unlocked. */
    fun applyLock() {
        val locked = !isUnlocked()
        chapterList?.forEach { chapter -> chapter.videoList?.forEach { it.locked = locked } }
    }

    override fun getBottomBtnStr(context: Context): CharSequence = when {
        priceType == 1 -> context.resources.getText(R.string.market_free_study_btn_str)
        degreeFlag == 1 || hasPurchased == 1 -> context.resources.getText(R.string.market_again_purchase_str)
        else -> context.resources.getText(R.string.market_immediate_purchase_str)
    }

    /** A free course has nothing to buy. */
    override fun isBuyBtnEnable(): Boolean = priceType != 1
}
