/*
 * Shows a searchable, filterable list of trademark service progress items and opens a case's
 * detail when an item is clicked. Before creation, the result type is parsed into a search content
 * type. In onInit, a presenter is built that links the filter view, this fragment and a progress
 * data source using that type. Clicking a SimpleTextHolder checks the matching trademark status
 * filter, then refreshes the filter and confirms it through the FilterViewModel.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.list

import android.arch.lifecycle.Observer
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.bean.CommonMoreHolderBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.TrademarkDetailActivity
import com.rallato.clientapp.rallato.serviceprogress.trademark.list.bean.TrademarkProgressQureyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.StringUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

/**
 * 商标服务进度
 */
@Route(path = "/rallato/progress/TrademarkServiceProgressFragment")
class TrademarkServiceProgressFragment :SearchResultFragmentWithFilter<HolderBean>(){

  override val stateViewBean: StateViewBean by lazy { StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str) }

  /**
   * Defaults to 100 until onBeforeCreate replaces it from resultType, and onInit later builds the
   * data source with it.
   */
  private var searchContentType = 100

  /**
   * 初始化搜索类型从服务进度搜索
   */
  override fun initData() {
    super.initData()
    // Starts a search with the current key through the CommonSearchViewModel obtained from the
    // parent.
    getViewModelByParent(this, CommonSearchViewModel::class.java).doSearch(curSearchKey)
  }

  /**
   * 监听 SimpleTextHolder 的点击，切换筛选为点击项对应的状态
   */
  override fun initListener() {
    super.initListener()
    getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
      event?.let {
        //切换过滤器的选中状态
       when(it.action){
         "SimpleTextHolder_click"->{
           if (it.data is CommonMoreHolderBean) {
             val searchType = (it.data as CommonMoreHolderBean).searchType
             LoggerUtil.logDebug("SimpleTextHolder", "SimpleTextHolder-->" + (it.data as CommonMoreHolderBean).searchType)
             val filterBean = getFilterViewImpl().getFilterData()
             val navList = filterBean?.navList
             if (navList != null) {
               for (filterNavBean in navList) {
                 for (item in filterNavBean.filterViewList) {
                   val status = item as? TrademarkStatusBean
                   // Checks only the status whose string equals the clicked searchType and
                   // unchecks all others, so searchType 3 checks status "3"; items that are not
                   // TrademarkStatusBean are left unchanged.
                   status?.let { it.checked = it.status == searchType.toString() }
                 }
                 // The refresh and confirm steps sit inside the outer loop, so they run once for
                 // each nav group rather than once in total.
                 getFilterViewImpl().getFilterData()?.let {
                   getFilterViewImpl().refreshFilterData(it)
                 }
                 getFragmentViewModel(this, FilterViewModel::class.java).confirmData.setValue(getFilterViewImpl().getFilterData())
               }
             }
             
           }
         }
       }
      }
    })
  }

  /**
   * 初始化服务进度搜索筛选项
   */
  override fun onInit() {
    super.onInit()
    // The data source is built from the application context and the searchContentType that was
    // parsed before creation.
    SearchCommonPresenterImplWithFilter(getFilterViewImpl(),
      this, TrademarkProgressDataSourceImpl(requireActivity().application,searchContentType),false)

    //设置搜索框提示
    searchCustomized(SearchCustomizedBean(hitString = getString(R.string.qzd_service_progress_search_hint_str)))
  }

  override fun onBeforeCreate(savedInstanceState: Bundle?) {
    super.onBeforeCreate(savedInstanceState)
    try {
      // Any exception thrown while parsing is rethrown as IllegalArgumentException, which stops
      // fragment creation.
      searchContentType = StringUtils.parseIntOrDefault(resultType, 100)
    }catch (e:Exception){
      throw IllegalArgumentException("searchType error")
    }
  }

  override fun clickItem(data: HolderBean?) {
    super.clickItem(data)
    data?.let {
      (it as? TrademarkProgressQureyBean)?.let {
        // Only TrademarkProgressQureyBean items with a non-null caseId open the detail screen,
        // which receives the case id and the item's type.
        it.caseId?.let { caseId ->
          TrademarkDetailActivity.start(requireActivity(), caseId, it.type
          )
        }
      }
    }
  }
}
