/*
 * Presents a patent case as a Qiyu chat attachment. Seven string fields hold the case data and all
 * start empty. The overridden hooks turn that data into a view holder, a one-entry key/value list,
 * a ProductDetail card and a title. The init block sets the inherited targetClass to this class's
 * runtime name.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.qiyu

import android.util.Pair
import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
import com.rallato.clientapp.vendor.utils.ifNullOrEmpty

class QiyuPatentProgressAttendment : CommonQiyuAttachment() {
    var iconUrl: String
    var caseName: String
    var caseType: String
    var caseTypeName: String
    var casePro: String
    var caseCode: String
    var type: String
    init {
        this.iconUrl = ""
        this.caseName = ""
        this.caseType = ""
        this.caseTypeName = ""
        this.casePro = ""
        this.caseCode = ""
        this.type = ""
        targetClass = javaClass.name
    }

    override fun createViewHolder(): CommonQiyuViewHolder {
        return QiyuPatentkMsgViewHolder()
    }

    override fun getCommonKvList(): MutableList<Pair<String, String>> {
        val list  = mutableListOf<Pair<String, String>>()
        list.add(Pair("案件状态：", casePro.ifNullOrEmpty("--")))
        return list
    }

    override fun getQiyuProductDetail(): ProductDetail {
        // The title and the list entry pass their values through ifNullOrEmpty with "--". The
        // description puts casePro in as it is, so an empty casePro leaves only the label. An
        // empty iconUrl switches the picture to a fixed URL.
        val productDetail = ProductDetail.Builder()
            .setTitle(caseName.ifNullOrEmpty("--"))
            .setDesc("案件状态：${casePro}")
            .setPicture(if (iconUrl.isNotEmpty()) iconUrl else "https://cdn.example/APP/201911/a10ecc66c8824edfb800842cea97db58.png")
            .build()
        return productDetail
    }

    override fun getQiyuTitle(): String {
        return caseName
    }
}
