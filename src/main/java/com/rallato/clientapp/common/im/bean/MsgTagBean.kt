package com.rallato.clientapp.common.im.bean

import android.os.Parcel
import android.os.Parcelable
import com.rallato.clientapp.common.common.api.bean.IApiBean

class MsgTagBean(
    var searchKey: String = "",
    var locationMessageIdInfos: Array<Parcelable> = arrayOf(),
    var type: Int = MsgTagBean.Type.SINGLE_HIGHLIGHT.ordinal
) : IApiBean, Parcelable {

    /**
     * Every element must be a MessageIdInfoWrapper; any other Parcelable makes construction throw
     * IllegalArgumentException, including when read from a Parcel.
     */
    init {
        locationMessageIdInfos.forEach {
            if (it !is MessageIdInfoWrapper) {
                throw IllegalArgumentException("only support QMessageIdInfoWrapper")
            }
        }
    }

    enum class Type {
        SINGLE_HIGHLIGHT
    }

    /**
     * Read order must match writeToParcel: string, parcelable array, then int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelableArray(MessageIdInfoWrapper::class.java.classLoader),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchKey)
        parcel.writeParcelableArray(locationMessageIdInfos, 0)
        // type holds an ordinal of Type, so reordering Type entries changes the meaning of stored
        // values.
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MsgTagBean> {
        override fun createFromParcel(parcel: Parcel): MsgTagBean {
            return MsgTagBean(parcel)
        }

        override fun newArray(size: Int): Array<MsgTagBean?> {
            return arrayOfNulls(size)
        }
    }
}
