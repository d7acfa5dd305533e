/*
 * Supplies a "more" row for search lists: the title becomes the display text, the row is rendered
 * through SearchMoreHolderMeta, and the title size is set in pixels.
 */
package com.rallato.clientapp.rallato.common.bean

import android.util.TypedValue
import android.widget.TextView
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.rallato.SearchMoreHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 通用样式更多-数据
 * @param  title 标题
 * @param  searchType 搜索类型
 */
class CommonMoreHolderBean(
    val serachKey: String,
    val title: String,
    var searchType: Int
) : HolderBean,
    SimpleTextHolder.ISimpleTextData, IApiBean {

    override val holderMetaData: HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> =
        SearchMoreHolderMeta()

    /**
     * The getter always returns title, so assigned values are ignored.
     */
    override var stName: CharSequence = ""
        get() = title

    override fun stHandleTitleView(view: TextView) {
        // getDimensionPixelSize yields whole pixels, so COMPLEX_UNIT_PX applies them without a
        // second density scaling.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            view.context.resources.getDimensionPixelSize(R.dimen.common_26).toFloat()
        )
    }
}
