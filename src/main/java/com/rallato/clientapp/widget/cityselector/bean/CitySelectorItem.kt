/*
 * Holds one row of the city selector. Each constructor sets type and fills exactly one payload:
 * current location, the hot city list, or a single city.
 */
package com.rallato.clientapp.widget.cityselector.bean

/**
 * 用户城市列表的Item设置
 */
internal class CitySelectorItem {
    var name: String = ""

    var type: Int = 0 // 0 当前定位，1 热门城市，2 城市
        private set

    var city: CityItem? = null
        private set

    var location: LocationData? = null
        private set

    var hotList: List<CityItem>? = null
        private set

    /**
     * City rows leave name empty.
     */
    constructor(cityEntity: CityItem) {
        type = 2
        city = cityEntity
    }

    constructor (triple: LocationData) {
        name = "当前定位"
        type = 0
        location = triple
    }

    constructor (hotList: List<CityItem>) {
        type = 1
        name = "热门城市"
        this.hotList = hotList
    }
}
