/*
 * Holds one business-registration change record (item name, date, text before and after) for a
 * list row, and lets it pass through a Parcel. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so the two must change together. The line-count caches and
 * holderMetaData are never written, so a rebuilt bean starts with -1 caches and the same fixed
 * metadata.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.bean

import android.os.Parcel
import android.os.Parcelable
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.BICompanyBusinessChangeMetaData
import com.rallato.clientapp.rallato.businessinquiry.company.holder.BICompanyBusinessChangeHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 工商变更实体
 */
class BICompanyBusinessChangeBean() : IApiBean, HolderBean, Parcelable {
    var afterContent: String = ""             //变更后
    var beforeContent: String = ""            //变更前
    var changeDate: String = ""               //日期
    var projectName: String = ""             //变更项目名称

    @Transient
    var afterContentTextLine: Int = -1 //“变更后行数”的缓存

    @Transient
    var beforeContentTextLine: Int = -1 //“变更前行数”的缓存

    var isShrink = true // 是否收起

    var position: String = "" //位置

    override val holderMetaData: HolderMetaData<BICompanyBusinessChangeBean, BICompanyBusinessChangeHolder> =
        BICompanyBusinessChangeMetaData

    constructor(parcel: Parcel) : this() {
        afterContent = parcel.readString()
        beforeContent = parcel.readString()
        changeDate = parcel.readString()
        projectName = parcel.readString()
        // isShrink travels as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isShrink = parcel.readByte() != 0.toByte()
        position = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(afterContent)
        parcel.writeString(beforeContent)
        parcel.writeString(changeDate)
        parcel.writeString(projectName)
        parcel.writeByte(if (isShrink) 1 else 0)
        parcel.writeString(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery can find it; newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BICompanyBusinessChangeBean> {
        override fun createFromParcel(parcel: Parcel): BICompanyBusinessChangeBean {
            return BICompanyBusinessChangeBean(parcel)
        }

        override fun newArray(size: Int): Array<BICompanyBusinessChangeBean?> {
            return arrayOfNulls(size)
        }
    }
}
