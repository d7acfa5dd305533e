/*
 * Customer-service message card for a project case. It records its own class name as targetClass
 * and supplies QiyiPorjectPorgressMsgViewHolder to draw it. It also provides one key-value line
 * with the project status, and a product detail whose title is the project name and whose
 * description and picture come from the status and icon URL.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.qiyu

import android.util.Pair
import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
import com.rallato.clientapp.vendor.utils.ifNullOrEmpty

/**
 * 项目进度的客服咨询卡片；字段与项目进度详情的头部数据同名。
 */
class QiyiProjectProgressAttendMent : CommonQiyuAttachment() {
    var iconUrl: String = ""
    var projectId: String = ""
    var projectName: String = ""
    var projectPro: String = ""
    var type: String = ""

    init {
        targetClass = javaClass.name
    }

    override fun createViewHolder(): CommonQiyuViewHolder {
        return QiyiPorjectPorgressMsgViewHolder()
    }

    override fun getCommonKvList(): MutableList<Pair<String, String>> {
        return mutableListOf(Pair("项目状态：", projectPro.ifNullOrEmpty("--")))
    }

    override fun getQiyuProductDetail(): ProductDetail {
        // The description uses the raw status, so an empty status leaves just the label "项目状态：",
        // whereas the title uses "--" when empty.
        return ProductDetail.Builder()
            .setTitle(projectName.ifNullOrEmpty("--"))
            .setDesc("项目状态：$projectPro")
            .setPicture(iconUrl)
            .build()
    }

    override fun getQiyuTitle(): String {
        return projectName
    }
}
