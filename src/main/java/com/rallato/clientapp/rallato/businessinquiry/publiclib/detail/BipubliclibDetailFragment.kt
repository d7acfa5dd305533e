/*
 * Shows the paged records of one company, project or topic, limited to an area. onBeforeCreate
 * copies the arguments into fields; initView builds the list and the PagingDataHelper, whose
 * refresh and load-more callbacks both call load. Every load passes the paging helper and state
 * view to the presenter. showCityList receives each page and rebuilds the list with the header
 * bean on top when it is the first page. The header's record count is refreshed from the helper's
 * total on every page.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.detail

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.DefaultCityBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityHeaderBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter

/**
 * 公示库详情：一家公司（或一个项目 / 课题）在公示库里的记录，按页加载。
 *
 * Arguments (QzdRouterHelper.openPubliclibDetail): mLibType 5 公司 / 6 项目 / 7 课题, mPublicityName, mSearchType
 * and adCode, the area the list is limited to.
 */
class BipubliclibDetailFragment : BaseMVPFragment<DetailView>(), DetailListView {

    /**
     * These defaults stay in force when the fragment is opened without arguments.
     */
    private var libType = 5
    private var publicityName = ""
    private var searchType = 1
    private var adCode: String? = null

    /**
     * Created lazily on the first showCityList, after onBeforeCreate has set the name and type;
     * later changes to those fields do not reach it.
     */
    private val header by lazy { PublicityHeaderBean(publicityName, libType) }

    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("rallato"))
    }

    /**
     * Set in initView, so load() and showCityList may run only after initView.
     */
    private lateinit var pagingDataHelper: PagingDataHelper

    private val stateView: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() = load()
        }).apply {
            inject(requireView().findViewById<LinearLayout>(R.id.publiclib_detail_content))
            withStateViewBean(StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str))
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_publiclib_detail

    override fun onBeforeCreate(savedInstanceState: android.os.Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        arguments?.let {
            libType = it.getInt("mLibType", 5)
            publicityName = it.getString("mPublicityName") ?: ""
            searchType = it.getInt("mSearchType", 1)
            adCode = it.getString("adCode")
        }
    }

    override fun onInit() {
        super.onInit()
        BIPubliclibDetailPresenterImpl(this, PublicityDetailModel())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { requireActivity().finish() }
        rootView.findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.publiclib_detail_title_str)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.publiclib_detail_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Both callbacks run the same load(); the helper's own page state decides which page the
        // presenter asks for.
        pagingDataHelper = PagingDataHelper(rootView.findViewById<SmartRefreshLayout>(R.id.publiclib_detail_refresh_layout),
            10, 0.5f, recyclerView, { load() }) { load() }
    }

    override fun initData() {
        super.initData()
        load()
    }

    private fun load() {
        // A null or shorter-than-six adCode gives a DefaultCityBean with all three fields null.
        presenter.loadPublicityDetail(publicityName, searchType, null, DefaultCityBean.fromAdCode(adCode), pagingDataHelper, stateView)
    }

    override fun showCityList(holderMetaProviderList: List<HolderMetaDataProvider>) {
        // On the first page the list is reset to the header alone, so a pull-to-refresh does not
        // stack a second header or old rows.
        if (pagingDataHelper.isFirstPage()) {
            adapter.mDatas.clear()
            adapter.mDatas.add(header)
        }
        // The header in mDatas is this same object, so setting counts here shows the new total
        // after notifyDataSetChanged.
        header.counts = pagingDataHelper.getTotal()
        // Items that are not HolderBean are dropped without notice.
        holderMetaProviderList.forEach { (it as? HolderBean)?.let { bean -> adapter.mDatas.add(bean) } }
        adapter.notifyDataSetChanged()
        // Ends the refresh or load-more indicator once the page is shown.
        pagingDataHelper.finishRefresh()
    }
}
