package com.rallato.clientapp.market.consult.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/**
 * The reply to a membership-degree allotment: data true when a degree was spent on the course.
 */
class ActiveDegreeWrapperBean : Bean3<Boolean>() {
    override var data: Boolean = false
}
