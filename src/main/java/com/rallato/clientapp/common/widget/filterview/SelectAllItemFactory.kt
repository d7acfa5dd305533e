/*
 * Makes a new "选择全部" (select all) option item holding FilterItemHelper's select-all options.
 */
package com.rallato.clientapp.common.widget.filterview

object SelectAllItemFactory : () -> IFilterViewData.FilterOptionItem {
    override fun invoke(): IFilterViewData.FilterOptionItem {
        return IFilterViewData.FilterOptionItem("选择全部", FilterItemHelper.getSelectAllOptions())
    }
}
