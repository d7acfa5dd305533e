/*
 * Hosts the comparison screen. It inflates activity_bicompare and puts a BICompareFragment into
 * fl_container under the tag "BICompare". The fragment's arguments are built from the activity's
 * qzdContext.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

@Route(path = "/rallato/BICompareActivity")
class BICompareActivity : BaseActivity() {

    override fun createViewByLayoutId() = R.layout.activity_bicompare

    override fun initView(rootView: View) {
        super.initView(rootView)
        // 接收传递过来的参数内容
        this.createOrFindRecycleFragment({
            // This factory is handed to createOrFindRecycleFragment rather than run here.
            BICompareFragment().apply {
                this.arguments = this@BICompareActivity.qzdContext.toBundle()
            }
        }, "BICompare", R.id.fl_container)

    }


}
