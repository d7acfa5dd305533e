/*
 * Hosts the join-request screen: a routed activity whose layout supplies fl_container, into which
 * initView places an ApplyForJoinCompanyFragment under the tag "ApplyForJoinCompany".
 */
package com.rallato.clientapp.org.addapply

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * Registered with ARouter under this path, so it is opened by path string.
 */
@Route(path = "/org/ApplyForJoinCompanyActivity")
class ApplyForJoinCompanyActivity :BaseActivity(){

    override fun createViewByLayoutId(): Int =R.layout.activity_apply_for_join_company

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The helper gets a factory lambda rather than a built fragment, together with the tag and
        // container id.
        createOrFindRecycleFragment({
            ApplyForJoinCompanyFragment().apply {
                // The fragment's arguments are the activity's extras.
                arguments = intent.extras
            }
        },"ApplyForJoinCompany",R.id.fl_container)
    }

}
