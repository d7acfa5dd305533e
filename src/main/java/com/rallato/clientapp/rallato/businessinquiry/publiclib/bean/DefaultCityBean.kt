package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

/**
 * The region a public-library detail list is limited to when no region is picked in its filter.
 */
class DefaultCityBean(
    var defaultProvince: String? = null,
    var defaultCity: String? = null,
    var defaultDistrict: String? = null
) {
    companion object {
        /** From a six-digit area code: "330106" gives province 330000, city 330100, district 330106. */
        fun fromAdCode(adCode: String?): DefaultCityBean {
            if (adCode == null || adCode.length < 6) return DefaultCityBean()
            return DefaultCityBean(adCode.take(2) + "0000", adCode.take(4) + "00", adCode.take(6))
        }
    }
}
