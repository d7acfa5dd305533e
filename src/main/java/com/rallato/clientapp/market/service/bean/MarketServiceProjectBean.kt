/*
 * Holds one service product as an IApiBean: nullable strings for ids, names, price range, category
 * and company or teacher details. It is also a HolderBean that always reports
 * marketServiceProjectMetaData. getSpannableMoney is the one derived value. It turns priceType and
 * productTypeCode into a price-type number, then hands it with beginPrice and endPrice to
 * MarkPriceType to build the styled text. The nested wrapper fixes a ListBean's element type to
 * this bean.
 */
package com.rallato.clientapp.market.service.bean

import android.content.Context
import android.text.SpannableStringBuilder
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.market.MarkPriceType
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.service.marketServiceProjectMetaData
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class MarketServiceProjectBean : IApiBean, HolderBean {

    /**
     * 商品id
     */
    var productId: String? = null
    /**
     * 商品名称
     */
    var productName: String? = null
    /**
     * 商品描述
     */
    var productDesc: String? = null
    /**
     * 价格类型
     */
    var priceType: String? = null
    /**
     * 开始价格
     */
    var beginPrice: String? = null
    /**
     * 结束价格
     */
    var endPrice: String? = null
    /**
     * 封面图片
     */
    var images: String? = null
    /**
     * 对应专利关键字
     */
    var patentKeyNames: List<String>? = null
    /**
     * 商品品类Code
     */
    var typeCode: String? = null
    /**
     * 商品品类名称
     */
    var typeName: String? = null
    /**
     * 商品类型Code
     */
    var productTypeCode: String? = null
    /**
     * 商品类型名称
     */
    var productTypeName: String? = null
    /**
     * 推荐标签
     */
    var recommendLabel : Int = 0
    /**
     * 商品类别code
     */
    var categoryId: String? = null
    /**
     * 商品编号
     */
    var productCode: String? = null
    /**
     * 机构id
     */
    var companyId: String? = null
    /**
     * 机构名称
     */
    var companyName: String? = null
    /**
     * 导师名字
     */
    var teacherName: String? = null
    /**
     * 导师简介
     */
    var teacherBrief: String? = null
    /**
     * 服务标签code
     */
    var markTypeCode: String? = null
    /**
     * 服务标签名称
     */
    var markTypeName: String? = null

    /**
     * Takes a Context so MarkPriceType can resolve the color and dimension resources passed below.
     */
    fun getSpannableMoney(context: Context): SpannableStringBuilder {

        // priceType goes through CheckUtils.parseIntOrDefault with 1 as the default.
        val price = CheckUtils.parseIntOrDefault(priceType, 1)

        // Only these three product types count as unified pricing, and a null productTypeCode
        // gives false. For example, productTypeCode "1000002" with price 3 sends 4, and with price
        // 1 sends 1. "2000000" with price 3 sends 3 unchanged.
        val unificationPrice = productTypeCode in listOf("1000001","1000002","1000003")

        //如果是上面的类型,就把 price != 1 的情况都改为 4
        return MarkPriceType.getSpannableListServicePrice(context, if (unificationPrice && price != 1) 4 else price, R.color.common_d6483a, R.dimen.common_34, beginPrice, endPrice, unificationPrice)
    }

    /**
     * A getter with no backing field, so this is not a constructor value.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() = marketServiceProjectMetaData

    class MarketServiceProjectWrapperBean : ListBean<MarketServiceProjectBean>()
}
