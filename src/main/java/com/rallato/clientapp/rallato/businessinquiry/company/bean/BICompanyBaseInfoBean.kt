package com.rallato.clientapp.rallato.businessinquiry.company.bean

import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataExtData
import com.rallato.clientapp.common.widget.simple.SimpleImageAndTextHolder
import com.rallato.clientapp.common.widget.simple.imageAndTextHasUnReadNotResetNumMeteData
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * 描述：gongshangx信息，基本信息界面，基本信息模块
 * @param resId : 需要显示的图标
 * @param title : 需要显示的标题
 * @param type : 用于标识对象类型
 * @param unReadNum : 未读数
 */
data class BICompanyBaseInfoBean(val title:String, val resId :Int,val type:Int,override var unReadNum: Int = 0) : HolderBean, IApiBean ,SimpleImageAndTextHolder.ISimpleImageAndTextData{

    /**
     * These values are the type tags that tell items apart, so each one must stay unique.
     */
    companion object {
        // 股东信息
        const val SHAREHOLDER_INFO = 1
        // 主要成员信息
        const val MAIN_MEMBER_INFO = 2
        // IP更新信息
        const val IP_UPDATE_INFO = 3
        // 专利信息
        const val PATENT_INFO = 4
        // 商标信息
        const val TRADEMARK_INFO = 5
        // 著作信息
        const val COPYRIGHT_INFO = 6
        // 政府扶持信息
        const val GOVERNMENT_SUPPORT_INFO = 7
        // 司法文书信息
        const val JUDGE_DOC_INFO = 8
        // 行政处罚信息
        const val ADMIN_PENALTY_INFO = 9
        // 复核失效
        const val REVIEW_INVALID = 10
    }

    /**
     * 提供当前对象对应的 HolderMetaData
     */
    override val holderMetaData: HolderMetaDataExt<CommonItemMetaDataExtData, SimpleImageAndTextHolder.ISimpleImageAndTextData, SimpleImageAndTextHolder> = imageAndTextHasUnReadNotResetNumMeteData

    /**
     * 图片资源ID
     */
    override val imageResId: Int
        get() = resId

    /**
     * 标题字符串
     */
    override val titleStr: String
        get() = title

    /**
     * 处理未读信息的显示内容
     */
    override fun handUnReadView(UnReadView: TextView?): Boolean {
        // A null view is ignored, but the method still returns true either way.
        UnReadView?.run {
            // 当有未读消息数据时处理
            if (unReadNum > 99999) {
                text = "99999+"
            } else {
                text = unReadNum.toString()
            }

            setTextColor(context.resources.getColor(R.color.common_fe4d4b))
            // The background has three tiers: above 99999 it uses the rectangle with even padding,
            // from 100 to 99999 it uses the rectangle with wider side padding, and up to 99 it
            // uses the oval.
            if (unReadNum > 99999) {
                // 当数字大小超出最大值时。大圆矩形背景
                background = context.resources.getDrawable(R.drawable.common_rectangle_fe4d4b_bg)
                val padding = context.resources.getDimensionPixelOffset(R.dimen.common_5)
                setPadding(padding, padding, padding, padding)
            } else if (unReadNum > 99) {
                // 超过两位数且未超出最大值时。小圆矩形背景
                background = context.resources.getDrawable(R.drawable.common_rectangle_fe4d4b_bg)
                // With three to five digits, the wider horizontal padding (common_8) keeps the
                // text off the rounded ends, while the vertical padding stays at common_5.
                val padding = context.resources.getDimensionPixelOffset(R.dimen.common_5)
                val padding2 = context.resources.getDimensionPixelOffset(R.dimen.common_8)
                setPadding(padding2, padding, padding2, padding)
            } else {
                // 小于等于两位数时。红色圆形背景
                background = context.resources.getDrawable(R.drawable.common_oval_fe4d4b_bg)
                val padding = context.resources.getDimensionPixelOffset(R.dimen.common_5)
                setPadding(padding, padding, padding, padding)
            }
        }
        return true
    }
}
