/*
 * Wraps a service's name, description and icon into a customer-service card. getQiyuProductDetail
 * builds the product detail from them, getQiyuTitle gives the name, and createViewHolder supplies
 * the view that draws the card.
 */
package com.rallato.clientapp.x5webview.qiyu_highrec_and_knowpro

import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder

/** Customer-service card of the high-tech recognition or the knowledge-production service. */
class QiyuHighRecAndKnowMsgAttendment : CommonQiyuAttachment() {
    var caseName: String = ""
    var casePro: String = ""
    var iconUrl: String = ""

    init {
        targetClass = javaClass.name
    }

    override fun createViewHolder(): CommonQiyuViewHolder = QiyiJHightRecAndKonwMsgViewHolder()

    /**
     * An empty caseName becomes the title "--", so the detail never carries an empty title;
     * casePro and iconUrl go in unchanged and the note is always empty.
     */
    override fun getQiyuProductDetail(): ProductDetail? =
        ProductDetail.Builder().setTitle(caseName.ifEmpty { "--" }).setDesc(casePro).setPicture(iconUrl).setNote("").build()

    /**
     * Unlike the product detail, the title is caseName as is, so it can be empty.
     */
    override fun getQiyuTitle(): String = caseName
}
