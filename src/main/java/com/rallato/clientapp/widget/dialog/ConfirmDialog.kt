package com.rallato.clientapp.widget.dialog

import android.content.Context
import com.rallato.clientapp.vendor.dialog.CommonDialog

/**
 * A titled tip with its text (dialog_content): ok answers onConfirm(true), cancel only closes.
 */
class ConfirmDialog(context: Context, title: String?, hintText: String?, layoutInt: Int, callBack: CommonDialog.CallBack?) :
    CommonTipDialog(context, hintText, title, null, null, null, null, layoutInt, callBack, null)
