/*
 * Base activity whose layout holds a ViewPager, with pages made by a subclass through
 * createFragment. initData finds the pager through findCachedView and gives it a
 * FragmentStatePagerAdapter or a FragmentPagerAdapter on supportFragmentManager, chosen by
 * useStatePagerAdapter. Before a page is returned to the adapter, it is refreshed if it implements
 * Refreshable.
 */
package com.rallato.clientapp.common.container.simple

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.mvp.Refreshable

/**
 * 集成Activity，但不是全部沾满，在你的Activity下面显示不同的Fragment
 */
abstract class ViewPagerFragmentActivity : BaseActivity() {

    /**
     * Read once in initData, so changing it later does not swap the adapter.
     */
    open var useStatePagerAdapter:Boolean = false


    abstract fun createFragment(position: Int): Fragment

    override fun initData() {
        super.initData()
        (findCachedView(com.rallato.clientapp.common.R.id.vp_container) as ViewPager).apply {
            adapter = if (useStatePagerAdapter) {
                //使用当前Activity的FragmentManager
                this.offscreenPageLimit =0
                object : FragmentStatePagerAdapter(supportFragmentManager) {
                    override fun getCount(): Int {
                        return 0
                    }

                    override fun getItem(position: Int): Fragment {
                        // refresh runs on each page the adapter asks to create, before the
                        // fragment manager attaches it; the other branch does the same.
                        return this@ViewPagerFragmentActivity.createFragment(position).apply {
                            if(this is Refreshable ){
                                refresh()
                            }
                        }
                    }
                }
            } else {
                //使用当前Activity的FragmentManager
                object : FragmentPagerAdapter(supportFragmentManager) {
                    override fun getCount(): Int {
                        return 0
                    }

                    override fun getItem(position: Int): Fragment {
                        return this@ViewPagerFragmentActivity.createFragment(position).apply {
                            if(this is Refreshable ){
                                refresh()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createViewByLayoutId(): Int {
        return com.rallato.clientapp.common.R.layout.activity_viewpager_fragment
    }

    private var viewCache : HashMap<Int,View?>? = null

    /**
     * Creates the cache lazily, then returns the stored view for the id, or looks it up with
     * findViewById and stores it. A lookup that finds nothing stores null, and a null entry reads
     * the same as a missing one, so the next call searches again.
     */
    fun findCachedView(id: Int): View? {
        if(viewCache==null){
            viewCache  = HashMap()
        }
        return viewCache!![id].let {
            if(it==null){
                findViewById<View>(id).apply { viewCache!![id] = this }
            }else{
                it
            }
        }
    }

}
