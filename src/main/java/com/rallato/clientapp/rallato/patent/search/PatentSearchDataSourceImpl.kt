/*
 * Supplies patent search data to a filterable search screen. reqFilterData builds three filter
 * tabs, for business type, current status and application year, each opening with a checked 全部
 * entry. reqSearchData later reads the user's checks back out of that same structure by position,
 * posts them with the keyword and paging params, and adjusts each returned record according to the
 * constructor flags. saveHistorySearchKey can also save the keyword to the shared history before
 * the parent's own save.
 */
package com.rallato.clientapp.rallato.patent.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.widget.checkview.filterChecked
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.FilterNavSingleGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.StartPaddingGroupSpec
import com.rallato.clientapp.common.widget.filterview.filterNavTriangleMetaData
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.patent.search.bean.PatentDateBean
import com.rallato.clientapp.rallato.patent.search.bean.PatentEffectiveBean
import com.rallato.clientapp.rallato.patent.search.bean.PatentInQueryBean
import com.rallato.clientapp.rallato.patent.search.bean.PatentTypeBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable
import java.util.Calendar

/**
 * description: 专利搜索资源管理器
 */
class PatentSearchDataSourceImpl(
    application: Application,
    private val isSaveSearchKeyToAll: Boolean,
    private val isItemRootClick: Boolean,
    private val isSelectModel: Boolean,
    var isShowHighLight: Boolean
) :
    SearchCommonDataSourceWithFilter<PatentInQueryBean>(
        application,
        2
    ) {

    /**
     * fromCallable defers the build until subscription, so the year list is computed from the
     * calendar year at that moment. The value strings of the non-全部 entries are what later get
     * sent as filter params.
     */
    override fun reqFilterData(): Observable<FilterNavGroupBean> = Observable.fromCallable {
        //业务类型
        val typeFilterGroupSource = arrayListOf(
            IFilterViewData.FilterGroupBean(
                "", 1, true,
                StartPaddingGroupSpec(),
                arrayListOf(
                    PatentTypeBean("全部", "", cvhChecked = true),
                    PatentTypeBean("发明专利", "发明"),
                    PatentTypeBean("实用新型", "实用新型"),
                    PatentTypeBean("外观设计", "外观设计"),
                    PatentTypeBean("发明(PCT)", "发明(PCT)"),
                    PatentTypeBean("新型(PCT)", "新型(PCT)")
                ), false, true
            )
        )
        //状态
        val statusFilterGroupSource = arrayListOf(
            IFilterViewData.FilterGroupBean(
                "", 1, true,
                StartPaddingGroupSpec(),
                arrayListOf(
                    PatentEffectiveBean("全部", "", cvhChecked = true),
                    PatentEffectiveBean("有权", "有权"),
                    PatentEffectiveBean("在审", "在审"),
                    PatentEffectiveBean("无权", "无权")
                ), false, true
            )
        )
        //申请日期
        val dateMediumFilterGroupSource = ArrayList<IFilterViewData.IFilterViewItemData>()
        // The "全部" entry carries an empty dateStr and starts checked, so the year group opens with
        // no specific year picked.
        dateMediumFilterGroupSource.add(PatentDateBean("", "全部").apply {
            cvhChecked = true
        })
        // The range is inclusive, so it adds currentYear - 1980 + 1 entries after the 全部 item.
        // Each entry stores the bare year number as dateStr and shows it with 年 appended.
        val startYear = 1980
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        for (i in startYear..currentYear) {
            dateMediumFilterGroupSource.add(PatentDateBean(i.toString(), "$i" + "年"))
        }
        // Unlike the type and status groups, the year group uses FilterItemHelper's group metadata
        // instead of StartPaddingGroupSpec, and it is explicitly marked not selected.
        val dateFilterGroupSource = arrayListOf(
            IFilterViewData.FilterGroupBean(
                "", 1, true,
                FilterItemHelper.getFilterGroupMetaData(),
                dateMediumFilterGroupSource, false, true
            ).apply { isSelected = false }
        )
        //创造 filterNavBean
        val filterNavBean = FilterNavBean(
            arrayListOf(
                IFilterViewData.FilterGroupTitleBean(
                    "业务类型", false,
                    false, false, true, false, typeFilterGroupSource
                ),
                IFilterViewData.FilterGroupTitleBean(
                    "当前状态", false,
                    false, false, true, false, statusFilterGroupSource
                ),
                IFilterViewData.FilterGroupTitleBean(
                    "申请年份", false,
                    false, false, true, false, dateFilterGroupSource
                )
            ),
            filterNavTriangleMetaData
        )

        //创造 filterSingle
        FilterNavSingleGroupBean(
            filterNavBean
        )
    }


    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<PatentInQueryBean>> {
        // Filter keys are added only for tabs whose needReqData is false, so a tab still flagged
        // needReqData contributes nothing to the request.
        val searchKeysMap = HashMap<String, String>()
        //处理 filterParam
        //业务类型
        val filterView0Data = filterGroupTitleBean.navList[0].filterViewList[0]
        if (!filterView0Data.needReqData) {
            // The result of filterChecked(true) is treated as the checked items themselves, since
            // each element is cast to PatentTypeBean. Several checks become one comma-joined value
            // such as "发明,实用新型", and leaving only 全部 checked sends its empty type.
            val selectedIndex =
                filterView0Data.filterGroupList[0].filterItemList.filterChecked(true)
            searchKeysMap["type"] = selectedIndex.joinToString(",") {
                (it as PatentTypeBean).type
            }
        }
        //状态
        val filterView1Data = filterGroupTitleBean.navList[0].filterViewList[1]
        if (!filterView1Data.needReqData) {
            val selectedIndex =
                filterView1Data.filterGroupList[0].filterItemList.filterChecked(true)
            // Status follows the same scheme: checking 有权 and 在审 gives statusCn "有权,在审".
            searchKeysMap["statusCn"] = selectedIndex.joinToString(",") {
                (it as PatentEffectiveBean).statusCn
            }
        }
        //申请年份
        val filterView2Data = filterGroupTitleBean.navList[0].filterViewList[2]
        if (!filterView2Data.needReqData) {
            val selectedIndex =
                filterView2Data.filterGroupList[0].filterItemList.filterChecked(true)
            // Checked years are joined by dateStr with commas. If only 全部 is checked, applyDate is
            // an empty string.
            searchKeysMap["applyDate"] = selectedIndex.joinToString(",") {
                (it as PatentDateBean).dateStr
            }
        }
        // The keyword is always sent under content, even when it is empty. enterpriseName is added
        // only when it is non-null.
        searchKeysMap["content"] = searchKey
        enterpriseName?.let {
            searchKeysMap["enterpriseName"] = enterpriseName
        }
        // Paging params go into the same map, so filters, keyword and page all travel in one JSON
        // body.
        pagingDataHelper.addPageParams(searchKeysMap)
        // The response is mapped to the wrapper bean and bound to the paging helper before the
        // records are adjusted. The flatMap then emits the whole records list as a single item.
        return api().postJson("/qzd-bff-app/qzd/v1/patent/zhichan/patentList", searchKeysMap)
            .toBean(PatentInQueryBean.PatentInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap() {
                // When isItemRootClick is false, each record is refreshed in place with
                // refreshViewHolderModel(false).
                if (!isItemRootClick) {
                    it.data.records.forEach { bean ->
                        bean.refreshViewHolderModel(false)
                    }
                }
                // In select mode, every record is switched to its select presentation.
                if (isSelectModel) {
                    it.data.records.forEach { bean ->
                        bean.refreshViewHolderToSelectModel(true)
                    }
                }

                // isShowHighLight is a var, so its value when each response arrives decides
                // whether highlighting is turned off for that page.
                if (!isShowHighLight) {
                    it.data.records.forEach { bean ->
                        bean.refreshIsShowHighLight(false)
                    }
                }
                Observable.fromArray(it.data.records)
            }

    }


    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // When isSaveSearchKeyToAll is set, the key is also saved through saveSearchKeyToAll. The
        // parent's save runs either way, and its SearchItem is returned.
        if (isSaveSearchKeyToAll) {
            //历史搜索记录
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }
}
