/*
 * Adapts a ForwardCompareTargetBean into stripe-row data for the forward dialog, rendered through
 * StripeHolderSpec. Head image, head text and title are read from the wrapped bean on every
 * access, so replacing forwardCompareTargetBean changes the row without copying any fields.
 */
package com.rallato.clientapp.im.forward.bean

import android.content.Context
import android.view.View
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder.IStripeData
import com.rallato.clientapp.im.StripeHolderSpec
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class ForwardDialogContactBean(var forwardCompareTargetBean: ForwardCompareTargetBean, var isMoreSelect: Boolean = false, var size: Int) :
    IApiBean, IStripeData {
    override val holderMetaData: HolderMetaData<IStripeData, StripeViewHolder> = StripeHolderSpec()
    override var headUrl: String = ""
        get() = forwardCompareTargetBean.headUrl
    override var defaultResId: Int = 0
    override var headTvStr: String = ""
        get() = forwardCompareTargetBean.headName
    /**
     * In multi-select mode the name shows only when size is exactly 1. For example, size 3 gives
     * an empty title, while single mode always shows the name.
     */
    override var titleTextStr: CharSequence = ""
        get() = if (isMoreSelect) {
            //多转发名称，显示名称
            if (size==1) {
                forwardCompareTargetBean.name
            }
            else {
                ""
            }

        } else {
            //单转发显示昵称
            forwardCompareTargetBean.name
        }
    override var subTitleStr: CharSequence = ""
    override var secondTitleStr: String = ""

    override fun clickAction(context: Context) {
    }

    override fun handleBottomLine(lineView: View): Boolean {
        return false
    }
}
