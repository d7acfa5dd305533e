/*
 * Shows counselor search results for service applications under a filter bar. The hint text,
 * empty-state look and data source are picked from typeId and resultType. typeId 23–26 lazily maps
 * to a hint string and a hit type. onInit passes that hit type, the search key and typeId into
 * ServerApplySearchDataSourceImpl, which ServerApplySearchResultView drives together with the
 * filter view. initListener watches confirmed filters through RegionFilterObserver and
 * recommend-list clicks, and initView shows the tips layout only for the home search.
 */
package com.rallato.clientapp.rallato.serverapply

import android.arch.lifecycle.Observer
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.newhome.recommend.bean.CounselorCardModel
import com.rallato.clientapp.rallato.newhome.recommend.viewmodel.RecommendEdViewModel
import com.rallato.clientapp.service.api.IApiServiceProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel

/**
 * 服务申办搜索结果
 */
@Route(path = "/rallato/ServerApplyFragment")
class ServerApplyFragment : SearchResultFragmentWithFilter<CounselorCardModel>(){
    /**
     * 申办服务的 各种类型对应的相关配置
     */
    class ServerApplyState(val hitString: String, val hitType: Int)

    /**
     * 各种类型对应的相关配置
     */
    private val applyState: ServerApplyState? by lazy {
        /**
         * getServerApplySate reads resources, which needs the fragment attached, so the value is
         * built on first access rather than at construction.
         */
        getServerApplySate()
    }

    /**
     * 搜索结果空态的构建
     */
    override val stateViewBean: StateViewBean by lazy {
        // In-company title search and by-applicant search get the image-plus-text empty view;
        // every other resultType gets text only.
        if (resultType == "search_in_company_by_title" || resultType == "search_detail_by_applicant") {
            StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str)
        } else {
            StateViewBean(emptyTipStrId = R.string.state_view_no_date)
        }
    }

    /**
     * Maps typeId 23, 24, 25 and 26 to hit types 1, 2, 3 and 4. Any other typeId returns null, so
     * onInit adds no customized hint and falls back to hit type 2.
     */
    private fun getServerApplySate(): ServerApplyState? {
        var result: ServerApplyState? = null
        when (typeId) {
            23 -> result = ServerApplyState(resources.getString(R.string.server_apply_project_hite_str), 1)
            24 -> result = ServerApplyState(resources.getString(R.string.server_apply_pantent_hite_str), 2)
            25 -> result = ServerApplyState(resources.getString(R.string.server_apply_tardemark_hite_str), 3)
            26 -> result = ServerApplyState(resources.getString(R.string.server_apply_copyriht_hite_str), 4)
        }
        return result
    }

    override fun initListener() {
        super.initListener()
        // 监听筛选变化
        getFragmentViewModel(this, FilterViewModel::class.java)
            .confirmData
            .observe(this, RegionFilterObserver)
        // 监听推荐列表 点击项
        getFragmentViewModel(
            this,
            RecommendEdViewModel::class.java

        ).eventLiveData.observe(this, Observer<Event<Any>> { event ->
            when (event?.action) {
                "RecommendEdView_head" -> {
                }
                "RecommendEdView_item" -> {
                    // Data that is not a CounselorCardModel ends this callback without navigating.
                    val item = event?.data as? CounselorCardModel ?: return@Observer
                    IApiServiceProvider.getProvider().skipAdviserInfo(requireActivity(), item.consultantId.toString(), item.professionalModule.toString())
                }
            }
        })
    }

    override fun onInit() {
        super.onInit()

        // The second argument is true only for the home search, and a null search key becomes an
        // empty string. A typeId outside 23–26 (say 30) searches with hit type 2, the same as
        // typeId 24.
        val searchDataSource = ServerApplySearchDataSourceImpl(requireActivity().application, resultType == "search_in_home_qzd", true, curSearchKey
            ?: "", applyState?.hitType ?: 2, typeId)

        // The last flag is true for the home search and also when resultType is empty.
        val mFilterController = ServerApplySearchResultView(
            getFilterViewImpl(),
            this,
            searchDataSource, resultType, resultType == "search_in_home_qzd" || resultType.isEmpty())

        // With a null applyState no customized search hint is added, whatever the resultType.
        applyState?.run {
            //状态提示语
            when (resultType) {
                "search_in_home_qzd" -> searchCustomized(SearchCustomizedBean(
                    hitString = this.hitString)
                )

                "search_in_company_by_title" -> searchCustomized(
                    SearchCustomizedBean(
                        hitString = this.hitString,
                        actionRightCancelBtClick = View.OnClickListener { },
                        searchViewClickListener = View.OnClickListener { view ->
                            val customizedSearchKeyWord = QzdRouterHelper.buildSearchRoute(this@ServerApplyFragment.typeId, "", curSearchKey
                                ?: "",
                                "search_in_home_qzd", null, "", "", true, false)
                            // Tapping the search view in the in-company title search reopens the
                            // common search as a home search ("search_in_home_qzd") for the same
                            // typeId and current key.
                            QzdRouterHelper.openCommonSearch(
                                requireActivity(),
                                customizedSearchKeyWord,
                                "",
                                false,
                                true
                            )
                        })
                    )
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The tips layout shows only for the home search and stays hidden for every other
        // resultType.
        rootView.findViewById<View>(R.id.search_result_tips_layout).visibility = if (resultType == "search_in_home_qzd") View.VISIBLE else View.GONE
    }

    /**
     * 区域筛选 Observer
     */
    private object RegionFilterObserver : Observer<FilterNavListBean> {
        /**
         * For each filter group named "领域" or "全部", and for each named "地区" or "全国", this
         * unselects the group's first selector and resets the name to "全部" or "全国". Either name of
         * a pair counts as the same group, so the reset runs again after a rename.
         */
        override fun onChanged(filterNavListBean: FilterNavListBean?) {
            if (filterNavListBean?.navList == null) {
                return
            }
            // Only the filter views of the first nav entry are handled, and a null view list ends
            // the callback.
            val list = filterNavListBean.navList?.get(0)?.filterViewList ?: return
            list.forEach {
                when (it.name) {
                    "领域", "全部" -> {
                        (it.filterGroupList?.get(0) as? IFilterViewData.FilterItemSelector)?.isSelected = false
                        it.name = "全部"
                    }
                    "地区", "全国" -> {
                        (it.filterGroupList?.get(0) as? IFilterViewData.FilterItemSelector)?.isSelected = false
                        it.name = "全国"
                    }
                }
            }
        }
    }
}
