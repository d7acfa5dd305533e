/*
 * Holds one order line item, carries it between Android components as a Parcel, and supplies the
 * display strings and view-holder choice required by BaseGoodDetailBean. The Parcel constructor
 * and writeToParcel match values only by position, so both must list the fields in the same order.
 * productTypeCode drives most display choices: it picks the description text, the title label and
 * code, and, together with isConfirm, which ConsultHolderFactory metadata renders the item.
 */
package com.rallato.clientapp.market.order.bean

import android.os.Parcel
import android.os.Parcelable
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.MarkOrderCommon
import com.rallato.clientapp.market.OrderCommonUtils
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.rallato.clientapp.market.order.holder.OrderGoodDetailHolder.BaseGoodDetailBean
import com.rallato.clientapp.vendor.utils.BigDecimalUtil
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.OrString
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * isConfirm is never written to the Parcel, so an instance rebuilt from one always has the default
 * true.
 */
class OrderConsultDetailBean(
    var isConfirm: Boolean = true
) : BaseGoodDetailBean, IApiBean, Parcelable {

    var cartId: String? = null

    var caseId: String? = null

    var caseStatus = 0

    var companyId: String? = null

    var companyName: String? = null

    var image: String? = null

    var number = 0

    var price: String? = null

    var productId: String? = null

    var productName: String? = null

    var productTypeCode: String? = null

    var skuCode: String? = null

    /**
     * Starts empty rather than null, so descStr shows "--" until descriptions are filled in.
     */
    var skuDescs: MutableList<String> = ArrayList()

    var trademarkTypeName: String? = null

    var productTypeName: String? = null

    var trademarkTypeId: String? = null

    var unitPrice: String? = null

    var sId: String? = null
    var endPrice: String? = null
    var priceType = 0
    var endProportion: String? = null
    var interimPrice: String? = null
    var endProportion2: String? = null
    var currencyCode: String? = null
    var currencySymbol: String? = null

    /**
     * Reads in exactly the sequence writeToParcel writes. Adding, dropping or reordering one read
     * shifts every later value into the wrong field. For example, reading priceType before
     * endPrice would take a string slot as an int.
     */
    constructor(parcel: Parcel) : this() {
        cartId = parcel.readString()
        caseId = parcel.readString()
        caseStatus = parcel.readInt()
        productTypeCode = parcel.readString()
        companyId = parcel.readString()
        companyName = parcel.readString()
        image = parcel.readString()
        number = parcel.readInt()
        price = parcel.readString()
        productId = parcel.readString()
        productName = parcel.readString()
        skuCode = parcel.readString()
        skuDescs = parcel.createStringArrayList()
        trademarkTypeName = parcel.readString()
        productTypeName = parcel.readString()
        trademarkTypeId = parcel.readString()
        unitPrice = parcel.readString()

        sId = parcel.readString()
        endPrice = parcel.readString()
        priceType = parcel.readInt()
        endProportion = parcel.readString()
        interimPrice = parcel.readString()
        endProportion2 = parcel.readString()
        currencyCode = parcel.readString()
        currencySymbol = parcel.readString()
    }

    /**
     * A new field needs a write here and a read at the same position in the Parcel constructor.
     * The flags argument is ignored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cartId)
        parcel.writeString(caseId)
        parcel.writeInt(caseStatus)
        parcel.writeString(productTypeCode)
        parcel.writeString(companyId)
        parcel.writeString(companyName)
        parcel.writeString(image)
        parcel.writeInt(number)
        parcel.writeString(price)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(skuCode)
        parcel.writeStringList(skuDescs)
        parcel.writeString(trademarkTypeName)
        parcel.writeString(productTypeName)
        parcel.writeString(trademarkTypeId)
        parcel.writeString(unitPrice)

        parcel.writeString(sId)
        parcel.writeString(endPrice)
        parcel.writeInt(priceType)
        parcel.writeString(endProportion)
        parcel.writeString(interimPrice)
        parcel.writeString(endProportion2)
        parcel.writeString(currencyCode)
        parcel.writeString(currencySymbol)
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    override val logoUrl: String get() = OrString(image, "")

    /**
     * The count is the plain integer text, so a number of 3 gives "3" and the default 0 gives "0".
     */
    override val countStr: String get() = number.toString()

    override val titleStr: String get() = OrString(productName, "")

    /**
     * Only the trademark type has its unit price divided by MarkOrderCommon.getOrderTypeCode() and
     * formatted to two decimals. Every other type shows unitPrice unchanged. A missing unitPrice
     * is passed on as an empty string.
     */
    override val priceStr: String
        get() = if (OrString(trademarkTypeId, "") == MarkOrderCommon.getOrderStatusCode()) CheckUtils.formatTwoDecimals(BigDecimalUtil.divide(OrString(unitPrice, ""), MarkOrderCommon.getOrderTypeCode()).toDouble()) else OrString(unitPrice, "")

    /**
     * 货币符号
     */
    override val symbol: String get() = OrString(currencySymbol, "")

    /**
     * Service products show the company name. Code "1000004" shows nothing. Every other code joins
     * the SKU descriptions with commas, so ["Red", "L"] gives "Red,L", and an empty list gives
     * "--".
     */
    override val descStr: String
        get() = if (OrderCommonUtils.isServiceProductCode(productTypeCode)) {
            OrString(companyName, "")
        } else when (productTypeCode) {
            "1000004" -> ""
            else      -> skuDescs.takeIf { it.isNotEmpty() }?.joinToString(",") ?: "--"
        }

    /**
     * Codes 2000001 and 2000002 share one fixed label, and codes 3000001 to 3000003 share another.
     * Any other code falls back to productTypeName, or to an empty string when that is null.
     */
    fun getShowTitleName(): String {
        return when(productTypeCode){
            "2000001","2000002" -> "\u77e5\u4ea7\u4ea4\u6613"
            "3000001","3000002","3000003" -> "\u7ba1\u7406\u54a8\u8be2"
            else -> OrString(productTypeName, "")
        }
    }
    /**
     * Uses the same code groups as getShowTitleName, so the label and key stay paired. A change to
     * one group must be made in both methods. Other codes return the raw productTypeCode, or an
     * empty string.
     */
    fun getShowTitleCode(): String {
        return when(productTypeCode){
            "2000001","2000002" -> "trade_mark"
            "3000001","3000002","3000003" -> "management_consulting"
            else -> OrString(productTypeCode, "")
        }
    }

    /**
     * Service products always use the order-status holder. For other products, isConfirm true
     * selects the image holder and false selects the sub-sort holder.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() {
            return if (OrderCommonUtils.isServiceProductCode(productTypeCode)) {
                ConsultHolderFactory.orderStatusMeta()
            } else {
                if (isConfirm) {
                    ConsultHolderFactory.imageMeta()
                } else {
                    ConsultHolderFactory.ipSubSortMeta()
                }
            }
        }

    /**
     * Android's Parcelable lookup reads a static CREATOR field, and a companion object named
     * CREATOR provides it. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<OrderConsultDetailBean> {
        override fun createFromParcel(parcel: Parcel): OrderConsultDetailBean {
            return OrderConsultDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<OrderConsultDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
