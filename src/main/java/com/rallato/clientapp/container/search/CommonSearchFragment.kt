/*
 * A search fragment whose content area loads a result page routed by the resultPagePath Uri, and
 * passes its own bundle on to that page. onBeforeCreate injects resultPagePath through the
 * generated Autowired class, so the path must be set before fillContent reads it.
 */
package com.rallato.clientapp.container.search

import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.container.R
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 通用搜索 Fragment，按 resultPagePath 加载结果页
 **/
@Route(path = "/search/CommonSearch")
class CommonSearchFragment : CommonSearchBaseFragment() {

    @Autowired
    @JvmField
    var resultPagePath: Uri? = null

    override fun fillContent() {
        // When no path was passed, nothing is placed in fl_content.
        resultPagePath?.let { resultPagePath ->
            createOrFindRecycleFragment(
                ARouter.getInstance()
                    .build(resultPagePath)
                    .with(qzdContext.getBundleValue()),
                "CommonSearchFragmentX1",
                R.id.fl_content
            )
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // This fills resultPagePath from the arguments.
        ARouter.getInstance().inject(this);
    }
}
