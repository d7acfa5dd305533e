/*
 * Shows a two-tab project library screen that pairs a radio group in the title bar with a
 * ViewPager of ProjectSuitFragment pages. initView reads the starting tab from the intent, shapes
 * the title tabs for the host type, builds the pager and then selects the tab. The radio group and
 * the pager share tabType and are kept in step by hand. The left tab is gated on login state, and
 * the companion start method passes the extras that these steps read.
 */
package com.rallato.clientapp.rallato.project.lib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.view.View
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.CurrentIdHolder
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.project.lib.suit.ProjectSuitFragment
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_project_lib.*

/**
 * 项目库
 */
class ProjectLibActivity : BaseActivity() {

    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()
    private var tabType = 1

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_project_lib
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Defaults to 1 when the extra is absent; setTabStatus uses it to pick the checked radio
        // button and the pager page.
        tabType = intent.getIntExtra("tabType", 1)
        showTitleTabView()
        // Must run before setTabStatus, because currentItem indexes into the adapter set here.
        initViewPager()
        setTabStatus()
    }

    override fun initListener() {
        super.initListener()
        back_action_iv.setOnClickListener {
            this@ProjectLibActivity.finish()
        }
        search_iv.setOnClickListener {
            QzdRouterHelper.openCommonSearch(this, QzdRouterHelper.buildSearchRouteSimple(4, "项目库", "", "default"), "", false)
        }
        radio_group.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.left_rb -> {
                    tabType = 1
                    view_pager.currentItem = 0
                    // Choosing the left tab while logged out with a current id of 0 opens either
                    // login or the attestation tip, depending on the governmentSupport permission,
                    // and then closes this screen.
                    if(!LoginHelper.isLoggedIn && CurrentIdHolder.getInstance().value == 0){
                        if(IQzdLoginHelperProvider.getLoginHelperProvider().hasAppPermission("governmentSupport")) LoginHelper.login(this, false, null)
                        else QzdRouterHelper.openAttestationTip(this)
                        this@ProjectLibActivity.finish()
                    }
                }
                R.id.right_rb -> {
                    tabType = 2
                    view_pager.currentItem = 1
                }
            }
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // The empty checks keep repeat calls from adding duplicate pages or titles.
        if (fragmentList.isNullOrEmpty()) {
            val rightFragment = ProjectSuitFragment()
            val leftFragment = ProjectSuitFragment()
            rightFragment.refresh()
            leftFragment.refresh()
            rightFragment.arguments = Bundle().apply {
                putInt("tabType",
                    1)
                putInt("fromType", intent.getIntExtra("fromType", -1))
            }
            leftFragment.arguments = Bundle()
                .apply {
                    putInt("tabType", 2)
                    putInt("fromType", intent.getIntExtra("fromType", -1))
                }
            // On an enterprise host, index 0 holds the tabType 1 fragment and index 1 holds the
            // tabType 2 fragment. On any other host, the only page is the tabType 2 fragment, at
            // index 0.
            if (AppMetaData.isEnterpriseHost(this)) {
                fragmentList.add(rightFragment)
            }
            fragmentList.add(leftFragment)
        }

        // Titles follow the same host check, so they match the fragment list in count and order.
        if (titleList.isNullOrEmpty()) {
            if (AppMetaData.isEnterpriseHost(this)) {
                titleList.add("ProjectSuitFragment")
            }
            titleList.add("ProjectLibFragment")
        }
        view_pager.adapter = ProjectPagerAdapter(supportFragmentManager, fragmentList, titleList)
        // A limit of 2 keeps both pages alive while the user switches between them.
        view_pager.offscreenPageLimit = 2
    }

    /**
     * 设置tab状态
     */
    private fun setTabStatus() {
        // A tabType other than 1 or 2 checks no button and leaves the pager on its default page.
        when (tabType) {
            1 -> {
                left_rb.isChecked = true
                view_pager.currentItem = 0
            }
            2 -> {
                right_rb.isChecked = true
                view_pager.currentItem = 1
            }
        }
    }

    /**
     * 显示title的tabView
     */
    private fun showTitleTabView() {
        // The left tab is shown only on an enterprise host, which is also the only case where its
        // page is added.
        left_rb.setVisible(AppMetaData.isEnterpriseHost(this))
        if (AppMetaData.isMerchantHost(this)) {
            right_rb.background = null
            right_rb.setTextColor(resources.getColor(R.color.common_0a0a17))
            right_rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.common_36))
        }
    }

    companion object {
        /**
         * Both values go into intent extras, which initView and initViewPager read back with
         * getIntExtra.
         */
        fun start(context: Context, tabType: Int?, fromType: Int?) {
            val intent = Intent()
            intent.setClass(context, ProjectLibActivity::class.java)
            intent.putExtra("tabType", tabType)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)
        }
    }
}
