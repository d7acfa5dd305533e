package com.rallato.clientapp.widget.cityselector.bean

/**
 * 定位数据
 */
internal data class LocationData(
    var locationCity: String? = null,
    var locationCityId: String? = null,
    var curSelCity: String? = null

)
