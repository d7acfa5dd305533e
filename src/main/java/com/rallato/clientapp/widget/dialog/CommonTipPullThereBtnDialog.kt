/*
 * Shows a bottom-sheet dialog with a title, a delete button and a cancel button, and fills their
 * texts and optional colours from the constructor values in initView. The delete button cancels
 * the dialog, then tells the callback onConfirm(true). A title tap, only when isTitleClick is set,
 * cancels and then reports onConfirm(false). The cancel button only cancels the dialog.
 */
package com.rallato.clientapp.widget.dialog

import android.content.Context
import android.widget.TextView
import com.rallato.clientapp.vendor.dialog.CommonDialog
import com.rallato.clientapp.widget.R

class CommonTipPullThereBtnDialog(
        context: Context,
        private val title: String,
        private val titleColor: Int?,
        private val isTitleClick: Boolean,
        private val deleteStr: String,
        private val deleteColor: Int?,
        private val cancelStr: String?,
        val callBack: CommonDialog.CallBack?) :
    CommonDialog(context, CommonDialog.DialogStyle.PullFromBottonDialogStyle, 1f, -1f) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_pull_there_btn
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.title_tv).text = title
        titleColor?.let {
            findViewById<TextView>(R.id.title_tv).setTextColor(it)
        }
        findViewById<TextView>(R.id.delete_btn).text = deleteStr
        this.deleteColor?.let {
            findViewById<TextView>(R.id.delete_btn).setTextColor(it)
        }
        cancelStr?.let { findViewById<TextView>(R.id.cancel_btn).text = it }
        // Without isTitleClick the title gets no listener, so tapping it does nothing.
        if (isTitleClick) {
            findViewById<TextView>(R.id.title_tv).setOnClickListener {
                cancel()
                callBack?.onConfirm(false)
            }
        }

        findViewById<TextView>(R.id.delete_btn).setOnClickListener {
            cancel()
            callBack?.onConfirm(true)
        }
        // Cancelling here never reaches callBack, unlike a title tap, so the caller hears nothing.
        findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            cancel()
        }
    }
}
