/*
 * Two extension helpers for a tabbed screen. One builds an evenly spread title bar on a
 * MagicIndicator that reports taps through a listener, and the other attaches a fragment list to a
 * ViewPager that starts on page 0. The title bar is not bound to any pager here, so a caller that
 * wants tabs and pages to stay in step must connect them itself.
 */
package com.rallato.clientapp.im.service

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.Gravity
import com.rallato.clientapp.im.R
import com.rallato.clientapp.vendor.adapter.FragmentListPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

fun MagicIndicator.setupTitleNavigator(context: Context, titleList: List<String>, listener: OnTitleClickListener) {
    val mMagicIndicator = this

    val commonNavigator = CommonNavigator(context)
    // Adjust mode spreads the titles across the bar's width instead of letting them scroll.
    commonNavigator.isAdjustMode = true
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titleList.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = SimplePagerTitleView(context)
            // The navigator asks only for indices below getCount, so the index stays within
            // titleList.
            simplePagerTitleView.text = titleList[index]
            simplePagerTitleView.normalColor = context.resources.getColor(R.color.common_0a0a17)
            simplePagerTitleView.selectedColor = context.resources.getColor(R.color.common_427AFF)
            // This initial size is in raw pixels from common_28, while the normal and selected
            // sizes are equal, so selecting a title changes only its color.
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.common_28).toFloat())
            simplePagerTitleView.normalTextSize = context.resources.getDimensionPixelSize(R.dimen.dimen_size_32).toFloat()
            simplePagerTitleView.selectedTextSize = context.resources.getDimensionPixelSize(R.dimen.dimen_size_32).toFloat()
            simplePagerTitleView.gravity = Gravity.CENTER
            simplePagerTitleView.setOnClickListener {
                // The listener receives the tapped view and that title's position.
                listener.onTitleClick(it, index)
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val rectfIndicator = LinePagerIndicator(context)
            rectfIndicator.lineHeight = context.resources.getDimensionPixelSize(R.dimen.common_4).toFloat()
            val currentColor = context.resources.getColor(R.color.common_427AFF)
            // All four colors are the same, so the underline keeps a single color as it moves
            // between titles.
            rectfIndicator.setColors(
                currentColor,
                currentColor,
                currentColor,
                currentColor
            )
            return rectfIndicator
        }

    }
    mMagicIndicator.navigator = commonNavigator
    // This call must come after the navigator is assigned; with no pager driving the indicator, it
    // marks the first title as selected.
    onPageSelected(0)
}

fun ViewPager.setupViewPager(
    mFragmentManager: FragmentManager,
    fragments: ArrayList<Fragment>,
    limitSize: Int
) {
    adapter = FragmentListPagerAdapter(mFragmentManager,fragments)
    // The pager keeps limitSize pages on each side of the current one alive.
    offscreenPageLimit = limitSize
    // Starts on the first page, matching the first title highlighted by setupTitleNavigator.
    currentItem = 0
}
