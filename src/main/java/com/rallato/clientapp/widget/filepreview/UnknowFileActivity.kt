package com.rallato.clientapp.widget.filepreview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.shareFile
import com.rallato.clientapp.widget.R

/**
 * A file that no screen of the app can show (/widget/UnknowFileActivity, QzdRouterHelper.openUnknownFile):
 * its icon, name and size, and a button that hands it to another app.
 */
@Route(path = "/widget/UnknowFileActivity")
class UnknowFileActivity : BaseActivity() {

    override fun createViewByLayoutId() = R.layout.activity_widget_unknow_file

    override fun initView(rootView: View) {
        super.initView(rootView)
        val filePath = intent.getStringExtra("filePath") ?: ""
        val fileName = intent.getStringExtra("fileName") ?: ""
        rootView.findViewById<ImageView>(R.id.fileImage).background = StorageUtils.getFileIcon(fileName, this)
        rootView.findViewById<TextView>(R.id.fileName).text = fileName
        rootView.findViewById<TextView>(R.id.fileSize).text = intent.getStringExtra("fileSize")
        rootView.findViewById<View>(R.id.fileOpen).setOnClickListener { shareFile(filePath) }
    }
}
