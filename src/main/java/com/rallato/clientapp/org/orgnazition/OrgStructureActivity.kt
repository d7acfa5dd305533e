/*
 * Hosts the organisation structure page in a container and passes this activity's extras to it as
 * route arguments. The page is created or found again under the fixed TAG, and onKeyDown looks it
 * up by the same TAG.
 */
package com.rallato.clientapp.org.orgnazition

import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.orgnazition.iView.IOnKeyDownListenter
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 组织架构页：承载 OrgStructureFragment，把启动参数原样交给它，返回键先交给它逐级返回。
 */
@Route(path = "/org/OrgStructureActivity")
class OrgStructureActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_org_stucture

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment(
            ARouter.getInstance().build("/org/OrgStructureFragment").with(intent.extras),
            TAG, R.id.fl_container
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val page = supportFragmentManager.findFragmentByTag(TAG)
        // If no page has that tag, or the page doesn't implement IOnKeyDownListenter, the key goes
        // straight to the default handling.
        if (page is IOnKeyDownListenter && page.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "OrgStructure"
    }
}
