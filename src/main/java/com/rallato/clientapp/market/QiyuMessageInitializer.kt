/*
 * Startup hook whose shoot() registers the market module's custom chat message types with the
 * customer-service provider. Each attachment class is paired with the view holder that draws it.
 */
package com.rallato.clientapp.market

import android.app.Application

import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.market.detail.qiyu.QiyuMarketServiceProductMsgAttachment
import com.rallato.clientapp.market.detail.qiyu.QiyuServiceProductMsgViewHolder
import com.rallato.clientapp.market.order.qiyu.MarketOrderConsultMsgViewHolder
import com.rallato.clientapp.market.order.qiyu.OrderQiyuAttendMessage
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.vendor.utils.isMainProcess

class QiyuMessageInitializer(private val application: Application):IAutoBowArrow{
    override fun shoot() {
        // Registration happens only in the application's main process, and in any other process
        // shoot() does nothing.
        if (isMainProcess(application)) {
            QiyuKFProviderService.getInstance().run {
                // 注册绘制自定义消息的holder
                registerMsgViewHolder(OrderQiyuAttendMessage::class.java, MarketOrderConsultMsgViewHolder::class.java)
                registerMsgViewHolder(QiyuMarketServiceProductMsgAttachment::class.java, QiyuServiceProductMsgViewHolder::class.java)
            }
        }
    }
}
