package com.rallato.clientapp.im.conversation.bean

/**
 * The range of log files the server asks this device to upload (other-business push code 1001).
 */
data class UploadLogBean(val beginTime: Long, val endTime: Long)
