/*
 * Hosts the publicity library detail screen. In initView it puts a BipubliclibDetailFragment into
 * fl_container under the tag "BusinessInquiryDetail", and that fragment gets the activity's
 * qzdContext as its arguments.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.detail

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 包名：com.rallato.clientapp.rallato.businessinquiry.publiclib.detail
 */
@Route(path = "/rallato/PubliclibDetailActivity")
class BIPubliclibDetailActivity : BaseActivity() {

    override fun fitsSystemDefaultView() {}

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({
            BipubliclibDetailFragment().apply {
                // Turning qzdContext into a Bundle lets the fragment read the same context values
                // that the activity was opened with.
                arguments = this@BIPubliclibDetailActivity.qzdContext.toBundle()
            }
        }, "BusinessInquiryDetail", R.id.fl_container)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_bipubliclib_detail
    }
}
