/*
 * Shows the enterprise certification prompt screen. `onBeforeCreate` reads an optional
 * "contentTitle" extra. `initView` shows that title in place of the layout's own text only when it
 * is non-empty. `initListener` makes the bottom button open certification selection through the
 * older identification provider, and makes the back view close the screen.
 */
package com.rallato.client.identification.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rallato.client.identification.R
import com.rallato.client.identification.api.IIdentificationProvider
import com.rallato.client.identification.api.IOlderIdentificationProvide
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_cert_guide_layout.*

/**
 * 企业认证提示界面
 */
class CertGuideActivity : BaseActivity() {
    private var contentTitle: String = ""

    override fun createViewByLayoutId(): Int = R.layout.activity_cert_guide_layout

    override fun initView(rootView: View) {
        super.initView(rootView)
        findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.cert_enterprise_title_str)
        // An empty title, including one from a missing extra, leaves the layout's default title
        // text unchanged.
        if (contentTitle.isNotEmpty()) {
            cert_title_tv?.text = contentTitle
        }
        buttom_btn_tv?.setText(R.string.cert_btn_str)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Kotlin takes getStringExtra as a platform type, so a missing "contentTitle" extra falls
        // back here to the empty default before assignment to the non-null field.
        contentTitle = intent.getStringExtra("contentTitle") ?: ""
    }

    override fun initListener() {
        super.initListener()
        buttom_btn_tv?.setOnClickListener {
            older.openSelectCertification(this)
        }
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener {
            finish()
        }
    }

    // The provider is fetched only on the first button click, not when the activity is created.
    private val older: IOlderIdentificationProvide by lazy { IIdentificationProvider.getOlderIdentificationProvider() }
}
