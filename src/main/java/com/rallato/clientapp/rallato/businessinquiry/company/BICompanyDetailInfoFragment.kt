/*
 * The business-inquiry company detail page. onInit reads the company key and the compare flag and
 * creates the presenter, and initData asks the presenter for the detail through the state view.
 * showDetailInfo then fills a card adapter plus, for each group, a title and a four-column tile
 * grid, all chained in one VLayout recycler view. Tile and title clicks arrive as SimpleViewModel
 * events: a title folds its grid, a base-info tile opens BICompanyBaseInfoActivity with that list,
 * and the other tiles open a search limited to this company. The last detail shown is kept, and
 * tile opening and the compare button do nothing until it exists.
 */
package com.rallato.clientapp.rallato.businessinquiry.company

import android.arch.lifecycle.Observer
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyBaseInfoBean
import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyDetailInfoWrapperBean
import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyInfoCardTabHolderBean
import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyInfoTargetHolderBean
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * 工商信息 - 企业详情：企业卡片，三组入口（企业基本信息、知识产权信息、风险信息，可折叠），
 * 以及可选的“加入对比/取消对比”按钮。
 *
 * Arguments: "keyNo" (the company), "showCompareBtn" (QzdRouterHelper.openBICompanyDetail).
 * A tile of the first group opens [BICompanyBaseInfoActivity] with that part of the detail; the other
 * tiles open the search of that kind limited to this company.
 */
class BICompanyDetailInfoFragment : BaseMVPFragment<BICompanyDetailInfoPresenter>(), BICompanyDetailInfoView {

    /**
     * Read from the arguments; while it is empty, initData makes no request.
     */
    private var keyNo: String = ""
    /**
     * This flag only allows the button to show; the button still stays hidden until a detail has
     * arrived.
     */
    private var showCompareBtn: Boolean = false
    /**
     * Null until showDetailInfo receives a non-null detail; openTile, toggleCompare and
     * refreshCompareButton return early while it is null.
     */
    private var detail: BICompanyDetailInfoWrapperBean.DetailInfoBean? = null

    /**
     * Holds the single company card row.
     */
    private val cardAdapter by lazy { newAdapter() }

    /** One title and one grid of tiles per group, in [GROUPS] order. */
    private val groupAdapters: List<Pair<BaseAdapter<HolderBean>, BaseAdapter<HolderBean>>> by lazy {
        // Entry i belongs to GROUPS[i]. Each grid puts 4 tiles per row, so a group of 3 tiles
        // leaves one cell of its row empty.
        GROUPS.map { newAdapter() to newAdapter(GridLayoutHelper(4)) }
    }

    /**
     * Its first use has to come after the view exists, because it looks up its container through
     * requireView(), which throws before then.
     */
    private val stateView by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                // Retrying repeats initData, which requests the same keyNo again.
                initData()
            }
        }).apply {
            inject(requireView().findViewById<FrameLayout>(R.id.bi_detail_content_layout))
            withStateViewBean(StateViewBean(R.mipmap.state_view_empty_bg, R.string.state_view_empty_str))
        }
    }

    /**
     * Every adapter gets the same ViewHolderHelper and the "rallato" module; only the grids pass a
     * layout helper.
     */
    private fun newAdapter(helper: GridLayoutHelper? = null) =
        BaseAdapter<HolderBean>(null, helper, ViewHolderHelper(qzdContext), arrayOf("rallato"))

    override fun createViewByLayoutId(): Int = R.layout.fragment_bicompany_detail_info

    override fun onInit() {
        super.onInit()
        arguments?.let {
            keyNo = it.getString("keyNo") ?: ""
            showCompareBtn = it.getBoolean("showCompareBtn", false)
        }
        // The instance is not kept in a field here; initData reaches it later through presenter.
        BICompanyDetailInfoPresenterImpl(this, BICompanyDetailInfoDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.bi_company_detail_title_str)
        // The adapter order sets the screen order: card, base title, base grid, IP title, IP grid,
        // risk title, risk grid.
        val adapters = mutableListOf<BaseAdapter<*>>(cardAdapter)
        groupAdapters.forEach {
            adapters.add(it.first)
            adapters.add(it.second)
        }
        rootView.findViewById<RecyclerView>(R.id.bi_detail_recycler_view).bind2VLayoutAdapter(adapters)
        rootView.findViewById<TextView>(R.id.bi_detail_compare_tv).setOnClickListener { toggleCompare() }
    }

    override fun initData() {
        super.initData()
        if (keyNo.isNotEmpty()) {
            // The state view is passed along so the request's states show in
            // bi_detail_content_layout.
            presenter.reqCompanyDetailInfo(stateView, keyNo)
        }
    }

    override fun initListener() {
        super.initListener()
        // Row clicks arrive as events on the fragment's SimpleViewModel. A tile click is dropped
        // when isFastClick reports a repeat, a title click always toggles its group, and any other
        // payload is ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            when (val data = event?.data) {
                is BICompanyBaseInfoBean -> if (!ClickUtils.isFastClick()) openTile(data)
                is BICompanyInfoTargetHolderBean -> toggleGroup(data)
            }
        })
    }

    override fun showDetailInfo(detailInfo: BICompanyDetailInfoWrapperBean.DetailInfoBean?) {
        // A null detail leaves the previous content and the stored detail as they were.
        detail = detailInfo ?: return
        // An empty address shows as "--". The phone shows "--" when contactInfo or its number is
        // null or empty.
        val address = detailInfo.address.ifEmpty { "--" }
        cardAdapter.replaceAllData(mutableListOf<HolderBean>(
            BICompanyInfoCardTabHolderBean(
                detailInfo.name,
                detailInfo.contactInfo?.phoneNumber?.ifEmpty { null } ?: "--",
                detailInfo.updatedDate,
                address,
                detailInfo.imageUrl
            )
        ))
        // Each title is rebuilt with isUpFold true, the state in which toggleGroup uses a show
        // count of -1.
        GROUPS.forEachIndexed { index, group ->
            val (titleAdapter, tileAdapter) = groupAdapters[index]
            titleAdapter.replaceAllData(mutableListOf<HolderBean>(
                BICompanyInfoTargetHolderBean(getString(group.titleRes), true, group.type)
            ))
            // The base group's counts come from the sizes of the detail's lists; the other groups
            // use the counts the server sends.
            tileAdapter.replaceAllData(tilesOf(group.type, detailInfo).toMutableList())
        }
        // This runs last, so the button reflects the detail that was just stored.
        refreshCompareButton()
    }

    /** The tiles of a group with their counts from the detail. */
    private fun tilesOf(groupType: Int, d: BICompanyDetailInfoWrapperBean.DetailInfoBean): List<HolderBean> =
        when (groupType) {
            // The three base-info tiles count partners, employees and changeRecords, the same
            // lists openTile later passes on.
            BICompanyInfoTargetHolderBean.COMPANY_BASE_INFO -> listOf(
                tile(R.string.bi_shareholder_str, R.drawable.services_bi_tile_shareholder, BICompanyBaseInfoBean.SHAREHOLDER_INFO, d.partners.size),
                tile(R.string.bi_member_str, R.drawable.services_bi_tile_member, BICompanyBaseInfoBean.MAIN_MEMBER_INFO, d.employees.size),
                tile(R.string.bi_change_str, R.drawable.services_bi_tile_change, BICompanyBaseInfoBean.IP_UPDATE_INFO, d.changeRecords.size)
            )
            BICompanyInfoTargetHolderBean.COMPANY_IP_INFO -> listOf(
                tile(R.string.bi_patent_str, R.drawable.services_bi_tile_patent, BICompanyBaseInfoBean.PATENT_INFO, d.patentCount),
                tile(R.string.bi_trademark_str, R.drawable.services_bi_tile_trademark, BICompanyBaseInfoBean.TRADEMARK_INFO, d.trademarkCount),
                tile(R.string.bi_copyright_str, R.drawable.services_bi_tile_copyright, BICompanyBaseInfoBean.COPYRIGHT_INFO, d.copyrightCount),
                tile(R.string.bi_project_str, R.drawable.services_bi_tile_project, BICompanyBaseInfoBean.GOVERNMENT_SUPPORT_INFO, d.projectCount)
            )
            else -> listOf(
                tile(R.string.bi_judgment_str, R.drawable.services_bi_tile_judge, BICompanyBaseInfoBean.JUDGE_DOC_INFO, d.judgmentCount),
                tile(R.string.bi_penalty_str, R.drawable.services_bi_tile_penalty, BICompanyBaseInfoBean.ADMIN_PENALTY_INFO, d.administrativeCount),
                tile(R.string.bi_review_str, R.drawable.services_bi_tile_review, BICompanyBaseInfoBean.REVIEW_INVALID, d.recheckCount)
            )
        }

    private fun tile(titleRes: Int, iconRes: Int, type: Int, count: Int) =
        BICompanyBaseInfoBean(getString(titleRes), iconRes, type, count)

    /** A group title folds or unfolds its tiles. */
    private fun toggleGroup(title: BICompanyInfoTargetHolderBean) {
        // The group is found by type, not by adapter position, and a type missing from GROUPS is
        // ignored.
        val index = GROUPS.indexOfFirst { it.type == title.type }
        if (index < 0) return
        val (titleAdapter, tileAdapter) = groupAdapters[index]
        title.isUpFold = !title.isUpFold
        // isUpFold true gives a show count of -1 and false gives 0. The tiles stay in the adapter
        // either way, so unfolding needs no reload.
        tileAdapter.setShowCount(if (title.isUpFold) -1 else 0)
        tileAdapter.notifyDataSetChanged()
        // Both adapters are refreshed: the grid for its new count and the title for its fold
        // state.
        titleAdapter.notifyDataSetChanged()
    }

    private fun openTile(tile: BICompanyBaseInfoBean) {
        val d = detail ?: return
        val ctx = requireContext()
        // The shareholder, member and change tiles pass the detail's own lists to the list screen,
        // with the tile's title resource as the screen title. Every other type goes through
        // searchTypeOf to a search for d.name using the tile title, and a type it maps to null
        // opens nothing.
        when (tile.type) {
            BICompanyBaseInfoBean.SHAREHOLDER_INFO ->
                BICompanyBaseInfoActivity.start(ctx, R.string.bi_shareholder_str, ArrayList<Parcelable>(d.partners))
            BICompanyBaseInfoBean.MAIN_MEMBER_INFO ->
                BICompanyBaseInfoActivity.start(ctx, R.string.bi_member_str, ArrayList<Parcelable>(d.employees))
            BICompanyBaseInfoBean.IP_UPDATE_INFO ->
                BICompanyBaseInfoActivity.start(ctx, R.string.bi_change_str, ArrayList<Parcelable>(d.changeRecords))
            else -> searchTypeOf(tile.type)?.let { searchType ->
                QzdRouterHelper.openCommonSearch(
                    ctx,
                    QzdRouterHelper.buildSearchRouteSimple(searchType, tile.title, d.name, "search_in_company_by_title", null),
                    "", false, true
                )
            }
        }
    }

    private fun toggleCompare() {
        val d = detail ?: return
        val pond = QzdRouterHelper.getBIComparePond()
        // The pond is shared and keyed by keyNo. For example, a company that is already in it is
        // removed and the label goes back to "add".
        if (pond.isExist(d.keyNo)) {
            pond.removeItem(d.keyNo)
        } else {
            pond.addItem(CompareTargetBean(d.name, d.keyNo))
        }
        refreshCompareButton()
    }

    private fun refreshCompareButton() {
        // Without a view, either before it is created or after it is destroyed, nothing is
        // updated.
        val button = view?.findViewById<TextView>(R.id.bi_detail_compare_tv) ?: return
        val d = detail
        button.visibility = if (showCompareBtn && d != null) View.VISIBLE else View.GONE
        if (d != null) {
            // The label is read from the pond each time rather than from state kept here.
            button.setText(
                if (QzdRouterHelper.getBIComparePond().isExist(d.keyNo)) R.string.qzd_cancel_compare else R.string.qzd_add_compare
            )
        }
    }

    /**
     * A group's type, one of the BICompanyInfoTargetHolderBean constants, and its title string.
     */
    private class Group(val type: Int, val titleRes: Int)

    companion object {
        /**
         * Fixes the order of the groups on screen and each group's index into groupAdapters.
         */
        private val GROUPS = listOf(
            Group(BICompanyInfoTargetHolderBean.COMPANY_BASE_INFO, R.string.bi_section_base_str),
            Group(BICompanyInfoTargetHolderBean.COMPANY_IP_INFO, R.string.bi_section_ip_str),
            Group(BICompanyInfoTargetHolderBean.COMPANY_RISK_INFO, R.string.bi_section_risk_str)
        )

        /** The search (QzdRouterHelper.buildSearchRoute types) that lists a tile's records of one company. */
        fun searchTypeOf(tileType: Int): Int? = when (tileType) {
            // Base-info types are not listed here, so they give null; openTile handles them before
            // asking.
            BICompanyBaseInfoBean.PATENT_INFO -> 2
            BICompanyBaseInfoBean.TRADEMARK_INFO -> 3
            BICompanyBaseInfoBean.COPYRIGHT_INFO -> 15
            BICompanyBaseInfoBean.GOVERNMENT_SUPPORT_INFO -> 4
            BICompanyBaseInfoBean.REVIEW_INVALID -> 17
            BICompanyBaseInfoBean.JUDGE_DOC_INFO -> 18
            BICompanyBaseInfoBean.ADMIN_PENALTY_INFO -> 19
            else -> null
        }
    }
}
