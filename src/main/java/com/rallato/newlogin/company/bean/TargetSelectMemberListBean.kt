/*
 * Presents one already-chosen member as an organisation-style stripe row. Its head, title and
 * second title are read from the wrapped bean, it shows a delete icon on the right, and clicks do
 * nothing.
 */
package com.rallato.newlogin.company.bean

import android.content.Context
import android.widget.ImageView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.select.CommonSelectBean
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaData
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.newlogin.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @Desc : 目标已选择成员列表的item bean
 */
class TargetSelectMemberListBean(var commonSelectBean: CommonSelectBean) : IApiBean,
    StripeViewHolder.IStripeData {
    override var defaultResId: Int = 0

    /**
     * Each getter reads the current commonSelectBean on every access, so assigning a new bean
     * changes what the row shows when it is next bound.
     */
    override var headUrl: String = ""
        get() = commonSelectBean.headUrl

    override var headTvStr: String = ""
        get() = AvatarUtils.generate(commonSelectBean.name)
    override var titleTextStr: CharSequence = ""
        get() = commonSelectBean.name
    /**
     * This field is not taken from the bean and stays empty unless a caller assigns it.
     */
    override var subTitleStr: CharSequence = ""
    override var secondTitleStr: String = ""
        get() = commonSelectBean.phone

    override val holderMetaData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> =
        commonOrgItemMetaData

    override fun clickAction(context: Context) {
        // 点击无操作
    }

    /**
     * Sets the delete icon on the image view the holder passes in, then returns true.
     */
    override fun handleRightIvView(unReadTv: ImageView): Boolean {
        unReadTv.setImageResource(R.mipmap.common_icon_delete)
        return true
    }
}
