package com.rallato.clientapp.rallato.project.appraise

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

/**
 * 完善企业信息引导页：tells why the company questionnaire is asked (matching support policies) and
 * opens it (EditCompanyOtherInfoActivity) with the caller's "fromType", which decides where the
 * questionnaire goes when it is done.
 */
@Route(path = "/rallato/GuideAppraiseInfoActivity")
class GuideAppraiseInfoActivity : BaseActivity() {

    private var fromType: Int = 0

    override fun createViewByLayoutId(): Int = R.layout.activity_guide_appraise_info

    override fun initView(rootView: View) {
        super.initView(rootView)
        fromType = intent.getIntExtra("fromType", 0)
        handleActivityActionBarRes(rootView, R.string.guide_appraise_title_str)
        rootView.findViewById<TextView>(R.id.guide_appraise_start_tv).setOnClickListener {
            QzdRouterHelper.openEditCompanyOtherInfo(this, fromType)
            finish()
        }
    }
}
