/*
 * Models one entry for a company's partner list and supplies the data that a common list item
 * holder renders. The title comes from comTitle, one coloured tag comes from comBGTextList, six
 * labelled rows come from comKVList, and holderMetaData names the layout. The class also
 * implements Parcelable: the parcel constructor reads back the ten strings and position in the
 * same order writeToParcel writes them.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonKVMetaDataLines
import com.rallato.clientapp.rallato.CompanyLabelBgTextMetaData
import com.rallato.clientapp.rallato.CompanyShareholderMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class BICompanyPartnerBean() : IApiBean, CommonItemHolder.ICommonData, Parcelable {
    //实缴出资日期
    var capiDate = ""
    /**
     * investName and investType are written to and read from the parcel but are not shown in any
     * row built here.
     */
    var investName = ""
    var investType = ""
    //实缴出资额
    var realCapi = ""
    //认缴出资日期
    var shoudDate = ""
    //认缴出资额
    var shouldCapi = ""
    //股东
    var stockName = "--"
    //持股比例
    var stockPercent = ""
    //股东类型
    var stockType = ""
    //注册资本单位
    var registCapiUnit = ""

    override var defaultResId: Int? = null

    override var isShowBottomLine = true

    /**
     * Empty input becomes "--". Otherwise the unit is appended, so "50" with registCapiUnit "万元"
     * gives "50万元". An empty unit leaves the number bare.
     */
    private fun getMoneyStr(str: String): String {
        return if (str.isEmpty()) "--" else "$str$registCapiUnit"
    }

    /**
     * The getter returns the stored title when one is set and otherwise falls back to stockName.
     * With nothing set and the default stockName, the title is "--".
     */
    override var comTitle: CharSequence = ""
        get() {
            if (field.isNotEmpty()) {
                return field
            }
            return stockName
        }

    override fun comHandleTitleTextBt(view: TextView?): Boolean {
        return false
    }

    /**
     * Always returns exactly one tag whose text is stockType. The callback sets visibility in both
     * branches, so the result does not depend on the view's earlier state: an empty type hides the
     * tag and a non-empty type shows it.
     */
    override fun comBGTextList(): List<CommonBgTextHolder.ICommonBgTextData> {
        val list = mutableListOf<CommonBgTextHolder.ICommonBgTextData>()
        list.add(
            CommonBgTextHolder.BgTextBean(stockType, CompanyLabelBgTextMetaData) {
                if (stockType.isEmpty()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
                it.text = stockType
                it.setTextColor(it.context.resources.getColor(R.color.common_ffff4444))
                ViewCompat.setBackgroundTintList(it, it.context.resources.getColorStateList(R.color.common_2eff4444))
            })
        return list
    }

    /**
     * Builds six rows in a fixed order: ratio, type, subscribed amount, subscribed date, paid
     * amount, paid date. Amounts go through getMoneyStr, dates through QZHDateHelper.formatDate,
     * and the other two rows through StringUtils2.defaultIfEmpty. All six rows share
     * commonKVMetaDataLines.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
        val list = mutableListOf<CommonKVHolder.ICommonKVData>()
        list.add(
            CommonKVHolder.CommonKVData(
                Pair(
                    "持股比例：", StringUtils2.defaultIfEmpty(
                        stockPercent
                    )
                ), commonKVMetaDataLines
            )
        )
        list.add(
            CommonKVHolder.CommonKVData(
                Pair("股东类型：", StringUtils2.defaultIfEmpty(stockType)),
                commonKVMetaDataLines
            )
        )
        list.add(
            CommonKVHolder.CommonKVData(
                Pair("认缴出资额：", getMoneyStr(shouldCapi)),
                commonKVMetaDataLines
            )
        )
        list.add(
            CommonKVHolder.CommonKVData(
                Pair("认缴出资日期：", QZHDateHelper.formatDate(shoudDate)),
                commonKVMetaDataLines
            )
        )
        list.add(
            CommonKVHolder.CommonKVData(
                Pair("实缴出资额：", getMoneyStr(realCapi)),
                commonKVMetaDataLines
            )
        )
        list.add(
            CommonKVHolder.CommonKVData(
                Pair("实缴出资日期：", QZHDateHelper.formatDate(capiDate)),
                commonKVMetaDataLines
            )
        )
        return list
    }

    /**
     * Reuses the shared CompanyShareholderMetaData object, cast to the generic type that the
     * interface property declares.
     */
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> =
        CompanyShareholderMetaData as HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>

    //****************************** Parcelable ******************************

    constructor(parcel: Parcel) : this() {
        // Fields must be read in exactly the order writeToParcel writes them. Reordering or adding
        // a field on only one side shifts every later value.
        capiDate = parcel.readString()
        investName = parcel.readString()
        investType = parcel.readString()
        realCapi = parcel.readString()
        shoudDate = parcel.readString()
        shouldCapi = parcel.readString()
        stockName = parcel.readString()
        stockPercent = parcel.readString()
        stockType = parcel.readString()
        registCapiUnit = parcel.readString()
        position = parcel.readInt()
    }

    /**
     * Writes ten strings and then position as the last value. This order is the contract that the
     * parcel constructor relies on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(capiDate)
        parcel.writeString(investName)
        parcel.writeString(investType)
        parcel.writeString(realCapi)
        parcel.writeString(shoudDate)
        parcel.writeString(shouldCapi)
        parcel.writeString(stockName)
        parcel.writeString(stockPercent)
        parcel.writeString(stockType)
        parcel.writeString(registCapiUnit)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * position is the final parcel value. Its initializer runs during this(), before the parcel
     * constructor body assigns the read value.
     */
    var position = 0

    /**
     * The companion is named CREATOR so the Parcelable mechanism can find it on the class.
     * newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<BICompanyPartnerBean?> {
        override fun createFromParcel(parcel: Parcel): BICompanyPartnerBean {
            return BICompanyPartnerBean(parcel)
        }

        override fun newArray(size: Int): Array<BICompanyPartnerBean?> {
            return arrayOfNulls(size)
        }
    }


}
