package com.rallato.service.login.common

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import com.rallato.service.R
import com.rallato.service.login.switchmap.bindEventBus

/**
 * Host of the login screens: shows the fragment that [createFragment] picks for the intent's
 * "resultPagePath" (the intent's extras become its arguments; it is then visible, so it loads its data), and closes when the login flow posts
 * "close_activity".
 */
abstract class BaseLoginActivity : AppCompatActivity() {

    /** The fragment for [path], or null when this host has none for it. */
    protected abstract fun createFragment(path: String?): Fragment?

    /** True keeps this screen open on a plain CLOSE event (CLOSE_MUST always closes it). */
    open fun shouldIgnoreClose(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        bindEventBus("close_activity")
        if (savedInstanceState == null) {
            val fragment = createFragment(intent.getStringExtra("resultPagePath"))
            if (fragment == null) {
                finish()
                return
            }
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commitNow()
            fragment.userVisibleHint = true // shown: its data loads now (initData), as the library's replaceFragment hands it on
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(CONTAINER_ID)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        val CONTAINER_ID = R.id.login_fragment_container
    }
}
