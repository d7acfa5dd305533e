package com.rallato.clientapp.qiyukf.message

import android.util.Pair
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment
import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.vendor.utils.JsonUtils

/**
 * A card the app sends into the customer-service chat. [targetClass] names the concrete class, so
 * [QiyuAttachmentParser] can rebuild the card from its JSON.
 */
abstract class CommonQiyuAttachment : MsgAttachment {
    var targetClass: String = ""

    /** The view that draws this card in the chat list. */
    abstract fun createViewHolder(): CommonQiyuViewHolder

    /** The product card sent with the chat, or null for none. */
    open fun getQiyuProductDetail(): ProductDetail? = null

    /** The chat's source title. */
    open fun getQiyuTitle(): String = ""

    /** Label and value rows the card shows. */
    open fun getCommonKvList(): MutableList<Pair<String, String>> = mutableListOf()

    override fun toJson(send: Boolean): String = JsonUtils.toJson(this) ?: ""
}
