package com.rallato.work.attendance.bean

/**
 * The message sent to the company's managers when a user without an attendance group asks for one.
 */
data class NoticeAdminMsgBean(val companyId: String, val content: String)
