/*
 * Adapts a ForwardBean into a checkable list row rendered by the CheckViewCheckBoxHolder meta from
 * ChatHolderFactory. The head, title and subtitle getters read from mForwardBean on each access.
 * The check state lives in this wrapper and starts unchecked and enabled.
 */
package com.rallato.clientapp.im.forward.bean

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder.IStripeData
import com.rallato.clientapp.im.ChatHolderFactory
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 转发 选择联系人/群
 */
class ForwardSelectTargetHolderBean(var mForwardBean: ForwardBean) : IApiBean, HolderBean, IStripeData, ICheckViewData {

    /**
     * 联系人选择/群选
     */
    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> = ChatHolderFactory.CheckViewCheckBoxMeta()

    /**
     * Values assigned to these delegating properties go to a backing field that the getter never
     * reads, so changes must be made on mForwardBean.
     */
    override var headUrl: String = ""
        get() = mForwardBean.headUrl
    override var defaultResId: Int = 0
    override var headTvStr: String = ""
        get() = mForwardBean.headTvStr
    override var titleTextStr: CharSequence = ""
        get() = mForwardBean.titleTextStr
    override var subTitleStr: CharSequence = ""
        get() = mForwardBean.subTitleStr
    override var secondTitleStr: String = ""

    override var cvhChecked: Boolean = false
    override var cvhEnable: Boolean = true

    override fun clickAction(context: Context) {

    }
}
