package com.rallato.clientapp.org.home.bean

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * A company stripe of the address book: a tap runs [action] and folds or unfolds [expendList] under
 * it (the list screens do that); the right picture shows [expend] as its selected state.
 */
class OrgStripeBean(
    val action: (Context) -> Unit,
    val needDiv: Boolean = true,
    stripeViewData: HolderMetaData<*, *>,
    val bindRightFun: (ImageView) -> Boolean = { false }
) : StripeViewHolder.IStripeData {
    override val holderMetaData: HolderMetaData<*, *> = stripeViewData
    override var titleTextStr: CharSequence = ""
    override var subTitleStr: CharSequence = ""
    override var secondTitleStr: String = ""
    override var headUrl: String = ""
    override var headTvStr: String = ""
    override var defaultResId: Int = 0

    /** The rows shown under the stripe while it is unfolded. */
    var expendList: List<HolderBean>? = null
    var expend = true

    /** The company the user works in (the first of the address book). */
    var mainOrg = false

    override fun clickAction(context: Context) = action(context)

    override fun handleRightIvView(unReadTv: ImageView): Boolean {
        if (!bindRightFun(unReadTv)) return false
        unReadTv.isSelected = expend
        return true
    }

    override fun handleBottomLine(lineView: View) = needDiv
}
