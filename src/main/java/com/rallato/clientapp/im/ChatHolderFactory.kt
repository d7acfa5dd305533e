/*
 * Describes how each chat and search-preview list row is built. Each entry pairs a bean class with
 * a layout id and a creater lambda that builds the view holder, and tags the result with the "im"
 * group. The public vals hold lambdas rather than finished metadata, so every invocation yields a
 * new HolderMetaData or HolderMetaDataExt. Several entries share a bean class and differ only by
 * layout, a side flag or ext data, so a bean class alone does not pick out one entry. The only
 * shared state is the check box event binder, which every check box holder receives.
 */
package com.rallato.clientapp.im

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.im.chat.bean.AsstMsgBean
import com.rallato.clientapp.im.chat.bean.CustomCardMsgBean
import com.rallato.clientapp.im.chat.bean.MsgReminderBean
import com.rallato.clientapp.im.chat.bean.SoundMsgBean
import com.rallato.clientapp.im.chat.bean.TextMsgBean
import com.rallato.clientapp.im.chat.holder.AsstMsgWebHolder as AsstMsgHolder
import com.rallato.clientapp.im.chat.holder.CustomCardMsgHolder
import com.rallato.clientapp.im.chat.holder.MsgReminderHolder
import com.rallato.clientapp.im.chat.holder.SoundMsgHolder
import com.rallato.clientapp.im.chat.holder.TextMsgHolder
import com.rallato.clientapp.im.search.bean.PreviewDateBean
import com.rallato.clientapp.im.search.category.holder.PreviewDateHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * As a Kotlin object this is a singleton, so the binder field below is created once and reused by
 * every lambda invocation.
 */
object ChatHolderFactory {

    // Shared by every check box holder created from CheckViewCheckBoxMeta
    private val checkViewCheckBoxEventBinder = StripeHolderSpec()

    /**
     * Labeled lambda of type () -> HolderMetaData; the label only names it for qualified returns,
     * and the metadata is built anew on each call.
     */
    val MsgReminderMeta = MsgReminderBeanHolder@{
        HolderMetaData(
            holderBeanClazz = MsgReminderBean::class.java,
            layoutId = R.layout.im_item_msg_reminder,
            creater = { group: ViewGroup, viewType: Int ->
                MsgReminderHolder(group, viewType)
            },
            groups = *arrayOf("im")
        )
    }

    val AsstMsgMeta = AsstMsgBeanHolder@{
        HolderMetaData(
            holderBeanClazz = AsstMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            creater = { group: ViewGroup, viewType: Int ->
                AsstMsgHolder(group, viewType)
            },
            groups = *arrayOf("im")
        )
    }

    val CustomCardMsg2LineMeta = CustomCardMsgBeanHolder@{
        // Built inside the lambda, so each invocation gets its own ExtData carrying the two-line
        // card layout; the creater receives an ExtData as its third argument and passes it to the
        // holder unchanged.
        val extData = CustomCardMsgHolder.ExtData(R.layout.item_customcard_2line_msg)
        HolderMetaDataExt(
            holderBeanClazz = CustomCardMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            ext = extData,
            creater = { group: ViewGroup, viewType: Int, extData: CustomCardMsgHolder.ExtData ->
                CustomCardMsgHolder(group, viewType, false, extData)
            },
            groups = *arrayOf("im")
        )
    }

    /**
     * Same bean class as SoundMsgRightMeta; the two differ only in row layout and in the third
     * holder argument, false here and true on the right.
     */
    val SoundMsgLeftMeta = SoundMsgLeftHolder@{
        HolderMetaData(
            holderBeanClazz = SoundMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            creater = { group: ViewGroup, viewType: Int ->
                SoundMsgHolder(group, viewType, false)
            },
            groups = *arrayOf("im")
        )
    }

    val SoundMsgRightMeta = SoundMsgRightHolder@{
        HolderMetaData(
            holderBeanClazz = SoundMsgBean::class.java,
            layoutId = R.layout.im_item_right_msg,
            creater = { group: ViewGroup, viewType: Int ->
                SoundMsgHolder(group, viewType, true)
            },
            groups = *arrayOf("im")
        )
    }

    /**
     * Shares CustomCardMsgBean and the left row layout with CustomCardMsg2LineMeta; only the
     * default ExtData() with no layout argument differs.
     */
    val CustomCardMsgLeftMeta = CustomCardMsgLeftHolder@{
        HolderMetaDataExt(
            holderBeanClazz = CustomCardMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            ext = CustomCardMsgHolder.ExtData(),
            creater = { group: ViewGroup, viewType: Int, extData: CustomCardMsgHolder.ExtData ->
                CustomCardMsgHolder(group, viewType, false, extData)
            },
            groups = *arrayOf("im")
        )
    }

    /**
     * TextMsgBean has only this left-layout entry, with false passed as the holder's third
     * argument, as in SoundMsgLeftMeta.
     */
    val TextMsgMeta = TextMsgHolderHolder@{
        HolderMetaData(
            holderBeanClazz = TextMsgBean::class.java,
            layoutId = R.layout.im_item_left_msg,
            creater = { group: ViewGroup, viewType: Int ->
                TextMsgHolder(group, viewType, false)
            },
            groups = *arrayOf("im")
        )
    }

    /**
     * Keyed by the interface ICheckViewData rather than a concrete bean class, so any implementing
     * bean can match this entry.
     */
    val CheckViewCheckBoxMeta = CheckViewCheckBoxHolder@{
        HolderMetaData(
            holderBeanClazz = ICheckViewData::class.java,
            layoutId = R.layout.holder_checkview_checkbox_left_mriginlr32,
            creater = { group: ViewGroup, viewType: Int ->
                CheckViewCheckBoxHolder(checkViewCheckBoxEventBinder, group, viewType)
            },
            groups = *arrayOf("im")
        )
    }


    /** The title row over each group of a chat's content preview. */
    fun previewDateHolderMetaData() = HolderMetaData(PreviewDateBean::class.java, R.layout.item_cvs_preview_date,
            { group: ViewGroup, viewType: Int -> PreviewDateHolder(group, viewType) }, "im")
}
