package com.rallato.clientapp.widget.webview.bean

import com.rallato.clientapp.bean.RegionBean

/** A chosen region (province, city, county ids and its name), as the page receives it. */
class AreaBean(bean: RegionBean) {
    val name: String? = bean.name
    val provinceId: Int = bean.proviceId
    val cityId: Int? = bean.cityId
    val areaId: Int? = bean.areaId
}
