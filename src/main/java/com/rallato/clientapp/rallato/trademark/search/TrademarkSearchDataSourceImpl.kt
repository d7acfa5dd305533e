/*
 * Supplies trademark search to the shared filtered search screen. reqFilterData builds a status
 * row and, unless the result style is "3", a "筛选" tab that starts empty and is filled later by
 * reqSubFilterData. reqSearchData reads the checked choices from that nav, writes the request
 * parameters into the shared map and posts them with paging. It then emits the first record's
 * default group with its display flags set. Saving a search key can also store it in the
 * all-search history.
 */
package com.rallato.clientapp.rallato.trademark.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.widget.checkview.filterChecked
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.FilterGroupTitleBean
import com.rallato.clientapp.common.widget.filterview.filterNavLineMetaData
import com.rallato.clientapp.common.widget.filterview.filterNavTitleTriangleLeftImageMetaData
import com.rallato.clientapp.common.widget.filterview.filterNavGroupHorizontalMetaData
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkClassifyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * 商标搜索数据源
 */
class TrademarkSearchDataSourceImpl(application: Application, resultStyle: String?, private val isSaveSearchKeyToAll: Boolean, var isShowHighLight: Boolean = true) :
    SearchCommonDataSourceWithFilter<TrademarkInQueryBean.TrademarkVo>(application, 3) {
    var mResultStyle: String? = resultStyle
    /**
     * Request parameters reused by every reqSearchData call; each call overwrites only the keys it
     * sets.
     */
    val map: MutableMap<String, String> = HashMap()
    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        return Observable.fromCallable {
            // Each item carries the value sent as the status parameter: "全部" sends an empty status
            // and is checked by default, while "已失效" sends several comma-separated states.
            val filterStatusBean = FilterNavBean(
                mutableListOf(
                    TrademarkStatusBean("全部", "", true),
                    TrademarkStatusBean("审查中", "待审中", false),
                    TrademarkStatusBean("已注册", "已注册", false),
                    TrademarkStatusBean("已失效", "已销亡,已消亡,已驳回", false)
                ),
                filterNavLineMetaData
            )
            // Style "3" gets only the status row; "1" and any other value, null included, also get
            // the classify button.
            return@fromCallable when (mResultStyle) {
                "1" -> withClassifyBtn(filterStatusBean)
                "3" -> FilterNavGroupBean(mutableListOf(filterStatusBean), filterNavGroupHorizontalMetaData)
                else -> withClassifyBtn(filterStatusBean)
            }
        }
    }


    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<TrademarkInQueryBean.TrademarkVo>> {
        map["content"] = searchKey
        // The first nav is the status row built by reqFilterData, and its first checked item
        // supplies the status value.
        val statusFilterItem =
            filterGroupTitleBean.navList[0].filterViewList.find { it.checked } as TrademarkStatusBean
        map["status"] = statusFilterItem.status

        if (mResultStyle == "1"){
            val classifyFilterItem = filterGroupTitleBean.navList[1]
            // Classify is added only once ClassifyResultMapper has loaded the groups and cleared
            // needReqData; before that, no classify key is written.
            if (!classifyFilterItem.filterViewList[0].needReqData){
                // The checked items of the single loaded group are joined by BigTypeNameExtractor,
                // so two checked items give two short pieces in the form "xx,yy".
                val value = classifyFilterItem.filterViewList[0].filterGroupList[0].filterItemList.filterChecked(true)
                    .joinToString(separator = ",", transform = BigTypeNameExtractor)
                map["classify"] = value
            }
        }
       // Style "3" searches by applicant: the key moves to proposerName and content is emptied.
       if (mResultStyle == "3"){  map["proposerName"] = searchKey
                map["content"] =  ""}


        //传入企业名称时一并作为查询条件
        enterpriseName?.let { map["enterpriseName"] = it }

        pagingDataHelper.addPageParams(map)
        return api()
            .postJson("/qzd-bff-app/qzd/v1/trademark/zhichan/trademarkList", map)
            .convertTo(TrademarkInQueryBean.TradeMarkInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap {
                // Every record's group items get their flags: the view holder model is refreshed
                // with true except for style "3", and highlight follows isShowHighLight.
                it.data.records.forEach { item ->
                    item.defaultGroup?.forEach { wrapper ->
                        wrapper.refreshViewHolderModel(mResultStyle != "3")
                        wrapper.refreshIsShowHighLight(isShowHighLight)
                    }
                }
                // Only the first record's defaultGroup is emitted, as one list; no records or a
                // null group gives an empty list.
                Observable.fromArray(it.data.records.firstOrNull()?.defaultGroup?: mutableListOf())
            }
    }

    /**
     * Serves the "筛选" tab, whose needReqData is true; the mapper fills that same object and clears
     * the flag.
     */
    override fun reqSubFilterData(iFilterViewData: IFilterViewData): Observable<IFilterViewData> {
        return api().postJson("/qzd-bff-app/qzd/v1/trademark/trademarkTypes")
            .convertTo(TrademarkClassifyBean.TrademarkClassifyWrapperBean::class.java)
            .map(ClassifyResultMapper(iFilterViewData))
    }

    private fun withClassifyBtn(filterStatusBean: FilterNavBean): FilterNavGroupBean {
        return FilterNavGroupBean(
            mutableListOf(
                filterStatusBean, FilterNavBean(
                    mutableListOf(
                        FilterGroupTitleBean(
                            name = "筛选", needReqData = true, filterGroupList = mutableListOf()
                        )
                    ), filterNavTitleTriangleLeftImageMetaData
                )
            ), filterNavGroupHorizontalMetaData
        )
    }
    /**
     * 保存关键字
     */
    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // When enabled, the key is also saved to the all-search history before the base class does
        // its usual save.
        if (isSaveSearchKeyToAll) saveSearchKeyToAll(searchKey)
        return super.saveHistorySearchKey(searchKey)
    }
}
