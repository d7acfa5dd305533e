/*
 * Finds the province and district list for a numeric district ID. The loader is built on first
 * use, then the cache. Both stay in companion fields until clear drops them, and the next lookup
 * then rebuilds them.
 */
package com.rallato.clientapp.vendor.citypicker.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean
import com.rallato.clientapp.vendor.city.data.CityDataCache
import com.rallato.clientapp.vendor.city.data.CityDataLoader
import com.rallato.clientapp.vendor.city.data.CityDataLoader.CityDataType

class CityPickUtils {
  companion object {

    @SuppressLint("StaticFieldLeak")
    var cityDataLoader: CityDataLoader? = null

    var cityDataCache: CityDataCache? = null

    /**
     * 通过区域ID获取该区域对应的省份以及所有的县级市
     */
    fun getProvinceAndDistricts(context: Context, cityId: String): Pair<ProvinceBean, List<DistrictBean>>? {
      //初始化
      if (cityDataLoader == null) {
        val builder = CityDataLoader.Builder(context)
        builder.dataType(CityDataType.PRO_CITY_DIS)
        cityDataLoader = builder.build()
      }
      if (cityDataCache == null) {
        cityDataCache = CityDataCache(cityDataLoader)
      }
      cityDataCache?.let { cityDataCache ->
        if (cityDataCache.getProvinces().isNullOrEmpty()) {
          cityDataCache.load(context)
        }
        // A non-numeric ID such as "abc" throws NumberFormatException here instead of returning
        // null.
        return cityDataCache.findProvinceAndDistricts(Integer.parseInt(cityId))
      }
      return null
    }

    fun clear() {
      if (cityDataLoader != null) {
        cityDataLoader = null
      }
      if (cityDataCache != null) {
        cityDataCache = null
      }
    }
  }
}
