/*
 * City node in a province, city and district tree that the area filter view reads through its
 * interface properties. Children come from subCity unless subItemData was assigned, titles and
 * keys mirror name, and ids are exposed as strings.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper

/**
 * 描述：城市Bean
 * */
class QzdCityBean :
    IApiBean,
    IFilterViewData.IAreaFilterViewItemBean {
    override var cvhChecked: Boolean = false
    override var cvhEnable: Boolean = false
    override var id: Int = 0
    var name: String? = null
    /**
     * The default 100000 is the root value that isRootNode checks, so a city whose parentId is
     * never set counts as top level.
     */
    override var parentId: Int = 100000
    var subCity: List<QzdCityBean>? = null
    override var subItemData: List<IFilterViewData.IAreaFilterViewItemBean>? = null
        get() = field ?: subCity
    override var isInit: Boolean = true
    override var filterTitleKey = ""
        get() = name ?: ""
    override val filterViewKey: String
        get() = name ?: ""
    override val holderMetaData = FilterItemHelper.areaItemHolderMetaData()
    override var strParent = ""
        get() = parentId.toString()
    override var strId = ""
        get() = id.toString()
    override val isRootNode: Boolean
        get() = parentId == 100000

    class QzdCityWrapperBean(override var data: List<QzdCityBean>) : Bean2<QzdCityBean>()
}
