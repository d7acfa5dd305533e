package com.rallato.clientapp.common.widget.filterview

/**
 * Supplies the leading "select all" entry for a filter group; each call builds a new item so
 * groups never share one instance.
 */
object SelectAllItemFactory : () -> IFilterViewData.IFilterViewItem {
    override fun invoke(): IFilterViewData.IFilterViewItem {
        return IFilterViewData.IFilterViewItem("选择全部", FilterItemHelper.getSelectAllOptions())
    }
}
