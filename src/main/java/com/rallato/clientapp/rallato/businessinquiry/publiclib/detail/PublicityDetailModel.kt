/*
 * Builds a publicity detail search, posts it as JSON to searchPublicDetail and maps the reply to
 * PublicityDetailWrapperBean. The region comes from the checked area items in the first nav tab,
 * or from DefaultCityBean when none is checked or no filter list is given. The sortBy key records
 * which of these sources was used. Checked year items are sent as a comma-joined list, and paging
 * parameters are added last.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.detail

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.net.toBean as execute
import com.rallato.clientapp.common.common.net.api as instance
import com.rallato.clientapp.common.widget.checkview.findFistChecked
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.DefaultCityBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable

/**
 * 描述：公示库详情Model层
 *
 * @see BaseView
 */
class PublicityDetailModel :
    BaseView(),
    DetailModel {

    override fun fetchPublicityDetail(
        keyword: String?,
        searchType: Int?,
        filterNavList: FilterNavListBean?,
        sortBy: DefaultCityBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out PublicityDetailBean.PublicityDetailWrapperBean> {

        val initParams = HashMap<String, String>().apply {
            put("searchKey", keyword ?: "")
            // A null searchType is sent as the text "null", because toString on a nullable Int
            // does not throw.
            put("searchType", searchType.toString())
            filterNavList?.apply {
                // Only the first tab's filter views are scanned, and each one is matched by its
                // display name.
                navList?.get(0)?.filterViewList?.forEach {
                    when (it.name) {
                        "地区", "全国" -> {
                            // Only the first group is inspected. A checked item that is not an
                            // area bean becomes null through the safe cast, so the default region
                            // is used instead.
                            val selectFilterItem = it.filterGroupList[0].filterItemList.findFistChecked() as? IFilterViewData.IAreaFilterViewItemBean

                            // "1" marks a manual choice. City and district are added only when a
                            // checked child exists at that level, so a province chosen on its own
                            // sends no city or district.
                            if (selectFilterItem != null) {
                                //手动选择
                                put("sortBy", "1")
                                put("province", selectFilterItem.filterViewKey)
                                selectFilterItem.subItemData?.apply {
                                    val city = this.findFistChecked()
                                    city?.apply {
                                        put("city", filterViewKey)
                                        subItemData?.apply {
                                            val district =
                                                this.findFistChecked()
                                            district?.let { county ->
                                                put("district", county.filterViewKey)
                                            }
                                        }
                                    }
                                }
                            } else {
                                //未手动选择时使用默认地区
                                put("sortBy", "0")
                                // Each default level is optional, and a null field leaves that key
                                // out of the request.
                                sortBy.defaultProvince?.let { province -> put("province", province) }
                                sortBy.defaultCity?.let { city -> put("city", city) }
                                sortBy.defaultDistrict?.let { district ->
                                    put("district", district)
                                }
                            }
                        }
                        "年度" -> {
                            val sb = StringBuilder()
                            it.filterGroupList[0].filterItemList.forEach { item ->
                                if (item.cvhChecked) {
                                    // Example: checked items titled A and B give "A,B," with the
                                    // trailing comma kept. If no year is checked, an empty string
                                    // is sent.
                                    sb.append(item.filterTitleKey).append(",")
                                }
                            }
                            put("year", sb.toString())
                        }
                    }
                }
            } ?: run {
                //未选择筛选条件时使用默认地区
                put("sortBy", "0")
                // This branch runs only when filterNavList is null, because apply returns its
                // non-null receiver. It sends "0" with the default region, as in the no-selection
                // case above.
                sortBy.defaultProvince?.let { province -> put("province", province) }
                sortBy.defaultCity?.let { city -> put("city", city) }
                sortBy.defaultDistrict?.let { district -> put("district", district) }
            }
        }

        // Page state goes into the same map after all filter keys have been written.
        pagingDataHelper.addPageParams(initParams)

        // execute and instance are import aliases of toBean and api. The JSON body is the flat
        // string map built above.
        return execute(
            instance().postJson(
                "/qzd-bff-app/qzd/v1/publicitylib/searchPublicDetail",
                initParams
            ),
            PublicityDetailBean.PublicityDetailWrapperBean::class.java
        )
    }
}
