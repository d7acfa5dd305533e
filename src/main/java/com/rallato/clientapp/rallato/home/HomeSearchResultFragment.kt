/*
 * Lists home-wide search results. onDoSearch clears both row sets and asks the presenter for two
 * phases of results. Each phase callback rebuilds only its own row set, and showRows always joins
 * first rows and then second rows into one adapter. So whichever phase returns first, first-phase
 * kinds stay above second-phase kinds. Taps come back through the fragment's SimpleViewModel event
 * stream and are routed by payload type, either to that kind's own search page or to a detail
 * screen.
 */
package com.rallato.clientapp.rallato.home

import android.arch.lifecycle.Observer
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchResultFragment
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.adminpenalty.search.bean.AdminPenaltyInQueryBean
import com.rallato.clientapp.rallato.home.bean.HomeSearchMoreHolderBean
import com.rallato.clientapp.rallato.home.bean.HomeSearchMoreHolderBean.Companion as Types
import com.rallato.clientapp.rallato.home.bean.HomeSearchTargetHolderBean
import com.rallato.clientapp.rallato.laws.search.bean.LawsAndRegulationsInQueryBean
import com.rallato.clientapp.rallato.reviewdecision.search.bean.ReviewDecisionInQueryBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel

/**
 * 首页全搜结果页 ("/rallato/HomeSearchResultFragment?searchType=1", opened by the services tab's search):
 * a search asks [HomeSearchPresenterImpl] for both phases; each kind with results shows its title, its first
 * three items and a "more" row that opens that kind's own search result page with the same key. An item opens
 * its detail.
 */
@Route(path = "/rallato/HomeSearchResultFragment")
class HomeSearchResultFragment : CommonSearchResultFragment<HomeSearchPresenterContract>(), HomeSearchView {

    /**
     * One adapter holds every row kind (titles, items, "more" rows); lazy, so it is built on first
     * access rather than at construction.
     */
    private val adapter by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("rallato"))
    }

    /** Rows of the phase that [showFirstResults] fills, then those of [showSecondResults]. */
    private var firstRows: List<HolderBean> = emptyList()
    private var secondRows: List<HolderBean> = emptyList()

    override fun onInit() {
        super.onInit()
        // The route Uri comes from the "resultPagePath" argument.
        val route = arguments?.getParcelable<Uri>("resultPagePath")
        // Falls back to 1 when the argument or parameter is missing or not an integer, e.g.
        // "searchType=abc" gives 1.
        val searchType = route?.getQueryParameter("searchType")?.toIntOrNull() ?: 1
        // The presenter is created here but not kept in a field.
        HomeSearchPresenterImpl(this, HomeSearchDataSourceImpl(requireActivity().application, searchType))
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? =
        RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

    override fun initListener() {
        super.initListener()
        // Clicks from rows arrive as events on this fragment's SimpleViewModel, observed for this
        // fragment's lifecycle.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            val context = requireContext()
            // Specific bean types are matched before else, so they never reach the generic detail.
            // A "more" row maps its type through MORE_SEARCH_TYPES, e.g. SERACH_TYPE_COPYRIGHT
            // opens searchType 15 with the row's serachKey. getValue throws if a type is absent
            // from the map. Title rows and null data do nothing. Other data opens a detail only
            // for the "CommonItemHolder_clickitem" action.
            when (val data = event?.data) {
                is HomeSearchMoreHolderBean ->
                    QzdRouterHelper.openSearchPage(context, MORE_SEARCH_TYPES.getValue(data.type), data.serachKey, "search_in_home_qzd")
                is LawsAndRegulationsInQueryBean -> SearchDetailNavigator.openLawsDetail(context, data)
                is ReviewDecisionInQueryBean -> SearchDetailNavigator.openReviewDecisionDetail(context, data)
                is AdminPenaltyInQueryBean -> SearchDetailNavigator.openAdminPenaltyDetail(context, data)
                is HomeSearchTargetHolderBean, null -> {}
                else -> if (event.action == "CommonItemHolder_clickitem") SearchDetailNavigator.openDetail(context, data)
            }
        })
    }

    override fun onDoSearch() {
        super.onDoSearch()
        // Both sets are emptied first so rows of an earlier key are not mixed with the new ones.
        // The list on screen is not redrawn until a phase answers.
        firstRows = emptyList()
        secondRows = emptyList()
        // Both phases are requested back to back with the same key.
        presenter.postDoSearchFirst(curSearchKey, null)
        presenter.postDoSearchSecond(curSearchKey, null)
    }

    /** Laws, review decisions, projects and administrative penalties. */
    override fun showFirstResults(
        searchKey: String, list1: List<HolderMetaDataProvider>, list2: List<HolderMetaDataProvider>,
        list3: List<HolderMetaDataProvider>, list4: List<HolderMetaDataProvider>
    ) {
        // Kinds appear in this fixed order: legal, recheck, project, admin penalty. Example: only
        // list1 has 5 hits, so firstRows is title, 3 items and "more", 5 rows in all.
        firstRows = rows(searchKey, list1, Types.SERACH_TYPE_LEGAL) + rows(searchKey, list2, Types.SERACH_TYPE_RECHECK) +
                rows(searchKey, list3, Types.SERACH_TYPE_PROJECT) + rows(searchKey, list4, Types.SERACH_TYPE_ADMIN_PENALTY)
        showRows()
    }

    /** Patents, trademarks, copyrights, judgments, journals and standards. */
    override fun showSecondResults(
        searchKey: String, list1: List<HolderMetaDataProvider>, list2: List<HolderMetaDataProvider>,
        list3: List<HolderMetaDataProvider>, list4: List<HolderMetaDataProvider>,
        list5: List<HolderMetaDataProvider>, list6: List<HolderMetaDataProvider>
    ) {
        secondRows = rows(searchKey, list1, Types.SERACH_TYPE_PATENT) + rows(searchKey, list2, Types.SERACH_TYPE_TRADEMARK) +
                rows(searchKey, list3, Types.SERACH_TYPE_COPYRIGHT) + rows(searchKey, list4, Types.SERACH_TYPE_JUDGEMENT) +
                rows(searchKey, list5, Types.SERACH_TYPE_JOURNAL) + rows(searchKey, list6, Types.SERACH_TYPE_STANDARD)
        showRows()
    }

    /**
     * Empty, so the base class's loading handling does not run for this page.
     */
    override fun hideLoading() {}

    private fun showRows() {
        // The whole list is rebuilt from both row sets on every phase, followed by a full notify
        // rather than ranged updates.
        adapter.mDatas.clear()
        adapter.mDatas.addAll(firstRows + secondRows)
        adapter.notifyDataSetChanged()
    }

    /** A kind without results shows nothing; otherwise its title, its first three items and its "more" row. */
    private fun rows(searchKey: String, list: List<HolderMetaDataProvider>, type: Int): List<HolderBean> {
        // An empty kind gets no title or "more" row either.
        if (list.isEmpty()) return emptyList()
        // getValue throws if type has no entry in TITLES, so every type passed here needs one.
        val title = getString(TITLES.getValue(type))
        // take(3) runs before filterIsInstance, so providers that are not HolderBean are dropped
        // and a kind may show fewer than three items. Example: 7 hits give title, 3 items and
        // "more".
        return listOf<HolderBean>(HomeSearchTargetHolderBean(title)) + list.take(3).filterIsInstance<HolderBean>() +
                HomeSearchMoreHolderBean(searchKey, getString(R.string.home_search_check_more_str), type)
    }

    /**
     * Both maps hold the same ten kinds; a kind added to rows must be added to both.
     */
    private companion object {
        /** The searchType of [QzdRouterHelper.buildSearchRoute] that each kind's "more" opens. */
        val MORE_SEARCH_TYPES = mapOf(
            Types.SERACH_TYPE_TRADEMARK to 3, Types.SERACH_TYPE_PATENT to 2, Types.SERACH_TYPE_PROJECT to 4,
            Types.SERACH_TYPE_COPYRIGHT to 15, Types.SERACH_TYPE_RECHECK to 17, Types.SERACH_TYPE_JUDGEMENT to 18,
            Types.SERACH_TYPE_ADMIN_PENALTY to 19, Types.SERACH_TYPE_LEGAL to 20, Types.SERACH_TYPE_JOURNAL to 21,
            Types.SERACH_TYPE_STANDARD to 22
        )
        val TITLES = mapOf(
            Types.SERACH_TYPE_TRADEMARK to R.string.trademark_str, Types.SERACH_TYPE_PATENT to R.string.patent_str,
            Types.SERACH_TYPE_PROJECT to R.string.services_home_search_projects, Types.SERACH_TYPE_COPYRIGHT to R.string.copyright_str,
            Types.SERACH_TYPE_RECHECK to R.string.search_review_invalid, Types.SERACH_TYPE_JUDGEMENT to R.string.search_referee_documents,
            Types.SERACH_TYPE_ADMIN_PENALTY to R.string.search_radministrative_punishment, Types.SERACH_TYPE_LEGAL to R.string.services_home_search_laws,
            Types.SERACH_TYPE_JOURNAL to R.string.search_journal_query, Types.SERACH_TYPE_STANDARD to R.string.search_standard_query
        )
    }
}
