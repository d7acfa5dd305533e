/*
 * Describes one company staff member as a common list item whose title falls back to the name and
 * whose single tag shows the job. Only job, name and position go through the Parcel, in the same
 * order on write and read. comTitle, defaultResId and isShowBottomLine are not written, so a bean
 * rebuilt from a Parcel gets their defaults again: an empty title that shows the name, a null
 * resource id and a visible bottom line.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.bean

import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.rallato.CommonBgTextMetaData
import com.rallato.clientapp.rallato.CompanyMainMemberMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 企业详情-企业人员
 */

class BICompanyEmployeeBean() : IApiBean, CommonItemHolder.ICommonData, Parcelable {
    private var job: String = "" //职位
    var name: String = "" //名字

    override var comTitle: CharSequence = ""
        get() {
            // A set comTitle wins; while it is empty the getter returns name, so with comTitle
            // unset and name "A" the title reads "A".
            return if (field.isNotEmpty()) {
                field
            } else {
                name
            }
        }

    var position: Int = 0

    override var defaultResId: Int? = null

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> =
        CompanyMainMemberMetaData

    override fun comBGTextList(): List<CommonBgTextHolder.ICommonBgTextData>? {
        // Always one tag built from job, even when job is empty, so callers always get a
        // one-element list and never null.
        return listOf(
            CommonBgTextHolder.BgTextBean(
                comBgTKey = job,
                holderMetaData = CommonBgTextMetaData()
            )
        )
    }

    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        return false
    }


    override var isShowBottomLine: Boolean = true

    /**
     * Reads job, name and position back in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        job = parcel.readString()
        name = parcel.readString()
        position = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(job)
        parcel.writeString(name)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BICompanyEmployeeBean> {
        override fun createFromParcel(parcel: Parcel): BICompanyEmployeeBean {
            return BICompanyEmployeeBean(parcel)
        }

        override fun newArray(size: Int): Array<BICompanyEmployeeBean?> {
            return arrayOfNulls(size)
        }
    }
}
