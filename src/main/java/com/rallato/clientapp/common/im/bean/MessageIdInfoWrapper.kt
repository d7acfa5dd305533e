package com.rallato.clientapp.common.im.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a message is, handed between screens: written in the same order as the IM client's message
 * id (session id, message id, client message id, client sort value), so either side can read it.
 */
class MessageIdInfoWrapper(
    val sessionId: String,
    val messageIdLong: Long,
    val clientMessageIdLong: Long,
    val clientMessageSortValue: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeLong(messageIdLong)
        parcel.writeLong(clientMessageIdLong)
        parcel.writeString(clientMessageSortValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MessageIdInfoWrapper> {
        override fun createFromParcel(parcel: Parcel): MessageIdInfoWrapper = MessageIdInfoWrapper(parcel)

        override fun newArray(size: Int): Array<MessageIdInfoWrapper?> = arrayOfNulls(size)
    }
}
