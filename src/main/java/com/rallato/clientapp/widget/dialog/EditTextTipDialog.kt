/*
 * Adds a text input to the common tip dialog. After the base builds its views, initView finds the
 * field and gives the ok button its own click handling. With needCheck, blank input keeps the
 * dialog open and focused. Otherwise the dialog closes, and the trimmed text goes to the listener,
 * then onConfirm(true) to the confirm callback.
 */
package com.rallato.clientapp.widget.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.rallato.clientapp.vendor.dialog.CommonDialog

/**
 * A tip with an input (et_input): ok hands the text to the listener (and answers onConfirm(true));
 * with needCheck an empty input keeps the dialog open.
 */
open class EditTextTipDialog(
    context: Context, content: CharSequence?, title: String?, titleColor: Int?, cancelStr: String?, okColor: Int?,
    okStr: String?, layoutInt: Int, private val confirmCallBack: CommonDialog.CallBack?, cancelCallBack: CommonDialog.CallBack?,
    private val onEditTextConfirmListener: OnEditTextConfirmListener?, private val needCheck: Boolean
) : CommonTipDialog(context, content, title, titleColor, cancelStr, okColor, okStr, layoutInt, confirmCallBack, cancelCallBack) {

    interface OnEditTextConfirmListener {
        fun onConfirm(text: String)
    }

    /**
     * Set only in initView; subclasses may read it only after that has run.
     */
    protected lateinit var input: EditText

    override fun initView() {
        super.initView()
        input = findViewById(com.rallato.clientapp.widget.R.id.et_input)
        // A view holds one click listener, so this one takes the place of any the base set on ok.
        findViewById<TextView>(com.rallato.clientapp.widget.R.id.ok).setOnClickListener {
            // Text is trimmed, so an input of only spaces counts as empty.
            val text = input.text?.toString()?.trim() ?: ""
            if (needCheck && text.isEmpty()) {
                input.requestFocus()
                return@setOnClickListener
            }
            // The dialog closes before either listener runs, and the text listener is told before
            // the confirm callback.
            dismiss()
            onEditTextConfirmListener?.onConfirm(text)
            confirmCallBack?.onConfirm(true)
        }
    }
}
