package com.rallato.clientapp.rallato.businessinquiry.company

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

@Route(path = "/rallato/BICompanyDetailInfoActivity")
class BICompanyDetailInfoActivity : BaseActivity(){

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The fragment is looked up by keyTag before one is created, so a recreated activity
        // reuses the existing fragment and does not stack a second one in the container.
        this.createOrFindRecycleFragment(
                { BICompanyDetailInfoFragment()
                        .apply { arguments = this@BICompanyDetailInfoActivity.qzdContext.toBundle() }},
                "BICompanyDetailInfo",
                R.id.fl_container)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_bicompany_detail_info
    }
}
