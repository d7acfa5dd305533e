package com.gardelia.hcanyz.qzdlibrary.base.activity

import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * An activity with a white status bar and dark status icons.
 */
abstract class BaseWhiteStatusActivity : BaseActivity() {

    override fun setStatusBarColor() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
