/*
 * Builds the business-inquiry home with a search box, a hot-word area and a compare entry.
 * initData asks the presenter for hot words, passing the state view that wraps the hot-word
 * layout. showSearchKeys then fills a flexbox with one TextView per word. Tapping a word or the
 * search box opens the common search of type 16; the compare entry routes to the compare page.
 */
package com.rallato.clientapp.rallato.businessinquiry.home

import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment

/**
 * 工商查询首页：搜索框（进入企业搜索）、热门搜索词、企业对比入口。
 */
class BIHomeFragment : BaseMVPFragment<BIHomePresenter>(), BIHomeView {

    /**
     * Created lazily, so requireView() first runs in initData after the view exists; a retry
     * repeats the same presenter request with this state view.
     */
    private val stateView: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() = presenter.postBusinessHotKey(stateView)
        }).apply {
            inject(requireView().findViewById<View>(R.id.bi_home_hot_layout))
            withStateViewBean(StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str))
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_bi_home

    override fun onInit() {
        super.onInit()
        BIHomePresenterImpl(this, BIHomeDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { requireActivity().finish() }
        rootView.findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.bi_home_title_str)
        // The search box passes an empty key, so the search page opens without a word.
        rootView.findViewById<View>(R.id.bi_home_search_tv).setOnClickListener { openSearch("") }
        rootView.findViewById<View>(R.id.bi_home_compare_tv).setOnClickListener {
            QzdRouterHelper.openBICompare(requireContext())
        }
    }

    override fun initData() {
        super.initData()
        presenter.postBusinessHotKey(stateView)
    }

    override fun showSearchKeys(list: List<SearchKeyItemBean>) {
        val box = requireView().findViewById<FlexboxLayout>(R.id.bi_home_hot_keys)
        // The box is emptied first, so a retry or a second answer replaces the words instead of
        // adding duplicates.
        box.removeAllViews()
        list.forEach { key ->
            val tv = layoutInflater.inflate(R.layout.item_bi_hot_key, box, false) as TextView
            tv.text = key.searchKey
            tv.setOnClickListener { openSearch(key.searchKey) }
            box.addView(tv)
        }
    }

    /** 企业搜索（搜索类型 16），带上关键词时直接搜索。 */
    private fun openSearch(key: String) {
        QzdRouterHelper.openCommonSearch(requireContext(), QzdRouterHelper.buildSearchRouteSimple(16), key, false, true)
    }
}
