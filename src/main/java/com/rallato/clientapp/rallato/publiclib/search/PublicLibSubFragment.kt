/*
 * Shows search results for one content kind, "1" company, "2" project or "3" topic, read from the
 * fragment arguments with the keyword. onInit builds the presenter and data source, sets the page
 * size and runs the first search. The fragment keeps a snapshot of the region codes from
 * PublicLibSearchFragment.selectedCompanyDetail. updateSearchKey compares the keyword and region
 * with that snapshot and clears the list when either changed. search(true) then takes a new
 * snapshot and searches. Tapping a row saves its name as history and opens the detail route.
 */
package com.rallato.clientapp.rallato.publiclib.search

import android.os.Bundle
import android.view.View
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.publiclib.search.bean.PubicLibVo
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

class PublicLibSubFragment : SearchResultFragment<SearchResultContract.Presenter, PubicLibVo>() {


    /** 搜索内容类型（"1"公司、"2"项目、"3"课题） */
    private var searchContentState = "1"

    /** 搜索关键词 */
    var searchKey = ""

    /**
     * clickItem overwrites this with 5, 6 or 7 for kinds "1", "2" or "3"; it keeps 5 until then.
     */
    var libType = 5

    /** 地理位置参数快照，用于检测是否有变化 */
    var provinceCode: String? = null
    var cityCode: String? = null
    var countyCode: String? = null

    /** 检查地理位置是否未改变 */
    private fun isLocationNotChang(): Boolean {
        val location = PublicLibSearchFragment.selectedCompanyDetail
        return if (location != null) {
            // The == comparison is null-aware, so a null code and a null snapshot count as equal.
            location.provinceCode == provinceCode &&
                    location.cityCode == cityCode &&
                    location.countyCode == countyCode
        } else {
            // With no selection, it reports no change only when all three snapshots are empty
            // strings. The nulls stored by syncLoacation count as changed, so updateSearchKey then
            // clears on every call.
            provinceCode?.isEmpty() == true && cityCode?.isEmpty() == true && countyCode?.isEmpty() == true
        }
    }

    /** 从 PublicLibSearchFragment 同步地理位置参数 */
    private fun syncLoacation() {
        val location = PublicLibSearchFragment.selectedCompanyDetail
        if (location != null) {
            provinceCode = location.provinceCode
            cityCode = location.cityCode
            countyCode = location.countyCode
        } else {
            provinceCode = null
            cityCode = null
            countyCode = null
        }
    }

    override fun initData() {
        // An unknown kind keeps the state view's existing empty text.
        when (searchContentState) {
            "1" -> getStateView().withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_date_company))
            "2" -> getStateView().withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_date_project))
            "3" -> getStateView().withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_date_task))
            else -> {}
        }
    }

    override fun onInit() {
        super.onInit()
        resetSearchState()

        // The data source gets the same kind string that picked the empty text in initData.
        PublicLibSubPresenterImpl(
            this,
            PublicLibSubSearchDataSourceImpl(
                requireActivity().application,
                searchContentState
            )
        )
        // Paging is set before onDoSearch so the first request already uses 20 rows per page.
        getPagingDataHelper().setPageSize(20)

        // 同步地理位置参数
        syncLoacation()

        onDoSearch()
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // With no arguments, the defaults "1" and "" stay in place.
        this.getArguments()?.let {
            searchContentState = it.getString("searchContentState", "1")
            searchKey = it.getString("searchKey", "")
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
    }

    /**
     * 更新 key
     *
     * @param key 新 key
     * @param isFouce 是否强制搜索
     *
     * @return 是否已经搜索，false 表示没有搜索
     */
    fun updateSearchKey(key: String, isFouce: Boolean): Boolean {
        // It clears when forced, when the key differs or when the region moved, but it does not
        // search; the caller must call search(true). Example: same key, same region, not forced
        // gives false and the rows stay.
        if (isFouce || searchKey != key || !isLocationNotChang()) {
            searchKey = key
            resetSearchState()
            // Paging and rows are cleared together so that the next page starts from the first one
            // and no rows from the previous key stay on screen.
            getPagingDataHelper().reset()
            adapter.mDatas.clear()
            adapter.notifyDataSetChanged()
            return true
        }
        return false
    }

    fun search(isRefresh: Boolean?) {
        // A null or false argument does nothing.
        if (isRefresh == true) {
            syncLoacation()
            onDoSearch()
        }
    }

    override fun postDoSearchReal(iStateView: IStateView?) {
        presenter.postDoSearch(searchKey, getEnterpriseName(), getPagingDataHelper(), iStateView)
    }

    override fun showSavedSearchKey(searchItem: SearchKeyItemBean?) {
        // Publishes the saved key to the view model shared with the parent rather than showing it
        // here.
        getViewModelByParent(CommonSearchViewModel::class.java)
            .publicLibSubHistorSearchKeyLiveData.value = searchItem
    }

    override fun clickItem(data: PubicLibVo?) {

        data?.run {
            // Example: kind "2" sets libType to 6 and uses itemName.
            val name: String? = when (searchContentState) {
                "1" -> {
                    libType = 5
                    firmName
                }
                "2" -> {
                    libType = 6
                    itemName
                }
                "3" -> {
                    libType = 7
                    headline
                }
                else -> null
            }
            // A null name, from an unknown kind or a missing field, skips both saving the history
            // entry and opening the detail page.
            name?.let {
                presenter.saveHistorySearchKey(it)
            }
            name?.let {
                // The kind is passed as a number, so searchContentState must hold digits, as it
                // does for "1" to "3".
                QzdRouterHelper.openPubliclibDetail(requireContext(), libType, it, searchContentState.toInt(), PublicLibSearchFragment.currentAdCode)
            }
        }
    }

    /**
     * Hot and history keyword lists are ignored on this page.
     */
    override fun showHotSearchKeys(list: List<SearchKeyItemBean?>?) {}

    override fun showHistorySearchKeys(list: List<SearchKeyItemBean?>?) {}

    override fun showHotSearchKeyError() {
    }
}
