/*
 * Pages a fixed list of three guide layouts in a ViewPager. Each page is inflated when the pager
 * asks for it and removed when the pager drops it. Any page that has a guide_enter_btn gets it
 * wired to enterHome, which stores the not-first flag, opens the home screen and closes this
 * activity.
 */
package com.rallato.clientapp.container.guide

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.HomeActivity
import com.rallato.clientapp.R
import com.rallato.clientapp.common.common.utils.SharePreferencesManager

/**
 * The guide that the first start shows (SplashActivity opens it while SharePreferencesManager.isFirst()):
 * three pages swiped in turn; the last one's button records that the guide was seen and enters the
 * home screen.
 */
class FirstGuideActivity : BaseActivity() {

    private val pages = intArrayOf(R.layout.fragment_guide_first, R.layout.fragment_guide_second, R.layout.fragment_guide_third)

    override fun createViewByLayoutId(): Int = R.layout.activity_first_guide

    override fun initView(rootView: View) {
        super.initView(rootView)
        findViewById<ViewPager>(R.id.guide_pager).adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            // instantiateItem returns the page view itself, so matching is by identity.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = LayoutInflater.from(container.context).inflate(pages[position], container, false)
                // The safe call means only pages whose layout has the button get a click handler;
                // the other pages just show.
                page.findViewById<View>(R.id.guide_enter_btn)?.setOnClickListener { enterHome() }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
    }

    private fun enterHome() {
        // The flag is written before the home screen opens. finish() then removes the guide from
        // the back stack, so Back does not return to it.
        SharePreferencesManager.setFirst(false)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
