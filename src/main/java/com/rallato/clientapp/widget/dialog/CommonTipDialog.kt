package com.rallato.clientapp.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.vendor.dialog.CommonDialog
import com.rallato.clientapp.widget.R

/**
 * Centered dialog whose layout must contain views with ids dialog_title, ok and cancel;
 * findViewById throws if one is missing.
 */
open class CommonTipDialog(
  context: Context,
  private val title: String,
  private val okStr: String,
  private val layoutInt: Int,
  val callBack: CommonDialog.CallBack?) :
    CommonDialog(context, CommonDialog.DialogStyle.CenterDialogStyle, -1f, -1f) {

  override fun getLayoutId(): Int {
    return layoutInt
  }

  override fun initView() {
    super.initView()
    val dialogTitleTv = findViewById<TextView>(R.id.dialog_title)
    dialogTitleTv.text = title
    val okTv = findViewById<TextView>(R.id.ok)
    okTv.text = okStr
    findViewById<View>(R.id.cancel).setOnClickListener {
      dismiss()
    }
    okTv.setOnClickListener {
      // Dismisses before calling back, so the callback sees the dialog already closed; cancel only
      // dismisses and reports nothing.
      dismiss()
      callBack?.onConfirm(true)
    }
  }
}
