package com.rallato.clientapp

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.container.home.HomeOpViewModel
import com.rallato.clientapp.common.container.simple.EmptyFragment

/**
 * The home screen: one tab a part (workbench, messages, services, market, me), switched from the tab
 * bar, by the "position" extra, or by the "s_home_activity_change_tab" event. A tab's fragment is made
 * when the tab is first shown; one that is not in the build shows an empty page.
 */
@Route(path = "/app/home/HomeActivity")
class HomeActivity : BaseActivity() {

    companion object {
        const val TAB_WORKBENCH = 0
        const val TAB_MESSAGE = 1
        const val TAB_SERVICES = 2
        const val TAB_MARKET = 3
        const val TAB_ME = 4

        /** The fragment class of each tab, by index. */
        val TAB_FRAGMENTS = arrayOf(
            "com.rallato.clientapp.fragments.workbenchfragment.WorkBenchFragment",
            "com.rallato.clientapp.fragments.message.MessageFragment",
            "com.rallato.clientapp.rallato.newhome.NewRallatoFragment",
            "com.rallato.clientapp.fragments.MarketFragment",
            "com.rallato.service.me.home.MeHomeFragment"
        )
    }

    private val tabViews by lazy {
        intArrayOf(R.id.home_tab_workbench, R.id.home_tab_message, R.id.home_tab_services, R.id.home_tab_market, R.id.home_tab_me)
            .map { findViewById<TextView>(it) }
    }

    private val opViewModel by lazy { ViewModelProviders.of(this).get(HomeOpViewModel::class.java) }

    private var currentTab = -1

    /** Set when the workbench should reload the next time it shows. */
    private var workTabRefresh = false

    override fun createViewByLayoutId(): Int = R.layout.activity_home

    override fun initData() {
        super.initData()
        setCurrentTabPosition(intent.getIntExtra("position", TAB_SERVICES))
        // A newer optional release that the splash stored is offered here once (or downloaded in automatic mode on Wi-Fi).
        com.rallato.clientapp.versionupdate.RouterVersionUpdate.getProvider().judgeVersionDialogTip(this)
    }

    override fun initListener() {
        super.initListener()
        tabViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                // A second tap on the message tab asks the list to move to the next unread chat.
                if (index == currentTab && index == TAB_MESSAGE) {
                    opViewModel.scrollToUnreadEvent.value = index
                } else {
                    setCurrentTabPosition(index)
                }
            }
        }
        opViewModel.tabBarVisible.observe(this, Observer {
            findViewById<View>(R.id.home_tab_bar).visibility = if (it == false) View.GONE else View.VISIBLE
        })
        LiveEventBus.get("s_home_activity_change_tab").observe(this, Observer {
            (it as? Int)?.let { index -> setCurrentTabPosition(index) }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra("position")) {
            setCurrentTabPosition(intent.getIntExtra("position", currentTab))
        }
    }

    fun getCurrentTabPosition(): Int = currentTab

    /** Shows the tab at index (out of range: ignored). */
    fun setCurrentTabPosition(index: Int) {
        if (index < 0 || index >= TAB_FRAGMENTS.size || index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        if (currentTab >= 0) {
            tabFragment(currentTab)?.let {
                transaction.hide(it)
                it.userVisibleHint = false
            }
        }
        var fragment = tabFragment(index)
        if (fragment == null) {
            fragment = createTabFragment(index)
            transaction.add(R.id.home_container, fragment, tag(index))
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        if (index == TAB_WORKBENCH && workTabRefresh) {
            workTabRefresh = false
            fragment.userVisibleHint = false
        }
        fragment.userVisibleHint = true
        currentTab = index
        tabViews.forEachIndexed { i, view -> view.isSelected = i == index }
    }

    private fun tag(index: Int) = "home_tab_$index"

    private fun tabFragment(index: Int): Fragment? = supportFragmentManager.findFragmentByTag(tag(index))

    private fun createTabFragment(index: Int): Fragment = try {
        Class.forName(TAB_FRAGMENTS[index]).newInstance() as Fragment
    } catch (e: ClassNotFoundException) {
        EmptyFragment()
    }

    /** Marks the workbench to reload when it is next shown. */
    fun onWorkTabRefresh(refresh: Boolean) {
        workTabRefresh = refresh
    }

    /** Dark status-bar icons (for a light page) or light ones. */
    fun setStatusBarDarkMode(dark: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = if (dark) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    override fun onBackPressed() {
        if (!opViewModel.onBackPressed()) {
            // The home screen goes to the background rather than closing.
            moveTaskToBack(true)
        }
    }
}
