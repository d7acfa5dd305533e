/*
 * Represents one province or city entry for the area filter; a non-null ID selects the province
 * reading of its fields, and nested cities in child are served as sub-items.
 */
package com.rallato.clientapp.rallato.businessinquiry.search.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IAreaFilterViewItemBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class QzdQccCityBean : IApiBean, IAreaFilterViewItemBean {
    /**
     * 省级对象的ID
     */
    var ID: String? = null

    /**
     * 市级对象所属省级对象的ID
     */
    var CityCode: String? = null

    /**
     * 城市名称
     */
    var City: String? = null

    /**
     * 状态
     */
    var Status: String? = null

    /**
     * 市级对象
     */
    var child: List<QzdQccCityBean>? = null


    override var cvhEnable: Boolean = false

    override var cvhChecked = false

    /**
     * An assigned list wins; otherwise child is returned.
     */
    override var subItemData: List<IAreaFilterViewItemBean>? = null
        get() = field ?: child

    // 市级对象所属省级对象的code
    var Code: String = "CN"

    // 省级对象的code
    var ProvinceCode = "CN"

    /**
     * Reads ignore the stored value and always return ProvinceCode.
     */
    override var strParent = ""
        get() = ProvinceCode

    override var strId = ""
        get() = Code

    /**
     * 省级对象的名字
     */
    var ProvinceName: String? = null

    /**
     * Province entries show ProvinceName and city entries show City, with empty text for a missing
     * name.
     */
    override var filterTitleKey: String = ""
        get() = if (ID != null) {
            ProvinceName ?: ""
        } else {
            City ?: ""
        }

    /**
     * 用以后台存储使用的reportCode
     */
    override val filterViewKey: String
        get() = if (ID != null) {
            Code
        } else {
            CityCode ?: ""
        }

    /**
     * Evaluated once at construction, so later changes to ID do not update it.
     */
    override var id: Int = ID?.toInt() ?: 0

    override var parentId: Int = 1

    // 是否已经初始化是否选中
    override var isInit = true

    /**
     * An empty ID is not a root here, though the ID != null checks above still treat it as a
     * province.
     */
    override val isRootNode: Boolean
        get() = !ID.isNullOrEmpty()

    override val holderMetaData: HolderMetaData<*, *> = FilterItemHelper.areaItemHolderMetaData()
}
