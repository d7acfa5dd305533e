/*
 * Shows trademark search results in a filterable list screen, choosing its presenter, data source,
 * empty-state look and search hint from resultType. onInit runs the parent setup, builds a
 * presenter around this fragment for the current resultType and may start a search; a second
 * switch picks the hint bean for searchCustomized. Item taps open a detail web page for most
 * types.
 */
package com.rallato.clientapp.rallato.trademark.search

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragmentWithFilter
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean
import com.rallato.clientapp.vendor.utils.emptyDefault

@Route(path = "/rallato/TrademarkSearchFragment")
class TrademarkSearchFragment : SearchResultFragmentWithFilter<TrademarkInQueryBean.TrademarkVo>() {

    /**
     * Lazy, so resultType is read on first access rather than at construction; only
     * "search_in_company_by_title" gets the empty-state image.
     */
    override val stateViewBean: StateViewBean by lazy {
        if (resultType == "search_in_company_by_title")
            StateViewBean(emptyViewResId = R.mipmap.state_view_empty_bg, emptyTipStrId = R.string.state_view_empty_str)
        else
            StateViewBean(emptyTipStrId = R.string.state_view_no_date)
    }

    override fun onInit() {
        super.onInit()
        // Types "1" and "3" search right away, "2" does not search in onInit, and
        // "search_in_company_by_title" searches in the second switch. Any other type uses
        // TrademarkResultController with source type "1", whose third flag is true only for
        // "search_in_home_qzd".
        when (resultType) {
            "1" -> {
                SearchCommonPresenterImplWithFilter(getFilterViewImpl(), this, TrademarkSearchDataSourceImpl(requireActivity().application, resultType, false))
                doSearch()
            }
            "2" -> TrademarkClassifyDataSourceImpl(requireActivity().application).also {
                SearchCommonPresenterImplWithFilter(getFilterViewImpl(), this, it)
            }
            "3" -> {
                // Same source as type "1", but the presenter gets two extra false flags.
                SearchCommonPresenterImplWithFilter(getFilterViewImpl(), this, TrademarkSearchDataSourceImpl(requireActivity().application, resultType, false), false, false)
                doSearch()
            }
            "search_in_company_by_title" -> TrademarkResultController(
                getFilterViewImpl(),
                this,
                TrademarkSearchDataSourceImpl(requireActivity().application, "1", false, false),
                resultType
            )
            else -> TrademarkResultController(
                getFilterViewImpl(),
                this,
                TrademarkSearchDataSourceImpl(requireActivity().application, "1", resultType == "search_in_home_qzd"),
                resultType
            )
        }
        // A null result from this switch skips searchCustomized.
        when (resultType) {
            "search_in_home_qzd" -> {
                SearchCustomizedBean(
                    hitString = getString(R.string.trademark_home_search_tip_str_search)
                )
            }
            "search_in_company_by_title" -> {
                doSearch()
                // A null enterprise name yields null, so no hint is set for this type.
                getEnterpriseName()?.let {
                    SearchCustomizedBean(
                        hitString = getString(R.string.trademark_home_search_tip_str_search)
                    )
                }

            }
            else -> when {
                // An empty enterprise name is checked before a non-empty search key; every branch
                // builds the same hint, so this path always yields a bean.
                getEnterpriseName()?.isEmpty() == true -> {
                    SearchCustomizedBean(
                        hitString = getString(R.string.trademark_home_search_tip_str_search)
                    )
                }
                curSearchKey.isNullOrEmpty().not() -> {
                    SearchCustomizedBean(hitString = getString(R.string.trademark_home_search_tip_str_search))
                }
                else -> {
                    SearchCustomizedBean(
                        hitString = getString(R.string.trademark_home_search_tip_str_search)
                    )
                }
            }
        }?.let { searchCustomized(it) }
    }

    override fun clickItem(data: TrademarkInQueryBean.TrademarkVo?) {
        super.clickItem(data)
        // Types "2" and "3" get only the parent's click handling; others open the detail page only
        // when dataId is non-null and non-empty.
        if (resultType != "3" && resultType != "2") {
            data?.dataId?.takeIf { it.isNotEmpty() }?.apply {
                QzdRouterHelper.openQzdNkBDetailWeb(
                    requireContext(),
                    "sipo/trademark-query",
                    8110,
                    this,
                    R.string.qzd_tardemark_detail_title_str,
                    R.string.original_text_str
                )
            }
        }
    }
}
