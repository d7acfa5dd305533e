/*
 * Shows a titled page with two tabs, each backed by a child fragment in a view pager. initView
 * fills titleList and fragmentList, hands the fragments to the pager and the titles to the
 * indicator, then binds the indicator to the pager so paging and tab selection follow each other.
 * The lists stay index-aligned, so title i labels fragment i.
 */
package com.rallato.clientapp.im.service

import android.support.v4.app.Fragment
import android.view.View
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.service.enterprise.EnterpriseFragment
import com.rallato.clientapp.im.service.experts.ExpertsFragment
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_service_list.*
import net.lucode.hackware.magicindicator.ViewPagerHelper

class ServiceListFragment : BaseFragment() {

    private val fragmentList: ArrayList<Fragment> = arrayListOf()
    private val titleList: ArrayList<String> = arrayListOf()

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_service_list
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        initTitleData()
        vpContainer.setupViewPager(childFragmentManager, fragmentList, 2)
        top_indicator.setupTitleNavigator(requireContext(), titleList, object : OnTitleClickListener {
            override fun onTitleClick(v: View, position: Int) {

                if (vpContainer != null) {
                    // Taps on an index beyond the adapter's page count are ignored.
                    if (vpContainer.adapter!!.count > position) {
                        vpContainer.setCurrentItem(position)
                    }
                }
            }
        })
        ViewPagerHelper.bind(top_indicator, vpContainer)
    }

    private fun initTitleData() {
        top_title.setTitleText("我服务的客户")
        // Each list fills only while empty, so calling initView again adds no duplicate tabs or
        // pages.
        if (titleList.size == 0) {
            titleList.add("企业")
            titleList.add("专家")
        }
        if (fragmentList.size == 0) {
            // Each child fragment has refresh called right after it is built, before the pager
            // attaches it.
            fragmentList.add(EnterpriseFragment().also { it.refresh() })
            fragmentList.add(ExpertsFragment().also { it.refresh() })
        }
    }

}
