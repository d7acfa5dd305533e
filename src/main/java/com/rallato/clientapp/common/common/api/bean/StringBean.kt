package com.rallato.clientapp.common.common.api.bean

/**
 * A reply whose data is a single string.
 */
class StringBean : Bean3<String>() {
    override var data: String = ""
}
