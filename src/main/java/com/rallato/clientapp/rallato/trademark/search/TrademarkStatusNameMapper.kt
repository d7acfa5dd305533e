/*
 * Maps a checked status filter item to the status text it sends, and throws ClassCastException for
 * any other item type.
 */
package com.rallato.clientapp.rallato.trademark.search

import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean

internal object TrademarkStatusNameMapper : (IFilterViewData.IFilterViewItemData) -> String {
    override fun invoke(it: IFilterViewData.IFilterViewItemData): String =
        (it as TrademarkStatusBean).status
}
