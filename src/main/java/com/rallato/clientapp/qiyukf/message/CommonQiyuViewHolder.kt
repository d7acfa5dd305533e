package com.rallato.clientapp.qiyukf.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment
import com.qiyukf.unicorn.api.customization.msg_list.UnicornMessageHandler
import com.qiyukf.unicorn.api.msg.UnicornMessage

/**
 * Draws one [CommonQiyuAttachment] in the customer-service chat: inflates [getViewHolderResid] beside the
 * chat's sending indicator [progressBar], lets the subclass find its views, binds the message and sends
 * clicks to [onItemClick].
 */
abstract class CommonQiyuViewHolder : UnicornMessageHandler {
    @JvmField
    protected var message: UnicornMessage? = null

    @JvmField
    protected var context: Context? = null

    @JvmField
    protected var view: View? = null

    /** The sending indicator beside the card (hidden: the stand-in's messages are sent at once). */
    protected lateinit var progressBar: ProgressBar

    private var frame: LinearLayout? = null

    abstract fun getViewHolderResid(): Int

    abstract fun inflateFindView()

    abstract fun onSelfBindContentView(attachment: CommonQiyuAttachment, context: Context)

    protected open fun isMiddleItem(): Boolean = false

    protected open fun showAvatar(): Boolean = true

    protected open fun onItemClick() {}

    protected fun <T : View> findViewById(id: Int): T = view!!.findViewById(id)

    /** The card's root view, named by its layout id [layoutId] ([getViewHolderResid]). */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    protected fun <T : View> findView(layoutId: Int): T = view as T

    /** The attachment of the message shown. */
    fun getMessage(): MsgAttachment? = message?.attachment

    /** Creates the card's view under [parent] and binds [message] to it. */
    fun bind(parent: ViewGroup, message: UnicornMessage): View {
        this.message = message
        this.context = parent.context
        val itemFrame = frame ?: LinearLayout(parent.context).also { f ->
            frame = f
            progressBar = ProgressBar(parent.context).apply { visibility = View.GONE }
            f.addView(progressBar)
            val content = LayoutInflater.from(parent.context).inflate(getViewHolderResid(), f, false)
            f.addView(content)
            view = content
            inflateFindView()
            content.setOnClickListener { onItemClick() }
        }
        (message.attachment as? CommonQiyuAttachment)?.let { onSelfBindContentView(it, parent.context) }
        return itemFrame
    }
}
