package com.rallato.clientapp.widget.dialog

import android.content.Context
import android.view.View
import com.rallato.clientapp.vendor.dialog.CommonDialog
import com.rallato.clientapp.widget.R

/**
 * A titled tip with its text (dialog_content): ok answers onConfirm(true), cancel only closes.
 */
class ConfirmDialog(context: Context, title: String?, hintText: String?, layoutInt: Int, callBack: CommonDialog.CallBack?) :
    CommonTipDialog(context, hintText, title, null, null, null, null, layoutInt, callBack, null) {

  override fun initView() {
    super.initView()
    findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
  }
}
