package com.rallato.clientapp.common.container.simple

import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.View
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.replaceFragment
import com.rallato.clientapp.common.R

/**
 * 集成Activity: shows one fragment in its fl_container. Subclasses hand the fragment over through
 * createFragment (they may do so later, e.g. after a request); a reused activity swaps in a new one
 * with apply.
 */
abstract class SingleFragmentActivity : BaseActivity() {

    /** Creates the fragment to show and passes it to fragmentCreater (or never, if none is shown). */
    abstract fun createFragment(fragmentCreater: (Fragment) -> Unit)

    @LayoutRes
    open fun getLayoutId(): Int = R.layout.activity_single_fragment

    override fun createViewByLayoutId(): Int = getLayoutId()

    override fun initData() {
        super.initData()
        // A recreated activity keeps the fragment it restored under the tag.
        createFragment { fragment -> createOrFindRecycleFragment({ fragment }, FRAGMENT_TAG, R.id.fl_container) }
    }

    /** Replaces the shown fragment with this one. */
    fun apply(fragment: Fragment) = replaceFragment(fragment, FRAGMENT_TAG, R.id.fl_container)

    /** Runs ready with this fragment once the container has been laid out. */
    fun Fragment.onFragmentReady(ready: (Fragment) -> Unit) {
        val fragment = this
        findViewById<View>(R.id.fl_container).post { ready(fragment) }
    }

    companion object {
        private const val FRAGMENT_TAG = "SingleFragmentActivity"
    }
}
