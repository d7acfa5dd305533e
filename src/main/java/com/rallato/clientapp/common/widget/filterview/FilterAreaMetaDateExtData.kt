/*
 * Holds two mutable settings, an add-all flag and its label, and uses their hash as the view type.
 * Any two instances with equal values therefore report the same view type.
 */
package com.rallato.clientapp.common.widget.filterview

import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

class FilterAreaMetaDateExtData(var isAddAll: Boolean = true, var allStr: String = "全部") :
    ViewTypeProvider {

    /**
     * The fields are var, so changing either one after this is read changes the type later
     * returned.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterAreaMetaDateExtData) return false

        if (isAddAll != other.isAddAll) return false
        if (allStr != other.allStr) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 1 for true or 0 for false, then mixes in the label's hash at 31 times that
        // base.
        var result = if (isAddAll) 1 else 0
        result = 31 * result + allStr.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterAreaMetaDateExtData(isAddAll=$isAddAll, allStr=$allStr)"
    }

}
