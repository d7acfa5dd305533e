/*
 * Holds the display data for one stripe row and routes its behaviour through constructor lambdas.
 * Clicks go to pClickAction, gated by pIsClickEnable. The right image and text buttons are offered
 * first to handleRightIv and handleRightTv. When those return false, the text button falls back to
 * the interface's default handling.
 */
package com.rallato.clientapp.org.home.bean

import android.content.Context
import android.widget.ImageView
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaData
import com.rallato.clientapp.vendor.DrawableTextView
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 机构之家首页 粘连条数据
 */
class CommonOrgBean(
    val pClickAction: (context: Context) -> Unit,
    val pIsClickEnable: Boolean = true,
    override var holderMetaData: HolderMetaData<*, *> = commonOrgItemMetaData,
    var handleRightIv: (rightIvBtn: ImageView) -> Boolean = { false },
    // 右侧文本按钮处理 返回 true 表示已自行处理
    var handleRightTv: (rightTvBtn: DrawableTextView) -> Boolean = { false },
    // 是否主体机构
    val isMainOrg: Boolean = false
) : StripeViewHolder.IStripeData {
    override var defaultResId: Int = 0
    override var headUrl: String = ""
    override var headTvStr: String = ""
    override var titleTextStr: CharSequence = ""
    override var subTitleStr: CharSequence = ""
    override var secondTitleStr: String = ""
    var expendList: List<HolderBean>? = null
    // Starts true, so a right image that the lambda handles shows as selected until this is set
    // false.
    var isExpend = true

    override fun clickAction(c: Context) { pClickAction(c) }
    override fun isClickEnable(): Boolean = pIsClickEnable

    override fun handleRightIvView(unReadTv: ImageView) =
            if(handleRightIv(unReadTv)){
                // The selected state mirrors isExpend only after the lambda claims the view. An
                // unclaimed view keeps its current selection.
                unReadTv.isSelected = isExpend
                true
            }else{
                false
            }

    // true 自己处理了 不需要super 调用
    override fun handleRightTvView(rightTvBtn: DrawableTextView) = if(handleRightTv(rightTvBtn)){
        true
    }else{
        super.handleRightTvView(rightTvBtn)
    }

}
