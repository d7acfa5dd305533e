/*
 * Models one company as a row in a stripe list. The row's display values come from the company
 * fields when they are read. highlight stores a transformed title, and the right button always
 * gets the select icon. The nested wrapper holds a list of these models as Bean2 data.
 */
package com.rallato.newlogin.api.bean

import android.content.Context
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaData
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class FirstCompanySimpleModel :
    IApiBean,
    StripeViewHolder.IStripeData,
    SpanColor {
    var companyId = ""
    var companyName = ""
    var companySimpleName = ""
    var companyLogo = ""

    /**
     * Only the value 1 makes handleRightTvView return true; any other value returns false.
     */
    var hasDefault = 0


    // StripeData
    override val holderMetaData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> =
        commonOrgItemMetaData


    // The logo always serves as the head image; assigned values are kept but not shown.
    override var headUrl = ""
        get() = companyLogo
    override var headTvStr = ""
        get() = AvatarUtils.AvatarTextGenerator.generate(companyName)
    override var defaultResId = 0
        get() = if (headUrl.isNotEmpty()) R.drawable.common_rectangle_fbfbfb_round_8pt_bg else 0
    override var titleTextStr: CharSequence = ""
        get() = field.takeIf { it.isNotEmpty() } ?: companyName
    override var secondTitleStr = ""
    override var subTitleStr: CharSequence = ""
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        titleTextStr = transform(titleTextStr)
    }

    override fun clickAction(context: Context) {
    }

    override fun handleRightTvView(rightTvBtn: DrawableTextView): Boolean {
        rightTvBtn.setDrawableSize(
            rightTvBtn.context.resources.getDimensionPixelSize(R.dimen.common_29).toFloat(),
            rightTvBtn.context.resources.getDimensionPixelSize(R.dimen.common_22).toFloat()
        )
        rightTvBtn.setLeftDrawable(R.drawable.icon_company_select_state)
        // The icon and its size are set whatever hasDefault is.
        return hasDefault == 1
    }
    // StripeData


    class WrapperFirstCompanySimpleModelBean(override var data: List<FirstCompanySimpleModel>) :
        Bean2<FirstCompanySimpleModel>()
}
