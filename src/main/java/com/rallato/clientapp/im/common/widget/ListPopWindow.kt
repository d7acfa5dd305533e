/*
 * Builds a focusable PopupWindow whose content is a vertical LinearLayout; addAction appends one
 * TextView row per action, and show drops the window below an anchor view. Each row captures its
 * action and index when it is added, while the listener is read only at tap time, so it may be set
 * or replaced after the rows exist.
 */
package com.rallato.clientapp.im.common.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.conversation.bean.CvsActionBean

/**
 * A small pop-up list of actions (the conversation list's long-press menu); a tap hands the action to
 * the listener and closes the pop-up.
 */
class ListPopWindow(private val activity: Activity, width: Int, height: Int) :
    PopupWindow(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }, width, height, true) {

    interface OnItemClickListener {
        fun onItemClick(action: CvsActionBean, position: Int)
    }

    private val list = contentView as LinearLayout
    private val actions = arrayListOf<CvsActionBean>()
    private var listener: OnItemClickListener? = null

    init {
        setBackgroundDrawable(ColorDrawable(activity.resources.getColor(R.color.common_white)))
        isOutsideTouchable = true
    }

    fun addAction(action: CvsActionBean) {
        // The index is taken before the add, so the first action gets 0, the second 1, and so on.
        val position = actions.size
        actions.add(action)
        list.addView(TextView(activity).apply {
            text = action.title
            gravity = Gravity.CENTER_VERTICAL
            val padding = activity.resources.getDimensionPixelSize(R.dimen.common_30)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                // The pop-up closes first and is reported after; with no listener set, a tap only
                // closes it.
                dismiss()
                listener?.onItemClick(action, position)
            }
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun show(anchor: View, xOffset: Int, yOffset: Int) {
        showAsDropDown(anchor, xOffset, yOffset)
    }
}
