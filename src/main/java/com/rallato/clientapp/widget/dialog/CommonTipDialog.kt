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

  private var content: CharSequence? = null
  private var titleColor: Int? = null
  private var okColor: Int? = null
  private var cancelStr: String? = null
  private var cancelCallBack: CommonDialog.CallBack? = null

  /**
   * The form TipDialogs builds, as its callers fill it: a content text (dialog_content), the left
   * button's text (cancel, answering onConfirm(false)), the right button's colour and text (ok, answering
   * onConfirm(true)), and a second callback also told onConfirm(false) on cancel. A null title is hidden;
   * a null ok text keeps the layout's.
   */
  constructor(context: Context, content: CharSequence?, title: String?, titleColor: Int?, cancelStr: String?, okColor: Int?,
              okStr: String?, layoutInt: Int, callBack: CommonDialog.CallBack?, cancelCallBack: CommonDialog.CallBack?) :
      this(context, title ?: "", okStr ?: context.getString(R.string.btn_sure), layoutInt, callBack) {
    this.content = content
    this.titleColor = titleColor
    this.okColor = okColor
    this.cancelStr = cancelStr
    this.cancelCallBack = cancelCallBack
  }

  override fun getLayoutId(): Int {
    return layoutInt
  }

  override fun initView() {
    super.initView()
    val dialogTitleTv = findViewById<TextView>(R.id.dialog_title)
    dialogTitleTv.text = title
    dialogTitleTv.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    titleColor?.let { dialogTitleTv.setTextColor(it) }
    content?.let { findViewById<TextView>(R.id.dialog_content)?.text = it }
    val okTv = findViewById<TextView>(R.id.ok)
    okTv.text = okStr
    okColor?.let { okTv.setTextColor(it) }
    cancelStr?.let { (findViewById<View>(R.id.cancel) as? TextView)?.text = it }
    findViewById<View>(R.id.cancel).setOnClickListener {
      dismiss()
      callBack?.onConfirm(false)
      cancelCallBack?.onConfirm(false)
    }
    okTv.setOnClickListener {
      // Dismisses before calling back, so the callback sees the dialog already closed.
      dismiss()
      callBack?.onConfirm(true)
    }
  }
}
