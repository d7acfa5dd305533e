/*
 * A routable fragment that shows a ViewPager whose pages are other routed fragments.
 * onBeforeCreate injects a list of route urls or uris and the adapter flag from the arguments.
 * initData counts the pages from that list and builds a FragmentStatePagerAdapter or a
 * FragmentPagerAdapter on childFragmentManager. Each page the adapter asks for is built by
 * getItemX, which routes to the entry at that position with a bundle made from qzdContext and
 * refreshes the result when it implements Refreshable.
 */
package com.rallato.clientapp.common.container.simple

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentStatePagerAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.toBundle
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.mvp.Refreshable
import kotlinx.android.synthetic.main.activity_viewpager_fragment.*

/**
 * 集成Fragment,但不是全部沾满,在你的Fragment下面显示不同的fragment,指定useStatePagerAdapter属性,判断是否使用FragmentStatePagerAdapter
 */
@Route(path = ViewPagerFragmentFragment.ACTIVITY_URL)
class ViewPagerFragmentFragment : BaseFragment() {

    companion object {
        const val ACTIVITY_URL = "/common/container/ViewPagerFragmentFragment"
    }

    /**
     * Fragment Url
     */
    @JvmField
    @Autowired(name = "ViewPagerFragmentFragment_show_arouter_urls")
    var showFragmentUrls: ArrayList<String>? = null
    /**
     * Fragment Uri
     */
    @JvmField
    @Autowired(name = "ViewPagerFragmentFragment_show_arouter_uris")
    var showFragmentUris: ArrayList<Uri>? = null
    /**
     * 是否使用FragmentStatePagerAdapter
     * true:使用FragmentStatePagerAdapter
     */
    @JvmField
    @Autowired(name = "ViewPagerFragmentFragment_useStatePagerAdapter")
    var useStatePagerAdapter:Boolean = false


    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_viewpager_fragment
    }

    // Checks the lists in the same order as initData, urls before uris, so position indexes the
    // list the count came from. The cast fails if a route does not give back a Fragment, and the
    // throw is reached only when both lists are null.
    private fun getItemX(position: Int):Fragment{
        return when {
            showFragmentUrls != null -> {
                ARouter.getInstance().build(showFragmentUrls!![position]).with(qzdContext.toBundle()) .navigation() as Fragment
            }
            showFragmentUris != null -> {
                ARouter.getInstance().build(showFragmentUris!![position]).with(qzdContext.toBundle()) .navigation() as Fragment
            }
            else -> {
                throw IllegalArgumentException("uri url 必须传递一个值")
            }
        }.apply {
                if(this is Refreshable ){
                  refresh()
                }
            }
    }

    override fun initData() {
        super.initData()
        // Urls take precedence. With urls null and two uris the count is 2, and with both lists
        // null it is 0.
        val itemTotalCount =(showFragmentUrls?.size ?: showFragmentUris?.size) ?:0
        vp_container.apply {
            // In the state branch the offscreen limit is set to the page count, so every page
            // stays alive once created and none is torn down while paging. The other branch leaves
            // the limit unchanged.
            adapter = if (useStatePagerAdapter) {
                //使用当前所在Fragment的FragmentManager
                this.offscreenPageLimit = itemTotalCount
                object : FragmentStatePagerAdapter(childFragmentManager) {
                    override fun getCount(): Int {
                        return itemTotalCount
                    }

                    override fun getItem(position: Int): Fragment {
                        return getItemX(position)
                    }
                }
            } else {
                //使用当前所在Fragment的FragmentManager
                object : FragmentPagerAdapter(childFragmentManager) {
                    override fun getCount(): Int {
                        return itemTotalCount
                    }

                    override fun getItem(position: Int): Fragment {
                        return getItemX(position)
                    }
                }
            }
        }
    }



}
