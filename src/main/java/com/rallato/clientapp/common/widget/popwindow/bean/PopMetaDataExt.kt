/*
 * Carries a background flag whose data-class hash also serves as the view type, so instances with
 * equal flags share one view type.
 */
package com.rallato.clientapp.common.widget.popwindow.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

data class PopMetaDataExt(private var hasBackground: Boolean = true) : ViewTypeProvider {
    override fun getViewType(): Int {
        return hashCode()
    }

    fun getHasBackground(): Boolean {
        return hasBackground
    }
}
