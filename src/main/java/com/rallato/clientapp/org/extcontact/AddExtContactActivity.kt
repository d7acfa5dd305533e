/*
 * Screen for adding an external contact, with a back button, a search bar and a scan entry.
 * Tapping the search bar opens SearchExtPersonActivity. Tapping the scan entry asks
 * PermissionUtils for camera and storage permissions under request code requestCamera. The
 * system's answer arrives in onRequestPermissionsResult, which hands it back to PermissionUtils
 * with this activity as the callback for onPermissionGranted and onPermissionDenied. Only the
 * granted path opens CaptureActivity, with a ZxingConfig in the "zxingConfig" extra.
 */
package com.rallato.clientapp.org.extcontact

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.extcontact.search.SearchExtPersonActivity
import com.rallato.clientapp.vendor.utils.PermissionUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.qrcode.android.CaptureActivity
import com.rallato.clientapp.widget.qrcode.config.ZxingConfig
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

/**
 * 头部：返回、添加外部联系人
 * 搜索框：请输入手机号
 * 其他：扫一扫添加      二维码
 */
class AddExtContactActivity :  BaseActivity(),
    PermissionUtils.PermissionCallback {
    /**
     * 请求CODE
     */
    val requestCamera: Int = 100

    override fun createViewByLayoutId(): Int = R.layout.activity_add_ext_contact

    override fun initView(rootView: View) {
        super.initView(rootView)

        // 头部
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_actionbar_title).text = getString(R.string.add_external_buddy)

        // 搜索框
        findViewById<TextView>(R.id.tv_search_hint).text = getString(R.string.phone_str)
        findViewById<View>(R.id.ll_common_search).setOnClickListener {
            startActivity(Intent(this, SearchExtPersonActivity::class.java))
        }

        // 其它功能
        findViewById<View>(R.id.clScan).setOnClickListener {
            // Both permissions go in one request under one code, so each callback below tells this
            // request apart only by comparing against requestCamera.
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                requestCamera,
                this
            )
        }
    }
    override fun onPermissionDenied(requestCode: Int, permission: String?) {
        // The code check keeps denials for any other request from showing the scan-specific toast.
        if (requestCode == requestCamera){
            ToastUtils.showShortToastIfContextValid(this, getString(R.string.no_privileges_cannot_be_scanned))
        }

    }

    override fun onPermissionGranted(requestCode: Int){
        if (requestCode == requestCamera){
            val intent = Intent(this, CaptureActivity::class.java).apply {
                val config = ZxingConfig().apply {
                    setShake(true)
                    setmScanType(2)
                }
                putExtra("zxingConfig", config)
            }
            // The scanner is started for a result under code 273, which is separate from the
            // permission code requestCamera (100).
            startActivityForResult(intent, 273)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The base class handles the result first, then it is forwarded so PermissionUtils can
        // match it to this activity's callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults, this)
    }
}
