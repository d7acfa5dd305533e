package com.rallato.clientapp.rallato.common.searchresult

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.container.search.CommonSearchResultFragment
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.holder.CountTitleViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel

/**
 * 搜索结果页：分页列表（上拉加载下一页、下拉刷新）、结果数标题和空态/错误态。
 *
 * The page is opened by the common search container with a result route such as
 * "/rallato/JudgmentSearchFragment?searchType=18&resultStyle=…&enterpriseName=…" (QzdRouterHelper.buildSearchRoute);
 * [typeId], [resultType] and [getEnterpriseName] come from that route. A search starts when the container's
 * CommonSearchViewModel searches ([onDoSearch]) and asks the presenter for page 1; scrolling asks for the
 * next page with the same key. Items report clicks through the fragment's SimpleViewModel
 * ("CommonItemHolder_clickitem" / "CommonItemHolder_clickRightBt"; an application row's
 * "AppItemViewHolder_item_click_action"), which end in [clickItem] and [clickItemRightBt].
 */
abstract class SearchResultFragment<P : SearchResultPresenter, ITEM_DATA> : CommonSearchResultFragment<P>(),
    SearchResultContract.View<P, ITEM_DATA> {

    /** 空态 */
    open val stateViewBean: StateViewBean by lazy {
        StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str)
    }

    /** The route of this page, with its search parameters. */
    private val resultPagePath: Uri? by lazy { arguments?.getParcelable<Uri>("resultPagePath") }

    private fun routeParam(name: String): String? = resultPagePath?.getQueryParameter(name)?.takeIf { it.isNotEmpty() }

    /** searchType of the route (2 专利, 16 工商, 18 裁判文书…). */
    val typeId: Int by lazy { routeParam("searchType")?.toIntOrNull() ?: 0 }

    /** resultStyle of the route: where the search comes from (e.g. "search_in_home_qzd") or a sub type. */
    val resultType: String by lazy { routeParam("resultStyle") ?: "" }

    /** The company the search is limited to, if any. */
    fun getEnterpriseName(): String? = routeParam("enterpriseName")

    protected lateinit var recyclerView: RecyclerView
    protected lateinit var refreshLayout: SmartRefreshLayout

    val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("rallato"))
    }

    private lateinit var pagingDataHelper: PagingDataHelper

    fun getPagingDataHelper(): PagingDataHelper = pagingDataHelper

    val countTitleViewHolder: CountTitleViewHolder by lazy {
        CountTitleViewHolder(requireView().findViewById<FrameLayout>(R.id.search_result_tips_layout)).also {
            it.mData = CountTitleViewHolder.SimpleTitleDataImpl(0, null, null)
            it.iSearchResultCountTipListener = object : CountTitleViewHolder.ICountTitleListener {
                override fun onRightLayoutClick() = clickCountTitleViewRightButton()
                override fun onSwitchClick() {}
            }
        }
    }

    private val resultStateView: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() = doSearch()
        }).apply {
            inject(contentView.findViewById<LinearLayout>(R.id.search_result_content_layout))
            withStateViewBean(stateViewBean)
        }
    }

    fun getStateView(): StateViewHolder = resultStateView

    override fun createViewByLayoutId(): Int = R.layout.fragment_search_result_layout

    /** The page's views, made in [onInit]: the subclasses' own set-up after it may page and search at once (PublicLibSubFragment). */
    private lateinit var contentView: View

    override fun onInit() {
        super.onInit()
        // the search bar as a page sets it (its 取消 leaves the search); a subclass's own searchCustomized after this wins
        searchCustomized(SearchCustomizedBean())
        contentView = layoutInflater.inflate(createViewByLayoutId(), null, false).apply { isClickable = true }
        recyclerView = contentView.findViewById(R.id.search_result_recycler_view)
        refreshLayout = contentView.findViewById(R.id.search_result_refresh_layout)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        pagingDataHelper = PagingDataHelper(refreshLayout, 10, 0.5f, recyclerView, { doSearch() }) {
            postDoSearchReal(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = contentView

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<FrameLayout>(R.id.search_result_tips_layout).addView(countTitleViewHolder.rootView())
        rootView.findViewById<FrameLayout>(R.id.search_result_tips_layout).visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        // the search page shows its result area when this state view shows content
        commonSearchViewModel.stateViewListenerLiveData.value = resultStateView
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, android.arch.lifecycle.Observer { event ->
            onItemEvent(event ?: return@Observer)
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun onItemEvent(event: Event<Any>) {
        when (event.action) {
            "CommonItemHolder_clickitem", "AppItemViewHolder_item_click_action" -> clickItem(event.data as? ITEM_DATA)
            "CommonItemHolder_clickRightBt" -> clickItemRightBt(event.data as? ITEM_DATA)
        }
    }

    override fun onDoSearch() {
        super.onDoSearch()
        doSearch()
    }

    /** Searches again from page 1 with the current key. */
    fun doSearch() {
        if (!::pagingDataHelper.isInitialized) return
        resetSearchState()
        setCountTitleBeforeReq()
        postDoSearchReal(resultStateView)
    }

    /** Forgets the pages loaded so far; the next request asks for page 1. */
    fun resetSearchState() {
        if (!::pagingDataHelper.isInitialized) return
        pagingDataHelper.reset()
        pagingDataHelper.setSavedPage(0)
        pagingDataHelper.setLoadingMore(false)
    }

    /** Asks the presenter for the current page; the state view shows loading and errors on page 1. */
    open fun postDoSearchReal(iStateView: IStateView?) {
        presenter.postDoSearch(curSearchKey, getEnterpriseName(), pagingDataHelper, iStateView)
    }

    override fun refreshSearchData(list: List<HolderMetaDataProvider>) {
        @Suppress("UNCHECKED_CAST")
        val items = list as List<HolderBean>
        if (pagingDataHelper.isFirstPage()) {
            adapter.mDatas.clear()
        }
        adapter.mDatas.addAll(items)
        adapter.notifyDataSetChanged()
        pagingDataHelper.finishRefresh()
        pagingDataHelper.setLoadingMore(false)
        countTitleViewHolder.mData?.let {
            it.setCount(pagingDataHelper.getTotal())
            countTitleViewHolder.performUpdate(it)
        }
        setCountTitleAfterReq()
        if (adapter.mDatas.isEmpty()) resultStateView.showEmpty() else resultStateView.showContent()
    }

    /** The count title is hidden while a new search runs… */
    open fun setCountTitleBeforeReq() {
        view?.findViewById<FrameLayout>(R.id.search_result_tips_layout)?.visibility = View.GONE
    }

    /** …and shown with the total once it answers, unless nothing was found. */
    open fun setCountTitleAfterReq() {
        view?.findViewById<FrameLayout>(R.id.search_result_tips_layout)?.visibility =
            if (adapter.mDatas.isEmpty()) View.GONE else View.VISIBLE
    }
}
