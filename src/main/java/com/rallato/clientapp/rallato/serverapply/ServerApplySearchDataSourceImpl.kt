/*
 * Supplies the filter tabs and paged results for a consultant search screen. reqFilterData fetches
 * the expertise list for consultantType and builds the tabs from it, adding the lazily built area
 * and sort tabs. reqSearchData later reads the checked item in each tab into request parameters
 * and posts the search with paging params. It prepares each returned CounselorCardModel on an IO
 * thread and hands the list back on the main thread. The area and sort tabs are built once per
 * instance, and the same objects are reused in every tab list that reqFilterData produces.
 */
package com.rallato.clientapp.rallato.serverapply

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.widget.checkview.findFistChecked
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.FilterNavSingleGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.filterNavTriangleNoLineMetaData
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.QzdCityBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.newhome.recommend.bean.CounselorCardModel
import com.rallato.clientapp.rallato.patent.search.bean.PatentEffectiveBean
import com.rallato.clientapp.rallato.serverapply.bean.SingleExpertiseModel
import com.rallato.clientapp.vendor.utils.FileUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * earaCode preselects a province and city in the area tab. consultantType is sent as "type" when
 * loading expertise and as "professionalModule" when searching.
 */
class ServerApplySearchDataSourceImpl(
        application: Application, private val isSaveSearchKeyToAll: Boolean,
        isItemRootClick: Boolean,
        private val earaCode: String,
        private val consultantType: Int,
        pSearchType: Int
) : SearchCommonDataSourceWithFilter<CounselorCardModel>(application, pSearchType) {

    /**
     * Built on first access inside reqFilterData's mapping, so the area asset is read and parsed
     * at most once per instance.
     */
    val areaFiler by lazy {
        IFilterViewData.FilterGroupTitleBean("地区", filterGroupList = initArea())
    }

    /**
     * A single group with three sort options. The first one starts checked, so reqSearchData fills
     * orderType even before the user picks one.
     */
    val sortFilter by lazy {
        IFilterViewData.FilterGroupTitleBean("智能排序", filterGroupList = arrayListOf(
                IFilterViewData.FilterGroupBean("", 1,
                        true, FilterItemHelper.getFilterGroupMetaData(), arrayListOf(
                        PatentEffectiveBean("综合排序", "1", cvhChecked = true),
                        PatentEffectiveBean("咨询次数优先", "3"),
                        PatentEffectiveBean("关注数量优先", "2")
                ), isResetSearchOnCheck = true))
        )
    }

    // 只保留省、市两级，并按 earaCode 预选对应的省、市
    private fun initArea(): List<IFilterViewData.IFilterViewGroupData> {
        val areaData = FileUtils.readAssetText(application, "public_lib_area.json")
        val dataArray = mutableListOf<IFilterViewData.IFilterViewItemData>()

        // If the asset text does not parse, nothing is added and the selector is built with an
        // empty list.
        JsonUtils.fromJson(areaData, QzdCityBean.QzdCityWrapperBean::class.java)
                ?.also {
                    // Nulls every city's subCity so the tree keeps only two levels before anything
                    // is preselected.
                    it.data.forEach { cvhData ->
                        cvhData.subCity?.forEach { subCity ->
                            subCity.subCity = null
                        }
                    }
                    // Parent codes are built by zero-filling prefixes: for earaCode "123456" the
                    // province code is "120000" and the city code is "123400". Ids are compared by
                    // their string form.
                    val firstParentCode = earaCode.take(2)+"0000"
                    val secondParentCode = earaCode.take(4)+"00"

                    val firstParentKey = it.data.find { data -> data.id.toString() == firstParentCode}
                    // When no province matches, nothing in the tree is checked and no city is
                    // looked up.
                    if (firstParentKey != null){
                        firstParentKey.cvhChecked = true

                        // The city is searched only among the matched province's children.
                        val secondParentKey = firstParentKey.subCity?.find { data -> data.id.toString() == secondParentCode}
                        if (secondParentKey != null){
                            secondParentKey.cvhChecked = true
                            secondParentKey.subCity?.find { data -> data.id.toString() == earaCode }
                        }
                    }
                    dataArray.addAll(it.data)
                }

        return arrayListOf(IFilterViewData.FilterItemSelector(FilterItemHelper.getAreaSelectorMetaData(), data = dataArray)
                .apply { ok(true) })
    }


    /**
     * Emits one tab list per response. When the expertise data is null or empty, only the area and
     * sort tabs are returned; otherwise a field tab is placed first.
     */
    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        val reqMap = mutableMapOf<String, String>()
        reqMap["type"] = consultantType.toString()

        return api().postJson(
                "/qzd-bff-app/qzd/consultant/enterpriseAppConsultant/appexpertise",
                reqMap
        ).toBean(
                SingleExpertiseModel.WrapperExpertiseModel::class.java
        ).map {
            when(val expertiseInfo = it.data){
                null -> FilterNavSingleGroupBean(FilterNavBean(arrayListOf(areaFiler, sortFilter), filterNavTriangleNoLineMetaData))
                else ->{
                    if (expertiseInfo.isEmpty()){
                        FilterNavSingleGroupBean(FilterNavBean(arrayListOf(areaFiler, sortFilter), filterNavTriangleNoLineMetaData))
                    }else{
                        // A synthetic "全部" entry is inserted at index 0 and checked, so no
                        // specific field is selected by default. No code is assigned to it here.
                        val data = SingleExpertiseModel().also { m ->
                            m.name = "全部"
                            m.cvhChecked = true
                        }
                        val updateInfo = expertiseInfo.toMutableList().apply {
                            add(0, data)
                        }

                        val realCategoryFilter =  IFilterViewData.FilterGroupTitleBean("领域", filterGroupList = arrayListOf(
                                IFilterViewData.FilterGroupBean("", 1,
                                        true, FilterItemHelper.getFilterGroupMetaData(), updateInfo, isResetSearchOnCheck = true)
                        ))
                        FilterNavSingleGroupBean(FilterNavBean(arrayListOf(realCategoryFilter, areaFiler, sortFilter), filterNavTriangleNoLineMetaData))
                    }
                }
            }
        }
    }

    /**
     * Only the first group of each tab and its first checked item are read. The item's class
     * decides which request parameter it fills, so the order of the tabs does not matter.
     */
    override fun reqSearchData(searchKey: String, enterpriseName: String?, filterGroupTitleBean: FilterNavGroupBean, pagingDataHelper: PagingDataHelper): Observable<out List<CounselorCardModel>> {
        val reqMap = mutableMapOf<String, String>()
        reqMap["professionalModule"] = consultantType.toString()
        reqMap["searchKey"] = searchKey

        filterGroupTitleBean.navList[0].filterViewList?.forEach { filterViewCheckedData ->
            filterViewCheckedData.filterGroupList[0]?.filterItemList?.findFistChecked()?.also { firstChecked ->
                when(firstChecked){
                    is QzdCityBean -> {
                        // A checked city wins over its province: with both checked, areaCode is
                        // the city id. With only the province checked, it is the province id; with
                        // neither, no areaCode is added.
                        when(val subCity = firstChecked.subCity?.findFistChecked()) {
                            null -> {
                                if (firstChecked.cvhChecked) {
                                    reqMap["areaCode"] = firstChecked.id.toString()
                                }
                            }
                            else -> reqMap["areaCode"] = subCity.id.toString()
                        }
                    }
                    is PatentEffectiveBean -> {
                        if (firstChecked.cvhChecked) {
                            reqMap["orderType"] = firstChecked.statusCn
                        }
                    }

                    is SingleExpertiseModel ->{
                        if (firstChecked.cvhChecked){
                            // A null code is sent as an empty string, for example for the "全部"
                            // entry if its code stays null.
                            reqMap["expertiseCode"] = firstChecked.code?:""
                        }
                    }
                }
            }
        }

        // Paging parameters are added after the filter and key parameters.
        pagingDataHelper.addPageParams(reqMap)
        return api().postJson(
                        "/shop-search/search/consultant",
                        reqMap)
                .toBean(ServerApplySearchDataSourceImpl.WrapperCounselorModel::class.java)
                .bindPagingData(pagingDataHelper)
                .observeOn(Schedulers.io())
                .map {
                    // The records are mutated in place: each one is flagged isShowFilled and then
                    // given its expertise info before the same list is emitted.
                    it.data.records.map { model ->
                        model.isShowFilled = true
                    }

                    it.data.records.forEach { model ->
                        model.initSimpleExpertiseInfo(application, null)
                    }

                    it.data.records
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * When isSaveSearchKeyToAll is set, the key is also saved through saveSearchKeyToAll. The item
     * returned is always the one from super.
     */
    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        if(isSaveSearchKeyToAll){
            saveSearchKeyToAll(searchKey)
        }

        return  super.saveHistorySearchKey(searchKey)
    }

    /**
     * Response type for toBean on the search call. Its data.records holds the page of counselors.
     */
    class WrapperCounselorModel : ListBean<CounselorCardModel>()
}
