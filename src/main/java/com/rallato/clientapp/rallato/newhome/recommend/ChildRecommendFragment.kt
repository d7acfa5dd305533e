package com.rallato.clientapp.rallato.newhome.recommend

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.recommend.bean.TechAndCounselorModel
import com.rallato.clientapp.rallato.newhome.recommend.viewmodel.RecommendEdViewModel
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel

/**
 * One page of the services tab's recommendations ("全部" / "找顾问" / "技术动态"): the parent tab posts
 * "RecommendEdView_Refresh" with (region code, tab set) and each page loads its kind for the region.
 */
class ChildRecommendFragment : BaseMVPFragment<ChildRecommendPresenter>(), ChildRecommendView {

    @BindView(R.id.rvChildContent)
    lateinit var recyclerView: RecyclerView

    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("rallato"))
    }

    private lateinit var pagingDataHelper: PagingDataHelper

    private var regionCode = ""
    private var type = 1

    override fun createViewByLayoutId(): Int = R.layout.fragment_child_recommend

    override fun onInit() {
        super.onInit()
        ChildRecommendPresenterImpl(this, ChildRecommendDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        pagingDataHelper = PagingDataHelper(null, 10, 0.5f, recyclerView, null) { load() }
    }

    override fun initListener() {
        super.initListener()
        // The tab's view model is the parent's: every page hears the same refresh.
        getFragmentViewModel(parentFragment!!, RecommendEdViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            if (event?.action != "RecommendEdView_Refresh") return@Observer
            @Suppress("UNCHECKED_CAST")
            val pair = event.data as Pair<String, Int>
            val (region, tabs) = pair
            regionCode = region
            type = typeOf(tabs, arguments?.getInt("position") ?: 0)
            pagingDataHelper.reset()
            load()
        })
    }

    private fun load() {
        presenter.postRecommend(regionCode, type, pagingDataHelper, null)
    }

    override fun showRecommends(list: List<TechAndCounselorModel>) {
        if (pagingDataHelper.isFirstPage()) adapter.mDatas.clear()
        list.mapNotNullTo(adapter.mDatas) { it.item() }
        adapter.notifyDataSetChanged()
    }

    override fun showError() {
        pagingDataHelper.finishRefresh()
    }

    companion object {
        /**
         * The kind a page shows (1 all, 2 counselors, 3 tech articles): with every tab (tab set 1) by
         * position, else the one kind of the tab set (2 counselors only, 3 articles only).
         */
        fun typeOf(tabs: Int, position: Int): Int = when (tabs) {
            1 -> position + 1
            2 -> 2
            3 -> 3
            else -> 1
        }
    }
}
