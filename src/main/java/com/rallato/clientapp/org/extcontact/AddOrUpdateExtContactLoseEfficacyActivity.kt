/*
 * Shows a fixed layout under a white status bar and only sets a hard-coded Chinese title on the
 * topTitle view; it loads no data and has no other actions.
 */
package com.rallato.clientapp.org.extcontact

import android.view.View
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.TemplateTitleView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity

class AddOrUpdateExtContactLoseEfficacyActivity : BaseWhiteStatusActivity() {
    override fun createViewByLayoutId(): Int = R.layout.activity_lose_efficacy_contact

    override fun initView(rootView: View) {
        super.initView(rootView)
        val topTitle:TemplateTitleView = findViewById(R.id.topTitle)
        topTitle.setTitleText("添加外部联系人")

    }
}
