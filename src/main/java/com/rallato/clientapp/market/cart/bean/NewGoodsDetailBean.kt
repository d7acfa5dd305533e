/*
 * Holds one cart product row, filled from an API response and shown in a list. The product type
 * code drives what is shown: category() checks it against three codes, the title getters swap two
 * other codes for fixed trade-mark values, and getShowPrice changes the price only for the
 * category codes. The list holder comes from ConsultHolderFactory, and the item view type comes
 * from viewType or a fixed default. The nested wrappers carry either a list or a single bean as
 * response data.
 */
package com.rallato.clientapp.market.cart.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.rallato.clientapp.vendor.utils.BigDecimalUtil
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.library.bean.BaseBean
import com.rallato.library.entity.ClickableBean as ItemViewType
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class NewGoodsDetailBean : BaseBean(), ItemViewType, HolderBean, IApiBean {

    /**
     * 商品类型编码是否属于 1000001 / 1000002 / 1000003
     */
    fun category(): Boolean {
        // A blank or null code counts as outside the category, so the list lookup is skipped.
        return if (UtilStringJava.isBlankOrNull(productTypeCode)) {
            false
        } else productTypeCode in arrayListOf(
            "1000001",
            "1000002",
            "1000003"
        )
    }
    fun getShowTitleCode(): String? {
        return when (productTypeCode) {
            "2000001", "2000002" -> {
                // This return exits the function directly, which gives the same result as the
                // branch value would.
                return "trade_mark"
            }
            else -> productTypeCode
        }
    }

    fun getShowTitleName(): String? {
        return when (productTypeCode) {
            "2000001", "2000002" -> {
                return "知产交易"
            }
            else -> productTypeName
        }
    }

    fun getShowPrice(): String? {
        // Example: with unitPrice "100" and trademarkTypeId "-1", "100.0" and "45" go to
        // BigDecimalUtil.calculate, and the result comes back as a double string. A null price
        // inside the category shows as "0", while a code outside the category returns unitPrice as
        // is, even when it is null.
        return if (category()) {
            if (unitPrice != null) {
                val price = UtilStringJava.toDoubleSafe(unitPrice!!)
                if (("-1" == trademarkTypeId)) BigDecimalUtil.calculate(
                    price.toString(),
                    "45"
                ).toDouble().toString()
                else unitPrice
            } else "0"
        } else unitPrice
    }

    override fun getItemViewType(): Int {
        // Whenever UtilStringJava.isEmpty treats viewType as empty, the fixed type 4181 is used
        // instead.
        return if (UtilStringJava.isEmpty(viewType)) 4181 else viewType!!
    }

    var viewType: Int? = null
    override val holderMetaData: HolderMetaData<*, *>
        get() = ConsultHolderFactory.newGoodsDetailMeta()

    var cartId // 购物车商品主键id
            : String? = null
    var companyId: String? = null
    var createTime: Long? = null

    var number: Int? = null
    var productId: String? = null
    var skuCode: String? = null
    var productName: String? = null
    var image: String? = null
    var productTypeCode: String? = null
    var productTypeName: String? = null
    var trademarkTypeId: String? = null
    var trademarkTypeName: String? = null
    var unitPrice: String? = null
    var skuDesc: List<String>? = null
    var status = 0
    var position = 0 //子商品信息的index
    var isSelected = false //是否是选中状态
    /**
     * Starts as an empty string, so getTagId never returns null.
     */
    private var tagId = ""

    fun getTagId(): String {
        return tagId
    }

    fun setTagId(tagId: String) {
        this.tagId = tagId
    }

    /**
     * 价格是否变动
     */
    var isVerifyPriceChange = false

    /**
     * Wraps a list of beans as response data; the class below wraps a single bean.
     */
    class NewGoodsDetailBeanWrapBean(override var data: List<NewGoodsDetailBean>) : Bean2<NewGoodsDetailBean>()
    class NewGoodsDetailBeanWrapBeanT(override var data: NewGoodsDetailBean) : Bean<NewGoodsDetailBean>()

}
