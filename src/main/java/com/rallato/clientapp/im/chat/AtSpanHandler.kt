/*
 * Turns each @-mention span in an editable into template text. A user id of "all" makes a
 * mention-everyone item, and any other id makes a single-user item with its company id.
 */
package com.rallato.clientapp.im.chat

import android.text.Editable
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomItem
import com.rallato.clientapp.widget.richtextview.widget.EmoticonsEditText

/**
 * 用于将@中的span转化为特定内容
 */
internal class AtSpanHandler(private val items: MutableList<QMsgContentCustomItem>) :
    EmoticonsEditText.IMyTextSpanHandler {

    override fun handle(
        editable: Editable,
        textSpan: EmoticonsEditText.MyTextSpan,
        start: Int,
        end: Int
    ) {
        // all 表示@所有人
        var item = if (textSpan.userId == "all"){
            QMsgContentCustomItem.createAtAll(textSpan.showTextHasAt)
        }else{
            QMsgContentCustomItem.createAt(QUserIdPart(textSpan.userId, textSpan.companyId), textSpan.showTextHasAt)
        }
        // The item is kept in the shared list before its template replaces the span range, so the
        // list and the text stay in step.
        items.add(item)
        val s = item.key2Template()
        editable.replace(start, end, s)
    }

}
