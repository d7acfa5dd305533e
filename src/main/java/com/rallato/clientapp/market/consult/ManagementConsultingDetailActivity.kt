package com.rallato.clientapp.market.consult

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * Hosts a management consulting detail: the page named by the extra "resultPagePath"
 * (/market/ConsultVideoDetailFragment or /market/ConsultOfflineDetailFragment), given this
 * activity's extras (productId, isPreview) as its arguments.
 */
@Route(path = "/market/ManagementConsultingDetailActivity")
class ManagementConsultingDetailActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_management_consulting_detail

    override fun initView(rootView: View) {
        super.initView(rootView)
        val path = intent.getStringExtra("resultPagePath") ?: "/market/ConsultVideoDetailFragment"
        createOrFindRecycleFragment(
            ARouter.getInstance().build(path).with(intent.extras), "ManagementConsultingDetail", R.id.fl_container
        )
    }
}
