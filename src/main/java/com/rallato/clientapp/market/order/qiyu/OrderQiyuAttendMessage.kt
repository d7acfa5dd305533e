/*
 * Builds a customer-service chat attachment that carries order information. The init block stores
 * the class's own name in targetClass. getQiyuProductDetail turns the three order fields into a
 * product card, and createViewHolder supplies the holder that draws this message. The fields
 * should be set before the card is built, because it reads their current values.
 */
package com.rallato.clientapp.market.order.qiyu

import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder

/**
 * 客服自定义消息
 */
class OrderQiyuAttendMessage : CommonQiyuAttachment() {

    init {
        targetClass = OrderQiyuAttendMessage::class.java.name
    }

    // 订单信息
    // 离线会否标志
    var isOfflineFlag = false
    // 订单号
    var orderNumber = ""
    // 订单金额
    var orderPrice = ""

    override fun getQiyuTitle(): String {
        return super.getQiyuTitle()
    }

    // 客服商品详情
    override fun getQiyuProductDetail(): ProductDetail? {
        val builder = ProductDetail.Builder()
        // The prefix depends on isOfflineFlag: for example, with false and orderNumber "123", the
        // title becomes "立案号：123".
        builder.setTitle((if (isOfflineFlag) "订单号：" else "立案号：") + orderNumber)
        builder.setDesc("总价：" + orderPrice)
        builder.setNote("")
        builder.setPicture("https://assets.example/APP/201911/e906b9a252d3421397e0d425e703f592.png")
        return builder.build()
    }

    // 自定义样式
    override fun createViewHolder(): CommonQiyuViewHolder {
        return MarketOrderConsultMsgViewHolder()
    }


}
