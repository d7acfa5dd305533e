package com.rallato.clientapp.rallato.trademark.search

import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IFilterViewItemData
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkClassifyBean

/**
 * BigTypeNameExtractor  截取大类名称的第 2、3 个字符
 */

internal val BigTypeNameExtractor = { it: IFilterViewItemData ->
    (it as TrademarkClassifyBean).bigTypeName.substring(1,3)
}
