/*
 * A routable fragment that shows one other fragment inside its fl_container. ARouter injection in
 * onBeforeCreate fills showFragmentUrl or showFragmentUri from the arguments. initView then builds
 * a route from whichever field is set and hands it to createOrFindRecycleFragment.
 */
package com.rallato.clientapp.common.container.simple

import android.net.Uri
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 1.会以fragment的方式,在activity的容器中,一个对应的fragment，根据@Autowired(name = "SingleFragmentFragment_show_arouter_url")的路由
 * 2.fragment为可回收类型
 */
@Route(path = SingleFragmentFragment.ACTIVITY_URL)
class SingleFragmentFragment : BaseFragment() {

    companion object {
        const val ACTIVITY_URL = "/common/container/SingleFragmentFragment"
    }

    /**
     * Fragment Url
     */
    @JvmField
    @Autowired(name = "SingleFragmentFragment_show_arouter_url")
    var showFragmentUrl: String? = null
    /**
     * Fragment Uri
     */
    @JvmField
    @Autowired(name = "SingleFragmentFragment_show_arouter_uri")
    var showFragmentUri: Uri? = null

    /**
     * Injection has to happen here, before initView reads the two fields.
     */
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_single_fragment
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The url wins when both are given. Both branches use the same tag, so either route lands
        // under one tag in fl_container.
        when {
            showFragmentUrl != null -> {
                createOrFindRecycleFragment(ARouter.getInstance().build(showFragmentUrl), "SingleFragmentFragment", R.id.fl_container)
            }
            showFragmentUri != null -> {
                createOrFindRecycleFragment(ARouter.getInstance().build(showFragmentUri), "SingleFragmentFragment", R.id.fl_container)
            }
            else -> {
                // Having neither field set is treated as a caller error and stops view setup.
                throw IllegalArgumentException("uri url 必须传递一个值")
            }
        }
    }
}
