/*
 * Gives the common tip dialog a length-limited text input with a live character counter. initView
 * caps the field at maxCount, keeps the counter in step after every edit, and takes over the ok
 * and cancel buttons. Both buttons close the dialog before telling the text listener. The base
 * gets no confirm callback, so a confirmed text reaches callers only as onTextConfirm(true, text).
 */
package com.rallato.clientapp.widget.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.rallato.clientapp.vendor.dialog.CommonDialog
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.widget.R

/**
 * An input of at most maxCount characters (et_input, counter tv_count "n/max"): ok hands the text to
 * the listener as onTextConfirm(true, text), cancel as onTextConfirm(false, "").
 */
class MaxCountEditTextDialog(
    context: Context, content: CharSequence?, title: String?, titleColor: Int?, cancelStr: String?, okColor: Int?,
    okStr: String?, layoutInt: Int, private val maxCount: Int,
    private val listener: DialogCallbacks.OnTextConfirmListener?, cancelCallBack: CommonDialog.CallBack?
) : CommonTipDialog(context, content, title, titleColor, cancelStr, okColor, okStr, layoutInt, null, cancelCallBack) {

    override fun initView() {
        super.initView()
        val input = findViewById<EditText>(R.id.et_input)
        val countTv = findViewById<TextView>(R.id.tv_count)
        // The filter keeps typed and pasted text within maxCount characters, and it takes the
        // place of any filters set on the field before.
        input.filters = arrayOf(InputFilter.LengthFilter(maxCount))
        // The counter starts with 0 and maxCount as its arguments before anything is typed.
        countTv.text = context.getString(R.string.common_input_count, 0, maxCount)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // After each edit the counter gets the current length, so with a maxCount of 50,
                // typing 12 characters passes 12 and 50.
                countTv.text = context.getString(R.string.common_input_count, s?.length ?: 0, maxCount)
            }
        })
        // The text is passed untrimmed and may be empty; ok has no emptiness check.
        findViewById<TextView>(R.id.ok).setOnClickListener {
            dismiss()
            listener?.onTextConfirm(true, input.text?.toString() ?: "")
        }
        // Cancel is reported to the listener as false with an empty text.
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
            listener?.onTextConfirm(false, "")
        }
    }
}
