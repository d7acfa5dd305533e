package com.rallato.clientapp.widget.richtextview.widget

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.util.AttributeSet
import android.widget.EditText
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart

/**
 * The chat's text box. An "@name" typed through [addAtSpan] is kept as one span that remembers
 * the user it names, so that the message can carry the mention.
 */
class EmoticonsEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        EditText(context, attrs) {

    /** A mention in the text: the user (userId "all" for everyone) and the shown "@name". */
    class MyTextSpan(val userId: String, val companyId: String, val showTextHasAt: String)

    /** Turns one mention span into what the message carries. */
    interface IMyTextSpanHandler {
        fun handle(editable: Editable, textSpan: MyTextSpan, start: Int, end: Int)
    }

    private var onSizeChanged: ((Int, Int, Int, Int) -> Unit)? = null

    fun setOnSizeChangedListener(listener: (w: Int, h: Int, oldw: Int, oldh: Int) -> Unit) {
        onSizeChanged = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChanged?.invoke(w, h, oldw, oldh)
    }

    /** Inserts prefix + name + " " at the cursor as one mention of the user. */
    fun addAtSpan(prefix: String, name: String?, userId: String?, companyId: String?) {
        val editable = text ?: return
        val start = selectionStart.coerceAtLeast(0)
        val shown = "$prefix$name"
        editable.insert(start, "$shown ")
        // A prefix of "" follows an "@" the user typed: the mention then starts at that "@".
        val spanStart = if (prefix.isEmpty() && start > 0 && editable[start - 1] == '@') start - 1 else start
        val showTextHasAt = editable.subSequence(spanStart, start + shown.length).toString()
        editable.setSpan(MyTextSpan(userId.orEmpty(), companyId.orEmpty(), showTextHasAt), spanStart,
                start + shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Each mention still whole in the text, in text order: (user, "@name", start, end). */
    fun foreachAtSpan(action: (custom: QUserIdPart, name: String, startIndex: Int, endIndex: Int) -> Unit) {
        val editable = text ?: return
        editable.getSpans(0, editable.length, MyTextSpan::class.java)
                .sortedBy { editable.getSpanStart(it) }
                .forEach {
                    val start = editable.getSpanStart(it)
                    val end = editable.getSpanEnd(it)
                    if (editable.subSequence(start, end).toString() == it.showTextHasAt) {
                        action(QUserIdPart(it.userId, it.companyId), it.showTextHasAt, start, end)
                    }
                }
    }
}
