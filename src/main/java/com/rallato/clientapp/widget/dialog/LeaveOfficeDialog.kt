package com.rallato.clientapp.widget.dialog

import android.content.Context
import com.rallato.clientapp.vendor.dialog.CommonDialog
import com.rallato.clientapp.widget.R

/**
 * Tells the user that they are no longer a member of the company (name in content); its one button
 * answers onConfirm(true) and the dialog cannot be dismissed otherwise.
 */
class LeaveOfficeDialog(context: Context, content: String?, callBack: CommonDialog.CallBack?) :
    CommonTipDialog(context, context.getString(R.string.leave_office_tip_content, content ?: ""),
        context.getString(R.string.leave_office_tip_title), null, null, null, null,
        R.layout.dialog_leave_office_layout, callBack, null) {

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
