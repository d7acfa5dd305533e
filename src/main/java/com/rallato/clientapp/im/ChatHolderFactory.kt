package com.rallato.clientapp.im

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.im.chat.bean.AsstMsgBean
import com.rallato.clientapp.im.chat.bean.CustomCardMsgBean
import com.rallato.clientapp.im.chat.bean.MsgReminderBean
import com.rallato.clientapp.im.chat.bean.SoundMsgBean
import com.rallato.clientapp.im.chat.bean.TextMsgBean
import com.rallato.clientapp.im.chat.holder.AsstMsgHolder
import com.rallato.clientapp.im.chat.holder.CustomCardMsgHolder
import com.rallato.clientapp.im.chat.holder.MsgReminderHolder
import com.rallato.clientapp.im.chat.holder.SoundMsgHolder
import com.rallato.clientapp.im.chat.holder.TextMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * All metas register under module path "im".
 */
object ChatHolderFactory {

    // Shared by every check box holder created from CheckViewCheckBoxMeta
    private val checkViewCheckBoxEventBinder = CheckViewCheckBoxEventBinder()

    val MsgReminderMeta = MsgReminderBeanHolder@{
        HolderMetaData(
            dataCls = MsgReminderBean::class.java,
            layoutId = R.layout.im_item_msg_reminder,
            holderCreator = { group: ViewGroup, viewType: Int ->
                MsgReminderHolder(group, viewType)
            },
            modulePath = arrayOf("im")
        )
    }

    val AsstMsgMeta = AsstMsgBeanHolder@{
        HolderMetaData(
            dataCls = AsstMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            holderCreator = { group: ViewGroup, viewType: Int ->
                AsstMsgHolder(group, viewType)
            },
            modulePath = arrayOf("im")
        )
    }

    /**
     * Shares CustomCardMsgBean and the left layout with CustomCardMsgLeftMeta; only the ExtData
     * differs, here carrying the two-line card layout id.
     */
    val CustomCardMsg2LineMeta = CustomCardMsgBeanHolder@{
        // Built when the lambda runs, before HolderMetaDataExt is constructed, and the same
        // ExtData is passed back to holderCreator as its third argument.
        val extData = CustomCardMsgHolder.ExtData(R.layout.item_customcard_2line_msg)
        HolderMetaDataExt(
            dataCls = CustomCardMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            extData = extData,
            holderCreator = { group: ViewGroup, viewType: Int, extData: CustomCardMsgHolder.ExtData ->
                CustomCardMsgHolder(group, viewType, false, extData)
            },
            modulePath = arrayOf("im")
        )
    }

    /**
     * Left and right sound metas share SoundMsgBean; they differ only in the outer layout and the
     * Boolean passed to SoundMsgHolder, which is false here and true on the right.
     */
    val SoundMsgLeftMeta = SoundMsgLeftHolder@{
        HolderMetaData(
            dataCls = SoundMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            holderCreator = { group: ViewGroup, viewType: Int ->
                SoundMsgHolder(group, viewType, false)
            },
            modulePath = arrayOf("im")
        )
    }

    val SoundMsgRightMeta = SoundMsgRightHolder@{
        HolderMetaData(
            dataCls = SoundMsgBean::class.java,
            layoutId = R.layout.im_item_right_msg,
            holderCreator = { group: ViewGroup, viewType: Int ->
                SoundMsgHolder(group, viewType, true)
            },
            modulePath = arrayOf("im")
        )
    }

    /**
     * ExtData() takes no layout id here, unlike the two-line meta, so card holders built from it
     * get the ExtData defaults.
     */
    val CustomCardMsgLeftMeta = CustomCardMsgLeftHolder@{
        HolderMetaDataExt(
            dataCls = CustomCardMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            extData = CustomCardMsgHolder.ExtData(),
            holderCreator = { group: ViewGroup, viewType: Int, extData: CustomCardMsgHolder.ExtData ->
                CustomCardMsgHolder(group, viewType, false, extData)
            },
            modulePath = arrayOf("im")
        )
    }

    /**
     * Like the other metas here, this is a lambda, not a value, so each call builds a fresh
     * HolderMetaData and the label only names the lambda.
     */
    val TextMsgMeta = TextMsgHolderHolder@{
        HolderMetaData(
            dataCls = TextMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            holderCreator = { group: ViewGroup, viewType: Int ->
                TextMsgHolder(group, viewType, false)
            },
            modulePath = arrayOf("im")
        )
    }

    /**
     * Every holder created here receives the single checkViewCheckBoxEventBinder from this object
     * rather than a binder of its own.
     */
    val CheckViewCheckBoxMeta = CheckViewCheckBoxHolder@{
        HolderMetaData(
            dataCls = ICheckViewData::class.java,
            layoutId = R.layout.holder_checkview_checkbox_left_mriginlr32,
            holderCreator = { group: ViewGroup, viewType: Int ->
                CheckViewCheckBoxHolder(checkViewCheckBoxEventBinder, group, viewType)
            },
            modulePath = arrayOf("im")
        )
    }

}
