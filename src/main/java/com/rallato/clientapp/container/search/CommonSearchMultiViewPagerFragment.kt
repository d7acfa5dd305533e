/*
 * Builds a tabbed pager of search result pages from the fragment's extras. The Uri list gives one
 * routed fragment per page, and the titles list labels the tabs by the same position. A route
 * posted on the shared view model selects the page whose Uri path matches it.
 */
package com.rallato.clientapp.container.search

import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.container.R
import com.rallato.clientapp.common.container.search.CommonSearchMultiViewPagerViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel

/**
 * 通用搜索（多分页）：每个 resultPagePathsMultiViewPager 一页，titles 为页签；分区的“更多”按路由切到对应页。
 */
@Route(path = "/search/CommonSearchMultiViewPager")
class CommonSearchMultiViewPagerFragment : CommonSearchBaseFragment() {

    override fun fillContent() {
        // Each array entry is cast to Uri; a missing extra gives an empty list, so the pager has
        // no pages.
        val paths = (qzdContext.getBundleValue<Array<Parcelable?>>("resultPagePathsMultiViewPager") as Array<Parcelable?>?)
            ?.map { it as Uri } ?: emptyList()
        val titles = qzdContext.getBundleValue<ArrayList<String>>("titles") ?: arrayListOf()
        val pages = LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_common_search_multi_view_pager, requireView().findViewById<FrameLayout>(R.id.fl_content), true)
        val pager = pages.findViewById<ViewPager>(R.id.vp_search_pages)
        // Keeps every page alive off screen, so switching tabs does not recreate the routed
        // fragments.
        pager.offscreenPageLimit = paths.size
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = paths.size

            // Every page gets this search's extras (the linear page reads resultPagePathsMultiLinear).
            override fun getItem(position: Int) =
                ARouter.getInstance().build(paths[position]).with(qzdContext.getBundleValue()).navigation() as Fragment

            // When there are fewer titles than paths, the extra tabs get a null title and show no
            // label.
            override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
        }
        pages.findViewById<TabLayout>(R.id.tl_search_pages).setupWithViewPager(pager)
        getFragmentViewModel(this, CommonSearchMultiViewPagerViewModel::class.java).getRouteLiveData().observe(this, Observer { route ->
            val index = paths.indexOfFirst { it.path == route }
            // indexOfFirst gives -1 when no page path matches, and the current tab then stays. For
            // example, paths /a and /b with route /b select tab 1.
            if (index >= 0) pager.currentItem = index
        })
    }
}
