package com.rallato.clientapp.common.common.api.bean

/**
 * A reply whose data is a single number, such as a count.
 */
class IntBean : Bean3<Int>() {
    override var data: Int = 0
}
