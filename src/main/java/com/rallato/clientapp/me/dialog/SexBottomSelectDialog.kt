/*
 * A bottom sheet for choosing a gender. It reports the choice through an optional callback set
 * after construction.
 */
package com.rallato.clientapp.me.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.me.R

/** Choose male (0) or female (1) from the bottom of the screen. */
class SexBottomSelectDialog(context: Context) : Dialog(context) {
    interface SexSelectCallback {
        fun onSexSelected(sex: Int)
    }

    private var callback: SexSelectCallback? = null

    init {
        setContentView(R.layout.dialog_me_sex_select)
        // Placed at the bottom of the screen at full width and with its content's height.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_me_sex_male).setOnClickListener { select(0) }
        findViewById<TextView>(R.id.tv_me_sex_female).setOnClickListener { select(1) }
        // Cancel closes the dialog without calling the callback.
        findViewById<TextView>(R.id.tv_me_sex_cancel).setOnClickListener { dismiss() }
    }

    /**
     * Optional; without a callback, a choice only closes the dialog.
     */
    fun setCallback(callback: SexSelectCallback) {
        this.callback = callback
    }

    private fun select(sex: Int) {
        // The dialog closes before the callback runs, so the callback sees it already dismissed.
        dismiss()
        callback?.onSexSelected(sex)
    }
}
