/*
 * Fills a centered tip dialog from an optional title, content, two button labels and two colors,
 * then reports which button was tapped. initView hides any text view whose value is null or empty,
 * and applies each color only when one is given. The left button reports false and the right
 * reports true. While autoDismiss is true, the dialog is cancelled before the callback runs.
 */
package com.rallato.clientapp.vendor.dialog

import android.content.Context
import android.widget.TextView
import com.rallato.clientapp.vendor.R
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.setVisible

/**
 * 显示标题、文字内容及左右两个按钮的弹窗
 */
open class CommonTipTwoRightBtnDialog(
  context: Context,
  private val title: String?,
  private val content: String?,
  private val btnLeftStr: String?,
  private val leftColor: Int?,
  private val btnRightStr: String?,
  private val rightColor: Int?,
  val callback: CommonDialog.CallBack?) : CommonDialog(context, CommonDialog.DialogStyle.CenterDialogStyle, -1f, -1f) {


  //是否在点击按钮后自动销毁弹窗
  var autoDismiss = true

  override fun getLayoutId(): Int {
    return R.layout.dialog_tip_two_right_btn
  }

  override fun initView() {
    super.initView()
    findViewById<TextView>(R.id.tv_title).text = StringUtils2.valueOrDefault(title, "")
    findViewById<TextView>(R.id.tv_title).setVisible(!title.isNullOrEmpty())

    findViewById<TextView>(R.id.tv_content).text = StringUtils2.valueOrDefault(content, "")
    findViewById<TextView>(R.id.tv_content).setVisible(!content.isNullOrEmpty())

    findViewById<TextView>(R.id.cancel_btn).text = StringUtils2.valueOrDefault(btnLeftStr, "")
    findViewById<TextView>(R.id.cancel_btn).setVisible(!btnLeftStr.isNullOrEmpty())
    // A null color keeps the text color set by the layout.
    leftColor?.let { color -> findViewById<TextView>(R.id.cancel_btn).setTextColor(color) }

    findViewById<TextView>(R.id.login_out_btn).text = StringUtils2.valueOrDefault(btnRightStr, "")
    findViewById<TextView>(R.id.login_out_btn).setVisible(!btnRightStr.isNullOrEmpty())
    rightColor?.let { color -> findViewById<TextView>(R.id.login_out_btn).setTextColor(color) }

    findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
      // With autoDismiss false the dialog stays open, and closing it is left to the callback's
      // owner.
      if (autoDismiss) cancel()
      callback?.onConfirm(false)
    }

    // The right button mirrors the left one but passes true to onConfirm.
    findViewById<TextView>(R.id.login_out_btn).setOnClickListener {
      if (autoDismiss) cancel()
      callback?.onConfirm(true)
    }
  }
}
