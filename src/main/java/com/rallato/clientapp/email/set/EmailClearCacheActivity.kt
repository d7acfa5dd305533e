/*
 * Shows the combined byte size of all files under the app's cache directory, with a clear button
 * and a save checkbox. initView walks the directory once, writes the total as a byte count and
 * decides whether clearing is enabled. initListener attaches a confirmation dialog to the clear
 * button and a toast to the checkbox. The total is not measured again after the dialog, so the
 * label keeps the value found when the view was built.
 */
package com.rallato.clientapp.email.set

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.rallato.clientapp.common.common.bindActionBarRes
import com.rallato.clientapp.email.R
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.DialogUtil
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

class EmailClearCacheActivity : BaseActivity() {


    /**
     * Allows the concatenated byte-count text assigned to the total label below.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View) {
        super.initView(rootView)
        bindActionBarRes(rootView, 0)


        //缓存目录中文件的总大小
        val statFiles = StorageUtils.getCacheDirectory(this)
        // Sum of the lengths of all files under the cache directory.
        val fileSize = statFiles.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        //显示总大小
        findViewById<TextView>(R.id.total_size_tv).text = "共${fileSize}B"

        findViewById<TextView>(R.id.clear_btn).apply {
            // Clearing stays disabled when the cache holds no bytes.
            isEnabled = fileSize > 0
        }
    }

    override fun initListener() {
        super.initListener()

        // Opens a two-button confirmation whose message warns that cleared content must be
        // downloaded again when viewed later.
        findViewById<TextView>(R.id.clear_btn).setOnClickListener {
            DialogUtil.showDialog(
                this@EmailClearCacheActivity,
                "清理后，再次查看需要重新下载，确定清理吗",
                null,
                resources.getColor(R.color.common_cf525e),
                resources.getString(R.string.email_clear_str),
                resources.getColor(R.color.common_0a0a17),
                resources.getString(R.string.common_cancel),
                true,
                false,
                object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(confirm: Boolean) {
                        // A confirm value of false produces no toast or other effect.
                        if (confirm) {
                            showToast("清理成功")
                        }
                    }
                })
        }

        // The checkbox only shows a toast; its checked state is not read.
        findViewById<CheckBox>(R.id.save_btn).setOnClickListener {
            showToast("保存成功")
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_email_clear_cache
    }

    companion object {}
}
