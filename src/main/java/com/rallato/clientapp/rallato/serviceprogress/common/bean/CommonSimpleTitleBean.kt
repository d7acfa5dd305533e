/*
 * Supplies a text title to SimpleTextHolder, choosing wrap-width or standard layout metadata and
 * colouring the title view when the holder binds it. A value of 0 for either colour means that
 * colour was not given.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.bean

import android.widget.TextView

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.common.widget.simple.commonSimpleMetaData
import com.rallato.clientapp.common.widget.simple.commonWrapWidthMetaData
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 *@Description: simpleTextData
 * 标题样式
 */
class CommonSimpleTitleBean(
    override var stName: CharSequence,
    val titleColor: Int = 0,
    val titleBgColor: Int = 0,
    val isWrapWidth: Boolean = false
) :
    IApiBean,
    SimpleTextHolder.ISimpleTextData,
    HolderBean {

    /**
     * Evaluated once at construction from isWrapWidth, so changing the flag afterwards does not
     * switch the layout.
     */
    override val holderMetaData = getMetaData()

    private fun getMetaData(): HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> {

        if (isWrapWidth) {
            return commonWrapWidthMetaData
        } else {
            return commonSimpleMetaData
        }
    }

    override fun stHandleRightBtn(view: TextView) {
        SimpleTextHolder.ISimpleTextData.SimpleTextDataDefaults.defaultHandleRightBtn(
            this,
            view
        )
    }

    override fun stHandleTitleView(view: TextView) {
        // A text colour of 0 leaves the view's current text colour untouched.
        if (titleColor != 0)
            view.setTextColor(titleColor)
        // The background is set on every call, with white as the fallback, so a zero background
        // never leaves an earlier background in place.
        if (titleBgColor != 0) {
            view.setBackgroundColor(titleBgColor)
        } else {
            view.setBackgroundColor(view.resources.getColor(R.color.common_white))
        }
    }
}
