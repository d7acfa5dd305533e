package com.rallato.clientapp.im.common.bean

/** A picture of the device's album: its file and when it was added (seconds). */
class ImageItem(val path: String?, val addTime: Long)
