/*
 * Carries a vertical and a horizontal margin that can override a holder's default spacing.
 * Equality and hashCode follow the two margins, but the view type is based on the instance itself.
 */
package com.rallato.clientapp.rallato.newhome.holder

import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

class HolderTitleMetaDataEXT(var vMargin: Int, var hMargin: Int) :
    ViewTypeProvider {
    /**
     * super.hashCode() is Any's identity hash, not the margin-based hashCode below, so two equal
     * instances can report different view types.
     */
    override fun getViewType(): Int = super.hashCode()

    override fun toString(): String {
        return "HolderTitleMetaDataEXT(vMargin=$vMargin, hMargin=$hMargin)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HolderTitleMetaDataEXT) return false
        if (vMargin != other.vMargin) return false
        if (hMargin != other.hMargin) return false
        return true
    }

    override fun hashCode(): Int {
        var result = vMargin
        result = 31 * result + hMargin
        return result
    }
}
