/*
 * Holds a consult product's detail fields as returned by the API and derives display values from
 * them for the price text, the bottom state list and the xnkf display interface. Price handling
 * depends on priceType: a value of 1 means free; any other value shows price with a ¥ prefix. The
 * class is open, so subclasses can extend it.
 */
package com.rallato.clientapp.market.consult.common.bean

import android.content.Context
import android.graphics.Color

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.xnkf.bean.IXnkfShowData
import com.rallato.clientapp.market.consult.common.api.IConsultBottomData
import com.rallato.clientapp.vendor.utils.StringUtils

/**
 * @describe 资讯详情基础类
 *
 */
open class ConsultDetailBaseBean : IXnkfShowData, IApiBean, IConsultBottomData {
    var activeFlag = 0      //活动标签
    var breviaryImage = ""    //缩略图
    var category = ""  //分类类型
    var categoryName = ""  //分类名称
    var companyId = ""  //企业id
    var content = ""  //详情
    var contentImgs: ArrayList<String>? = null //详情大图
    var coverImage = ""  //封面图
    var degreeFlag = 0  //难度标签
    var hasPurchased = 0  //是否购买
    var price = ""      //商品售价
    var priceType = 0   //价格类型（1:免费）
    var productCode = ""  //商品Code
    var productId = ""  //商品id
    var productName = ""  //商品名称
    var productTypeCode = ""  //商品类型Code
    var productTypeName = ""  //商品类型名称
    var teacherList: ArrayList<TeacherBean>? = null //老师信息集合
    var title = ""    //标题

    /**
     * Formats the price with StringUtils.formatDecimal, and an empty price becomes "¥0".
     */
    fun getShowPrice(): String =
        if (priceType == 1) {
            "免费"
        } else {
            if (price.isNullOrEmpty()) {
                "¥0"
            } else {
                "¥${StringUtils.formatDecimal(price)}"
            }
        }

    override fun isBuyBtnEnable(): Boolean {
        return true
    }

    override fun stateKVList(): ArrayList<Pair<CharSequence?, CharSequence?>>? {
        // Uses the raw price without formatting or a fallback, so an empty price gives just "¥".
        val priceshow = if (priceType == 1) {
            // Indices 0 to 2 cover both characters of "免费", coloured #f43530.
            StringUtils.createSpannableText("免费", 0, 2, Color.parseColor("#f43530"))
        } else {
            val priceStr = "¥$price"
            StringUtils.createSpannableText(priceStr, 0, priceStr.length, Color.parseColor("#f43530"))
        }
        // One pair with an empty key and the coloured price as its value.
        return arrayListOf(Pair("", priceshow))
    }

    override fun getBottomBtnStr(context: Context): CharSequence = ""

    // 头像、标题与跳转 id 直接取自商品字段，赋值不影响读取结果
    override var xnkfHeadUrl: String = ""
        get() = breviaryImage
    /**
     * Unlike the other three xnkf properties, this one has no custom getter, so it keeps whatever
     * is assigned to it.
     */
    override var xnkfHeadTvStr: String = ""
    override var xnkfTitleStr: String = ""
        get() = title
    override var xnkfSkipDetailId: String = ""
        get() = productId
}
