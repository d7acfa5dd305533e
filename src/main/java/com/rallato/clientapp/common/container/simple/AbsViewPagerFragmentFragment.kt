/*
 * Hosts a ViewPager of pages that a subclass supplies through getItemSize and getItem. initData
 * builds either a FragmentStatePagerAdapter or a FragmentPagerAdapter, chosen by
 * useStatePagerAdapter, and both use childFragmentManager, so the pages are nested in this
 * fragment.
 */
package com.rallato.clientapp.common.container.simple

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentStatePagerAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.activity_viewpager_fragment.*

/**
 * 集成Fragment,但不是全部沾满,在你的Fragment下面显示不同的fragment,指定useStatePagerAdapter属性,判断是否使用FragmentStatePagerAdapter
 */
abstract class AbsViewPagerFragmentFragment : BaseFragment() {

    /**
     * 显示多少页
     */
    abstract fun getItemSize(): Int

    /**
     * 里面显示的fragment类型
     */
    abstract fun getItem(position: Int): Fragment

    /**
     * 是否使用FragmentStatePagerAdapter
     */
    abstract var useStatePagerAdapter: Boolean

    // Asks ARouter to fill this instance's @Autowired fields from its arguments, after the base
    // onBeforeCreate has run.
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_viewpager_fragment
    }

    override fun initData() {
        super.initData()
        // The count is read only once here, so later changes to getItemSize do not reach the
        // adapter.
        val count: Int = getItemSize()
        vp_container.apply {
            adapter = if (useStatePagerAdapter) {
                //使用当前所在Fragment的FragmentManager
                vp_container.offscreenPageLimit = count
                object : FragmentStatePagerAdapter(childFragmentManager) {
                    override fun getCount(): Int {
                        return count
                    }

                    override fun getItem(position: Int): Fragment {
                        return this@AbsViewPagerFragmentFragment.getItem(position)
                    }
                }
            } else {
                //使用当前所在Fragment的FragmentManager
                object : FragmentPagerAdapter(childFragmentManager) {
                    override fun getCount(): Int {
                        return count
                    }

                    override fun getItem(position: Int): Fragment {
                        return this@AbsViewPagerFragmentFragment.getItem(position)
                    }
                }
            }
        }
    }
}
