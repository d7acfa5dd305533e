/*
 * Pairs an optional factory for a select-all option item with a column count, and uses their
 * combined hash as the view type. Groups that share the same factory object and count therefore
 * share a type.
 */
package com.rallato.clientapp.common.widget.filterview

import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

/**
 * 筛选，分组
 */
class FilterGroupMetaDataExtData(
    val allCheckIFilterViewItemBeanCreate: (() -> IFilterViewData.FilterOptionItem)?,
    val spanCount: Int
) : ViewTypeProvider {

    override fun getViewType(): Int = hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterGroupMetaDataExtData) return false

        // Kotlin lambdas keep identity equality, so two separately created lambdas with the same
        // body compare unequal.
        if (allCheckIFilterViewItemBeanCreate != other.allCheckIFilterViewItemBeanCreate) return false
        if (spanCount != other.spanCount) return false

        return true
    }

    override fun hashCode(): Int {
        // A null factory hashes to 0, so with spanCount 4 both the hash and the view type come out
        // as 4.
        var result = allCheckIFilterViewItemBeanCreate.hashCode()
        result = 31 * result + spanCount
        return result
    }

    override fun toString(): String {
        return "FilterGroupMetaDataExtData(allCheckIFilterViewItemBeanCreate=$allCheckIFilterViewItemBeanCreate, spanCount=$spanCount)"
    }


}
