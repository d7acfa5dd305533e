/*
 * Customer-service message card for a trademark case. It records its own class name as targetClass
 * and supplies QiyuTradeMarkMsgViewHolder to draw it. It provides two key-value lines, for class
 * and status, using "--" for empty values. Its product detail is titled by the trademark name,
 * described by its status and pictured by the icon URL.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.qiyu

import android.util.Pair
import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
import com.rallato.clientapp.vendor.utils.ifNullOrEmpty

/**
 * 商标进度的客服咨询卡片；字段与商标进度详情的头部数据（TrademarkDetailDataSourceImpl 的 extData）同名。
 */
class QiyuTradeMarkProgressAttendment : CommonQiyuAttachment() {
    var iconUrl: String = ""
    var tradeMarkName: String = ""
    var tradeMarkClassy: String = ""
    var tradeMarkPro: String = ""
    var caseCode: String = ""
    var type: String = ""

    init {
        targetClass = javaClass.name
    }

    override fun createViewHolder(): CommonQiyuViewHolder {
        return QiyuTradeMarkMsgViewHolder()
    }

    override fun getCommonKvList(): MutableList<Pair<String, String>> {
        return mutableListOf(
            Pair("商标分类：", tradeMarkClassy.ifNullOrEmpty("--")),
            Pair("商标状态：", tradeMarkPro.ifNullOrEmpty("--"))
        )
    }

    override fun getQiyuProductDetail(): ProductDetail {
        return ProductDetail.Builder()
            .setTitle(tradeMarkName.ifNullOrEmpty("--"))
            .setDesc("商标状态：$tradeMarkPro")
            .setPicture(iconUrl)
            .build()
    }

    /**
     * The title is the raw name, so it can be empty where the product title shows "--".
     */
    override fun getQiyuTitle(): String {
        return tradeMarkName
    }
}
