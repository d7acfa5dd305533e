/*
 * The ARouter provider behind IQiyuKFProvider, letting other modules reach customer service
 * without calling QiyuManager themselves. Opening the chat first syncs the user info, then opens
 * the chat with the optional card; registering a card view is handed straight to QiyuManager.
 */
package com.rallato.clientapp.qiyukf.j

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.qiyukf.IQiyuKFProvider
import com.rallato.clientapp.qiyukf.QiyuManager
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder

@Route(path = "/qiyukf/QiyuKFProviderImpl")
class QiyuKFProviderImpl : IQiyuKFProvider {
    /**
     * There is nothing to set up here; ModuleQiYuInit initializes QiyuManager at start.
     */
    override fun init(context: Context?) {
    }

    override fun openService(context: Context, attachment: CommonQiyuAttachment?) {
        // This runs before the chat opens, so the session starts with the current user's
        // description.
        QiyuManager.syncUserInfo(context)
        QiyuManager.openServiceChat(context, attachment)
    }

    override fun registerMsgViewHolder(
        attachmentClass: Class<out CommonQiyuAttachment>,
        viewHolderClass: Class<out CommonQiyuViewHolder>
    ) = QiyuManager.registerMessageViewHolder(attachmentClass, viewHolderClass)
}
