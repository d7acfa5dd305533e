/*
 * Holds a project's name, match rate, icon and ids for a consultation card. getQiyuProductDetail
 * turns the name, rate and icon into the product detail, and createViewHolder supplies the view
 * that draws it.
 */
package com.rallato.clientapp.x5webview.qiyukf_policy_project

import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder

/** 项目库详情的客服咨询卡片；字段与页面传来的项目咨询数据（ProjectConsultationBean）同名。 */
class QiyiPolicyProjectAttendMent : CommonQiyuAttachment() {
    var iconUrl: String = ""
    var projectId: String = ""
    var projectName: String = ""
    var matchingRate: String = ""
    var type: String = ""

    init {
        targetClass = javaClass.name
    }

    override fun createViewHolder(): CommonQiyuViewHolder = QiyiPolicyProjectMsgViewHolder()

    /**
     * Title and description each fall back to "--" when empty, so a project with no matchingRate
     * gets the description "--"; projectId and type take no part in the detail.
     */
    override fun getQiyuProductDetail(): ProductDetail? =
        ProductDetail.Builder().setTitle(projectName.ifEmpty { "--" }).setDesc(matchingRate.ifEmpty { "--" }).setPicture(iconUrl).setNote("").build()

    override fun getQiyuTitle(): String = projectName
}
