/*
 * Describes a list row with a title and an optional status label, supplying the holder metadata
 * and styling callbacks that CommonItemHolder and CommonBgTextHolder use. Colors and text size
 * default to 0, which keeps the view's own setting, except that title size then falls back to the
 * common_32 dimension. A non-empty status adds one inner label bean, whose colors come from the
 * outer lableColor.
 */
package com.rallato.clientapp.rallato.serviceprogress.copyright.detail.bean

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.CommonBgTextMetaData
import com.rallato.clientapp.rallato.holders.searchCommandRequest
import com.rallato.clientapp.rallato.holders.searchCommandRequestHaveFlag
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class CommonTitleWithLableBean(
    override var comTitle: CharSequence,
    val lableColor: Int = 0,
    val titleColor: Int = 0,
    val titleBgColor: Int = 0,
    val titleTextSize: Int = 0,
    override var isShowBottomLine: Boolean = false,
    haveFlag: Boolean = false
    ) : IApiBean,
    CommonItemHolder.ICommonData {
    override var defaultResId: Int? = null
    /**
     * Chosen once at construction, and haveFlag is not stored, so switching the row's holder needs
     * a new bean.
     */
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> = if (haveFlag) searchCommandRequestHaveFlag else searchCommandRequest

    var status = ""
    override fun comBGTextList(): MutableList<CommonBgTextHolder.ICommonBgTextData>? {
        // An empty status yields an empty list rather than null, so the row shows no label.
        return if (status.isNotEmpty())
            mutableListOf(
                TittleCommonBgTextBean(status)
            )
        else ArrayList()
    }

    inner class TittleCommonBgTextBean(
        override val comBgTKey: String
    ) : IApiBean, CommonBgTextHolder.ICommonBgTextData {

        override val holderMetaData: HolderMetaData<CommonBgTextHolder.ICommonBgTextData, CommonBgTextHolder> = CommonBgTextMetaData()
        override fun comBgTHandleKeyView(view: TextView) {
            // With lableColor set, the label becomes white text on that color; otherwise it is
            // grey text on the view's existing background.
            if (lableColor != 0) {
                view.setTextColor(Color.parseColor("#FFFFFF"))
                view.setBackgroundColor(lableColor)
            } else {
                view.setTextColor(Color.parseColor("#555555"))
            }
        }
    }

    override fun comTitle(textView: TextView) {
        // a value of 0 keeps the view's own setting
        if (titleColor != 0) textView.setTextColor(titleColor)
        if (titleBgColor != 0) textView.setBackgroundColor(titleBgColor)
        if (titleTextSize == 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimensionPixelSize(R.dimen.common_32).toFloat())
        else textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
    }
}
