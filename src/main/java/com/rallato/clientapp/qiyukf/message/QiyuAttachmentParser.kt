package com.rallato.clientapp.qiyukf.message

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.rallato.clientapp.vendor.utils.JsonUtils
import org.json.JSONObject

/**
 * Rebuilds a custom card from its JSON: the "targetClass" field names the [CommonQiyuAttachment] class.
 * Unknown or broken JSON gives null.
 */
object QiyuAttachmentParser : MsgAttachmentParser {
    override fun parse(json: String?): MsgAttachment? {
        if (json.isNullOrEmpty()) return null
        return try {
            val type = Class.forName(JSONObject(json).optString("targetClass"), false, javaClass.classLoader)
            if (!CommonQiyuAttachment::class.java.isAssignableFrom(type)) return null
            JsonUtils.fromJson(json, type) as? CommonQiyuAttachment
        } catch (e: Exception) {
            null
        }
    }
}
