/*
 * Searches the market's services of one product type. onInit reads the type and creates the
 * presenter; initData runs a first search with an empty key; each keyboard search action stores
 * the trimmed text and restarts the paging. The presenter returns pages through showProjects, and
 * the first page of a search puts a header picture above the results. The lazy state view and
 * paging helper use the synthetic views, so they are first used in initData, after the layout
 * exists.
 */
package com.rallato.clientapp.market.service

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.service.bean.HeaderMarketBean
import com.rallato.clientapp.market.service.bean.MarketServiceProjectBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_common_market_search.*

/**
 * The market's services of one product type ("productTypeCode" argument), searched by name: the
 * list follows the search box (search key on the keyboard's search action), page by page.
 */
@Route(path = "/market/CommonMarketSearchFragment")
class CommonMarketSearchFragment : BaseMVPFragment<CommonMarketSearchPresenter>(), CommonMarketSearchView {

    // Empty when the argument is missing; it is sent with every request.
    private var productTypeCode = ""
    // Changed only when the keyboard's search action fires; refresh and load-more reuse the last
    // key.
    private var searchKey = ""

    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(null, null, ViewHolderHelper(qzdContext), arrayOf("market"))
    }

    private val stateViewHolder: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            // search resets paging, so a retry starts again from the first page.
            override fun onRetry() {
                search(true)
            }
        }).apply {
            inject(refresh_layout)
            withStateViewBean(StateViewBean())
        }
    }

    private val pagingDataHelper: PagingDataHelper by lazy {
        // The first callback resets paging for a refresh; the second loads the next page with the
        // current key.
        PagingDataHelper(refresh_layout, 20, 0.5f, recycler_view, {
            pagingDataHelper.reset()
            request(false)
        }, { request(false) })
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_common_market_search

    override fun onInit() {
        // Read before the presenter is created, so it is set before initData's first request.
        productTypeCode = arguments?.getString("productTypeCode").orEmpty()
        CommonMarketSearchPresenterImpl(this, CommonMarketSearchDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        recycler_view.bind2VLayoutAdapter(adapter)
    }

    override fun initListener() {
        super.initListener()
        // Closes the host activity; when the fragment is detached, activity is null and nothing
        // happens.
        back_iv.setOnClickListener { activity?.finish() }
        search_et.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                searchKey = search_et.text.toString().trim()
                search(true)
                true
            } else {
                false
            }
        }
    }

    override fun initData() {
        super.initData()
        search(true)
    }

    // Every new search starts from a reset paging state.
    private fun search(showState: Boolean) {
        pagingDataHelper.reset()
        request(showState)
    }

    private fun request(showState: Boolean) {
        presenter.postDoSearch(searchKey, productTypeCode, pagingDataHelper, if (showState) stateViewHolder else null)
    }

    override fun showProjects(list: List<MarketServiceProjectBean>) {
        // The first page clears the list and re-adds the header, so the header stays at index 0
        // with the results below it. Later pages are appended after them.
        if (pagingDataHelper.isFirstPage()) {
            adapter.mDatas.clear()
            adapter.mDatas.add(HeaderMarketBean(R.mipmap.market_search_header))
        }
        adapter.mDatas.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
