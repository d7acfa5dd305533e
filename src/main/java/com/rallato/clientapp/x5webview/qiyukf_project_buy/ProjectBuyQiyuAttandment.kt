/*
 * Holds the price fields of a project-purchase message and turns them into a ProductDetail card
 * whose description text depends on priceType. The init block stores this class's name in
 * targetClass. createViewHolder supplies ProjectBuyQiyuViewHolder for display, and getQiyuTitle
 * returns productName unchanged, even when it is empty.
 */
package com.rallato.clientapp.x5webview.qiyukf_project_buy

import android.text.TextUtils

import com.qiyukf.unicorn.api.ProductDetail
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder

/**
 * 描述：商品自定义消息:项目购买附件
 */
class ProjectBuyQiyuAttandment : CommonQiyuAttachment() {
    /**项目id */
    var productId = ""
    /**标题*/
    var productName = ""
    /**首期款价格 */
    var beginPrice = ""
    var endPrice = ""
    /**百分比 */
    var endProportion = ""
    var interimPrice = ""
    var endProportion2 = ""


    /**价格类型（1：面议；2：定价；3：首期款+尾款；4：首期款+尾款百分比；5：首期款+中期款+尾款百分比；
     * 6：首期款+中期款+尾款；7：首期款+两个尾款百分比）*/
    var priceType = 0

    init {
        targetClass = javaClass.name

    }


    override fun createViewHolder(): CommonQiyuViewHolder {
        return ProjectBuyQiyuViewHolder()
    }


    override fun getQiyuProductDetail(): ProductDetail? {
        val builder = ProductDetail.Builder()
        builder.setTitle(if (productName.isNotEmpty()) productName else "--")//商品标题
        // Each priceType from 1 to 7 picks a template. For example, type 3 with beginPrice 100 and
        // endPrice 50 gives the lines 首期款：¥ 100 and 尾款：¥ 50. Any other value gives an empty
        // string.
        val dec = when (priceType) {
            1 -> "面议"
            2 -> "¥ $beginPrice"
            3 -> "首期款：¥ $beginPrice\n尾款：¥ $endPrice"
            4 -> "首期款：¥ $beginPrice\n尾款： $endProportion%"
            5 -> "首期款：¥ $beginPrice\n中期款：¥ $interimPrice\n尾款：$endProportion%"
            6 -> "首期款：¥ $beginPrice\n中期款：¥ $interimPrice\n尾款：¥ $endPrice"
            7 -> "首期款：¥ $beginPrice\n尾款： $endProportion%+$endProportion2%"
            else -> ""
        }
        // Only an unknown priceType leaves dec empty, since every listed case has literal text. In
        // that case the description falls back to "--", like the title does.
        if (!TextUtils.isEmpty(dec)) {
            builder.setDesc(dec)
        } else {
            builder.setDesc("--")
        }

        builder.setPicture("https://assets.example/APP/201911/75dd3185394f4e649ddbf163faf1cdda.png")

        builder.setNote("") // 商品备注信息
        return builder.build()
    }

    override fun getQiyuTitle(): String {
        return productName
    }
}
