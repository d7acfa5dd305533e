package com.rallato.clientapp.rallato.serviceprogress.copyright.qiyu

import android.util.Pair
import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
import com.rallato.clientapp.vendor.utils.toStringOrDefault

class QiyuCopyrightProgressAttendment : CommonQiyuAttachment() {

    var iconUrl: String = ""
    var caseName: String = ""
    var caseType: String = ""
    var caseTypeName: String = ""
    var casePro: String = ""
    var caseCode:String = ""
    var type:String = ""

    init {
        targetClass = QiyuCopyrightProgressAttendment::class.java.name
    }

    override fun createViewHolder(): CommonQiyuViewHolder{
        return QiyuCopyrightMsgViewHolder()
    }

    /**
     * A single row labelled as registration date shows casePro, falling back to "--".
     */
    override fun getCommonKvList(): MutableList<Pair<String, String>> {
        return mutableListOf(Pair("登记日期：",casePro.toStringOrDefault("--")))
    }

    override fun getQiyuProductDetail(): ProductDetail {
        val iconPic: String
        // An empty iconUrl falls back to the fixed default picture.
        iconPic = if (iconUrl.isNotEmpty()) {
            iconUrl
        } else {
            "https://public-oss.example/APP/201911/a10ecc66c8824edfb800842cea97db58.png"
        }
        // The card title defaults caseName to "--", but the description embeds casePro unchanged.
        return ProductDetail.Builder()
            .setTitle(caseName.toStringOrDefault("--"))
            .setDesc("登记日期：$casePro")
            .setPicture(iconPic)
            .build()
    }

    override fun getQiyuTitle(): String {
        return caseName
    }
}
