package com.rallato.clientapp.qiyukf.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qiyukf.unicorn.api.customization.msg_list.UnicornMessageHandler
import com.qiyukf.unicorn.api.msg.UnicornMessage

/**
 * Draws one [CommonQiyuAttachment] in the customer-service chat: inflates [getViewHolderResid], lets the
 * subclass find its views, binds the message and sends clicks to [onItemClick].
 */
abstract class CommonQiyuViewHolder : UnicornMessageHandler {
    @JvmField
    protected var message: UnicornMessage? = null

    @JvmField
    protected var context: Context? = null

    @JvmField
    protected var view: View? = null

    abstract fun getViewHolderResid(): Int

    abstract fun inflateFindView()

    abstract fun onSelfBindContentView(attachment: CommonQiyuAttachment, context: Context)

    protected open fun isMiddleItem(): Boolean = false

    protected open fun showAvatar(): Boolean = true

    protected open fun onItemClick() {}

    protected fun <T : View> findViewById(id: Int): T = view!!.findViewById(id)

    /** Creates the card's view under [parent] and binds [message] to it. */
    fun bind(parent: ViewGroup, message: UnicornMessage): View {
        this.message = message
        this.context = parent.context
        val itemView = view ?: LayoutInflater.from(parent.context).inflate(getViewHolderResid(), parent, false).also {
            view = it
            inflateFindView()
            it.setOnClickListener { onItemClick() }
        }
        (message.attachment as? CommonQiyuAttachment)?.let { onSelfBindContentView(it, parent.context) }
        return itemView
    }
}
