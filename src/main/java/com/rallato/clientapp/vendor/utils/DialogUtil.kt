package com.rallato.clientapp.vendor.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.dialog.TipTwoRightBtnDialog

object DialogUtil {

    /**
     * 通用dialog
     *
     * @param context    上下文
     * @param title      标题文字
     * @param content    内容文字
     * @param rightColor 右端按钮文字颜色
     * @param rightStr   右端按钮文字
     * @param leftColor  左端按钮文字颜色
     * @param leftStr    左端按钮文字
     * @param cancelable 是否能点击dialog外部关闭弹窗
     * @param autoDismiss 点击按钮后是否自动关闭
     * @param callBack   回调接口
     */
    fun showDialog(
            context: Context,
            title: String?,
            content: String?,
            rightColor: Int?,
            rightStr: String,
            leftColor: Int?,
            leftStr: String,
            cancelable: Boolean,
            autoDismiss: Boolean,
            callBack: DialogCallbacks.ConfirmCallback
    ) {
        val exitAppDialogView =
                TipTwoRightBtnDialog(context, title, content, leftStr, leftColor, rightStr, rightColor, callBack).apply {
                    setCancelable(cancelable)
                    this.autoDismiss = autoDismiss
                }
        exitAppDialogView.show()
    }

    /**
     * 安全显示dialog,context被销毁时不显示dialog
     */
    fun showDialogSafely(dialog: Dialog, context: Context?) {
        // A null context falls back to the dialog's own context.
        val mContext = context ?: dialog.context
        when (mContext) {
            is Activity -> {
                if (!mContext.isFinishing && !mContext.isDestroyed) {
                    dialog.show()
                }
            }
            is ContextWrapper -> {
                showDialogSafely(dialog, mContext.baseContext)
            }
            else -> {
                dialog.show()
            }
        }
    }

    /**
     * 安全关闭dialog,仅在dialog显示时调用dismiss
     */
    fun dismissDialogSafely(dialog: Dialog, context: Context?) {
        val mContext = context ?: dialog.context
        when (mContext) {
            is Activity -> {
                // Dismissing is done only while the dialog is showing, including when the Activity
                // is finishing, so the dialog window does not outlive the Activity.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            is ContextWrapper -> {
                dismissDialogSafely(dialog, mContext.baseContext)
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
