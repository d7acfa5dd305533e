/*
 * When the long-press popup closes, this clears the pressed message view's selected state and
 * unregisters itself from the popup.
 */
package com.rallato.clientapp.im.chat

import android.widget.PopupWindow
import com.rallato.clientapp.im.common.ViewFlagHolder as MsgLongClickEvent

internal class DismissListener(private val flagHolder: MsgLongClickEvent<*>, private val fragment: CvsDetailFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        flagHolder.view.isSelected = false
        fragment.mLongOpPopWindow.setOnDismissListener(null)
    }
}
