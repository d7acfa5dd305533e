package com.rallato.clientapp.vendor.dialog

import android.content.Context

/**
 * [CommonTipTwoRightBtnDialog] under the name these callers use.
 */
class TipTwoRightBtnDialog(
    context: Context,
    title: String?,
    content: String?,
    btnLeftStr: String?,
    leftColor: Int?,
    btnRightStr: String?,
    rightColor: Int?,
    callback: CommonDialog.CallBack?
) : CommonTipTwoRightBtnDialog(context, title, content, btnLeftStr, leftColor, btnRightStr, rightColor, callback)
