/*
 * Turns a ProjectFilterBean into a filter navigation model for the project list, and later turns
 * the selections in that model back into request parameters. buildFilterView appends groups in a
 * fixed order: type, level, sort and, unless fromType is 1, matching. toRequestParams reads them
 * back by those positions, so the two must change together. The level group's province comes from
 * resolveProvince, which shares with resolveCity a lazily built city loader and cache held in
 * companion fields. openProjectDetail stands apart: it assembles a detail page URL and opens it in
 * a web view.
 */
package com.rallato.clientapp.rallato.project.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import com.google.gson.Gson
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.FilterNavSingleGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.filterNavTriangleNoLineMetaData
import com.rallato.clientapp.rallato.patent.search.bean.PatentTypeBean
import com.rallato.clientapp.rallato.project.bean.ProjectConsultationBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.vendor.city.data.CityDataCache
import com.rallato.clientapp.vendor.city.data.CityDataLoader
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean
import com.rallato.clientapp.vendor.utils.StringUtils2

class ProjectCommonUtil {

    companion object {

        /**
         * Shared by resolveProvince and resolveCity. When created there, it is built from the
         * application context, and it stays until replaced through setCityPicker.
         */
        @SuppressLint("StaticFieldLeak")
        private var cityPicker: CityDataLoader? = null
        /**
         * Cache wrapped around cityPicker. The resolve methods create it once and reuse it on
         * later calls.
         */
        private var cityData: CityDataCache? = null

        fun getCityPicker(): CityDataLoader? {
            return cityPicker
        }

        fun getCityData(): CityDataCache? {
            return cityData
        }

        fun setCityPicker(cityPicker: CityDataLoader?) {
            this.cityPicker = cityPicker
        }

        fun setCityData(cityData: CityDataCache?) {
            this.cityData = cityData
        }

        /**
         * 构建筛选组件UI
         */
        fun buildFilterView(
            context: Context,
            bean: ProjectFilterBean,
            fromType: Int,
            cityName: String?,
            cityId: String?,
            checked: Boolean,
            navIndex: Int,
            cityCode: String?,
            areaCode: String?,
            expand: Boolean = true
        ): FilterNavListBean {
            // Group order is positional: toRequestParams reads index 0 as type, 1 as level, 2 as
            // sort and 3 as matching.
            val filterGroups = ArrayList<IFilterViewData>()
            // 类型
            val tempList1 = ArrayList<PatentTypeBean>()
            bean.typeList.forEach {
                tempList1.add(PatentTypeBean(it.value, it.key))
            }
            // The first type is preselected as the default. An empty typeList makes this index
            // throw.
            tempList1[0].cvhChecked = true
            val tempTitleBean1 =
                IFilterViewData.FilterGroupTitleBean(
                    "类型", filterGroupList = arrayListOf(
                        IFilterViewData.FilterGroupBean(
                            "", 1, true,
                            FilterItemHelper.getFilterGroupMetaData(), tempList1
                        )
                    )
                )
            filterGroups.add(tempTitleBean1)
            // 级别
            val tempList2 = ArrayList<PatentTypeBean>()
            // The last level entry is not offered as an option; its key is kept as levelCode
            // instead. For levels A, B, C, D the options are A, B, C and levelCode is D's key, so
            // levelList needs at least two entries or this line or the next throws.
            bean.levelList.subList(0, bean.levelList.size - 1).forEach {
                tempList2.add(PatentTypeBean(it.value, it.key))
            }
            tempList2[0].cvhChecked = true

            val tempFilterBean = IFilterViewData.SimpleProjectLevelFilterViewGroupBean(
                StringUtils2.orDefault(cityName, ""), StringUtils2.orDefault(cityId, ""), "",
                1, true,
                FilterItemHelper.getFilterGroupMetaData(), tempList2
            )
            // toRequestParams sends this as projectLevel when a district is selected, in place of
            // a checked option.
            tempFilterBean.levelCode = bean.levelList[bean.levelList.size - 1].key
            // Null codes leave the group's own defaults untouched.
            if (areaCode != null) {
                tempFilterBean.areaId = areaCode
            }
            if (cityCode != null) {
                tempFilterBean.cityCode = cityCode
            }
            // A non-empty cityId must be numeric and must resolve to a province. Otherwise toInt
            // in resolveProvince or the !! below throws.
            if (!cityId.isNullOrEmpty()) {
                val cityInfo =
                    resolveProvince(context, cityId)
                val province = cityInfo?.first

                tempFilterBean.provinceId = province?.id!!.toString()
                tempFilterBean.provinceName = province?.name
            }
            // For fromType 1, expansion follows expand. For any other fromType the group always
            // starts expanded.
            tempFilterBean.isExpanded = fromType != 1 || expand
            // Locating is disabled for fromType 1 and otherwise follows checked.
            tempFilterBean.isLocatable = if (fromType == 1) false else checked
            tempFilterBean.sortIndex = navIndex
            val tempTitleBean2 = IFilterViewData.FilterGroupTitleBean(
                "级别",
                filterGroupList = arrayListOf(tempFilterBean)
            )
            filterGroups.add(tempTitleBean2)

            // 智能排序
            val tempList3 = ArrayList<PatentTypeBean>()
            bean.orderList.forEach {
                tempList3.add(PatentTypeBean(it.value, it.key))
            }
            val tempTitleBean3 = IFilterViewData.FilterGroupTitleBean(
                "智能排序",
                filterGroupList = arrayListOf(
                    IFilterViewData.FilterGroupBean(
                        "", 1, true,
                        FilterItemHelper.getFilterGroupMetaData(), tempList3
                    )
                )
            )
            filterGroups.add(tempTitleBean3)

            // 智能匹配
            val tempList4 = ArrayList<IFilterViewData.SimpleProjectFilterViewGroupBean>()
            bean.matchingList.forEachIndexed { index, it ->
                val list1 = ArrayList<IFilterViewData.FilterOptionItem>()
                it.fieldValues.forEach {
                    list1.add(
                        IFilterViewData.FilterOptionItem(
                            it.value,
                            FilterItemHelper.simpleTextHolderMetaData(),
                            it.key
                        )
                    )
                }
                // Only the last matching group, which toRequestParams sends as a list, passes
                // Int.MAX_VALUE instead of 1.
                val canSkip = index != bean.matchingList.size - 1
                // Every group except otherConditions starts with its first value checked, so those
                // groups need at least one field value. otherConditions starts with nothing
                // checked.
                if (it.fieldName != "otherConditions") {
                    list1[0].cvhChecked = true
                }
                val tempFilterBean3 = IFilterViewData.SimpleProjectFilterViewGroupBean(
                    it.displayName, if (canSkip) 1 else Int.MAX_VALUE, false,
                    FilterItemHelper.getProjectGroupMetaData(),
                    list1, it.fieldName, true
                )
                tempList4.add(tempFilterBean3)
            }
            // With fromType 1 the nav holds only three groups, which is why toRequestParams checks
            // fromType before reading index 3.
            if (fromType != 1) {
                val tempTitleBean4 = IFilterViewData.FilterGroupTitleBean(
                    "智能匹配",
                    filterGroupList = tempList4
                )
                filterGroups.add(tempTitleBean4)
            }
            return FilterNavSingleGroupBean(
                FilterNavBean(
                    filterGroups,
                    filterNavTriangleNoLineMetaData
                )
            )
        }

        /**
         * 组装项目请求参数
         */
        fun toRequestParams(filterBean: FilterNavListBean, fromType: Int): Map<String, Any> {
            // A key is added only for a group whose needReqData is false and that has a checked
            // value, so an unselected filter is absent rather than empty.
            val tempMap = HashMap<String, Any>()
            //===== 类型
            val tempList1 = filterBean.navList[0].filterViewList
            if (!tempList1[0].needReqData) {
                val tempGroupData1 = tempList1[0].filterGroupList[0]
                val typeValue = getCheckedValue(tempGroupData1)
                if (typeValue != null) {
                    tempMap["policyTypeId"] = typeValue
                }
            }
            if (!tempList1[1].needReqData) {
                // 级别
                val tempGroupData1 = tempList1[1].filterGroupList[0]
                val levelGroup = tempGroupData1 as IFilterViewData.SimpleProjectLevelFilterViewGroupBean
                val areaCode = levelGroup.areaId
                // A selected district overrides the checked level option: the request then carries
                // areaCode plus the withheld levelCode.
                if (areaCode != null && levelGroup.isDistrictSelected) {
                    tempMap["areaCode"] = areaCode
                    tempMap["projectLevel"] = StringUtils2.orDefault(levelGroup.levelCode, "")
                } else {
                    val levelCode = getCheckedValue(tempGroupData1)
                    if (levelCode != null) {
                        tempMap["projectLevel"] = levelCode
                    }
                }
                // City and province codes are sent whenever present, whether or not a district was
                // chosen.
                if (levelGroup.cityCode.isNotEmpty()) {
                    tempMap["cityCode"] = levelGroup.cityCode
                }
                val provinceCode = levelGroup.provinceId
                if (provinceCode != null) {
                    tempMap["provinceCode"] = provinceCode
                }
            }
            if (!tempList1[2].needReqData) {
                // 智能排序
                val tempGroupData1 = tempList1[2].filterGroupList[0]
                val orderValue = getCheckedValue(tempGroupData1)
                if (orderValue != null) {
                    tempMap["sortRule"] = orderValue
                }
            }

            // The && stops tempList1[3] from being read unless fromType is 2, so the three-group
            // nav built for fromType 1 is never indexed past its end. Matching groups built for
            // other fromType values are not sent.
            if (fromType == 2 && !tempList1[3].needReqData) {
                // 智能匹配
                tempList1[3].filterGroupList.forEachIndexed { index1, filterGroupData ->
                    filterGroupData as IFilterViewData.SimpleProjectFilterViewGroupBean
                    // Skipped groups send nothing.
                    if (!filterGroupData.isSkipped) {
                        // 最后一个为其他条件
                        if (index1 == tempList1[3].filterGroupList.size - 1) {
                            val values = ArrayList<String?>()
                            filterGroupData.filterItemList.forEach {
                                if (it.cvhChecked) {
                                    values.add(it.filterTitleKey)
                                }
                            }
                            if (!values.isEmpty()) {
                                tempMap[filterGroupData.fieldName] = values
                            }
                        } else {
                            val multipleValue = getCheckedValue(filterGroupData)
                            if (multipleValue != null) {
                                tempMap[filterGroupData.fieldName] = multipleValue
                            }
                        }
                    }
                }
            }
            return tempMap
        }

        /**
         * Returns the first checked item's value: its type for a PatentTypeBean, its
         * filterTitleKey for any other item, and null when nothing is checked. The list is
         * searched again in each branch to fetch the item.
         */
        private fun getCheckedValue(group: IFilterViewData.IFilterViewGroupData): String? = when (
            group.filterItemList.find {
                it.cvhChecked
            }
        ) {
            is PatentTypeBean -> (group.filterItemList.find {
                it.cvhChecked
            } as PatentTypeBean?)?.type

            else -> (group.filterItemList.find {
                it.cvhChecked
            })?.filterTitleKey
        }

        /**
         * 打开项目详情
         */
        fun openProjectDetail(
            context: Context,
            projectId: String?,
            name: String?,
            compat: String?
        ) {
            // The session ID and the token are read from the shared helper, and they go into the
            // URL only on an enterprise host.
            val wqs = IBaseHelperProvide.getInstance().getSessionId()

            // The host is always the release H5 host. A null projectId is written into the path as
            // the text null.
            var url = HostUrls.getApph5Host(
                "release"
            ) + "project/detail/${projectId}"

            // Both forms carry compat, which is empty when null. For example, projectId 42 with
            // compat null on a non-enterprise host ends in project/detail/42?compat=.
            url = if (AppMetaData.isEnterpriseHost(context)) {
                "$url?compat=${StringUtils2.orDefault(compat, "")}&wqt=${IBaseHelperProvide.getInstance().getToken()}&wqs=$wqs"
            } else {
                "$url?compat=${StringUtils2.orDefault(compat, "")}"
            }
            // The bean is serialized with Gson and passed to the web view along with the URL.
            val bean = ProjectConsultationBean()
            bean.iconUrl = ""
            bean.projectId = projectId
            bean.projectName = name
            bean.matchingRate = compat

            // Nothing is opened when name is null, and the URL and bean built above are discarded.
            if (name != null) {
                QzdRouterHelper.openBaseWebView(
                    context, url, name, 2,
                    Gson().toJson(bean)
                )
            }
        }

        /**
         * 按城市ID查找省份及其区县
         */
        public fun resolveProvince(
            context: Context,
            cityId: String
        ): Pair<ProvinceBean, List<DistrictBean>>? {
            // The loader and the cache are built on first use from the application context with
            // the PRO_CITY_DIS data type. Later calls here and in resolveCity reuse them.
            if (getCityPicker() == null) {
                setCityPicker(
                    CityDataLoader.Builder(context.applicationContext).apply {
                        setDataType(CityDataLoader.CityDataType.PRO_CITY_DIS)
                    }.build()
                )
            }
            if (getCityData() == null) {
                setCityData(CityDataCache(getCityPicker()))
            }
            getCityData()?.run {
                // Cities are loaded only while the cache holds no provinces, so later calls skip
                // the load.
                if (getProvinces().isNullOrEmpty()) {
                    loadCities(context.applicationContext)
                }
                // Inside run, this calls the cache's own resolveProvince with an Int, not this
                // method. A non-numeric cityId throws NumberFormatException here.
                return resolveProvince(cityId.toInt())
            }
            // Reached only when getCityData returns null.
            return null
        }

        /**
         * 按城市名称查找城市信息
         */
        public fun resolveCity(context: Context, cityName: String): Pair<String, String>? {
            // Same lazy setup as resolveProvince, sharing the same loader and cache.
            if (getCityPicker() == null) {
                setCityPicker(
                    CityDataLoader.Builder(context.applicationContext).apply {
                        setDataType(CityDataLoader.CityDataType.PRO_CITY_DIS)
                    }.build()
                )
            }
            if (getCityData() == null) {
                setCityData(CityDataCache(getCityPicker()))
            }
            getCityData()?.run {
                if (getProvinces().isNullOrEmpty()) {
                    loadCities(context.applicationContext)
                }
                // The pair comes straight from the cache's findCityByName; this method adds only
                // the setup above.
                return findCityByName(cityName)
            }
            return null
        }
    }
}
