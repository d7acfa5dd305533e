package com.rallato.clientapp.common.common.select

/**
 * A person picked in a selection screen; two picks are the same when their ids are.
 */
data class CommonSelectBean @JvmOverloads constructor(
    var name: String,
    var id: String,
    var phone: String = "",
    var headUrl: String = ""
) : IPondData
