package com.rallato.clientapp.market.consult.common.bean

/**
 * The detail images of a course, shown as one container row titled "课程详情"; the same row as
 * [TeacherContainerBean] under another title.
 */
class ImageContainerBean : TeacherContainerBean() {

    override fun getContainerTitle(): String = "课程详情"
}
