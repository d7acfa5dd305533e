/*
 * Draws a spacer row whose height and colour come from resource ids in its bean. The holder builds
 * its own TextView in code rather than inflating a layout. Each update resizes that view's layout
 * params and paints its background.
 */
package com.rallato.clientapp.common.widget.simple

import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.rallato.clientapp.common.R

/**
 * A blank band between list items, of the bean's height and colour; its view is made here.
 */
class SimpleSpaceHolder(parent: ViewGroup) : BaseViewHolder<SimpleSpaceHolder.SimpleSpaceBean>(
    parent.context,
    TextView(parent.context).apply {
        id = R.id.space_tv
        /**
         * The width fills the parent; the WRAP_CONTENT height is only a starting value that update
         * replaces.
         */
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    class SimpleSpaceBean(
        @DimenRes val bgHeight: Int = R.dimen.common_20,
        @ColorRes val bgColorRes: Int = R.color.common_f5f5f5
    ) : HolderBean {
        override val holderMetaData get() = simpleSpaceMetaData
    }

    lateinit var spaceTv: TextView

    override fun update(data: SimpleSpaceBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val params = spaceTv.layoutParams
        // Turns the dimension resource into whole pixels for the screen density; for example, a
        // 20dp value on a 3x screen gives 60.
        params.height = mContext.resources.getDimensionPixelSize(data.bgHeight)
        // Assigning the params back is what makes the view lay out again with the new height.
        spaceTv.layoutParams = params
        spaceTv.setBackgroundColor(mContext.resources.getColor(data.bgColorRes))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        butterknife.ButterKnife.bind(this, rootView)
    }
}
