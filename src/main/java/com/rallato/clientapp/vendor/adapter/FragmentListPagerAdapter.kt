/*
 * Serves a caller-supplied list of fragments to a ViewPager, with each page index reading straight
 * from that list.
 */
package com.rallato.clientapp.vendor.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

/**
 * Fragment 滑动列表切换 适配器
 */
class FragmentListPagerAdapter(fm: FragmentManager, private val fragmentInfos: ArrayList<Fragment>) : FragmentStatePagerAdapter(fm) {

    /**
     * The size is read on each call, so adding to the shared list and calling notifyDataSetChanged
     * changes the page count.
     */
    override fun getCount(): Int = fragmentInfos.size

    override fun getItem(position: Int): Fragment = fragmentInfos[position]

    /**
     * 添加该方法，在使用notifyDataSetChanged方法动态刷新Fragment的时候才起作用
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
}
